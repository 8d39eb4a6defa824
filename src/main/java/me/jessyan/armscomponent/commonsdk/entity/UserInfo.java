package me.jessyan.armscomponent.commonsdk.entity;

import java.io.Serializable;

/**
 * The logged-in user. superiorSmsVerifyStatus "Y" asks the register screen for the superior's SMS
 * code.
 */
public class UserInfo implements Serializable {
    private long id;
    private String superiorSmsVerifyStatus;

    public long getId() {
        return id;
    }

    public String getSuperiorSmsVerifyStatus() {
        return superiorSmsVerifyStatus;
    }
}
