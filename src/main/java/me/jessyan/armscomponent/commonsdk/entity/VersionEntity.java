package me.jessyan.armscomponent.commonsdk.entity;

import java.io.Serializable;

/**
 * The newest app version on the server: its code (compared with the installed one), name, notes and
 * download address.
 */
public class VersionEntity implements Serializable {
    private int versionCode;
    private String versionName;
    private String content;
    private String downloadUrl;

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getContent() {
        return content;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
