package me.jessyan.armscomponent.commonsdk.utils;

import android.os.Build;

import java.io.File;

/**
 * Tells a rooted Android device by its marks: a su binary in the places Android root tools put
 * it, a build signed with test keys, or the Superuser app.
 */
public class RootUtils {
    private static final String[] SU_PATHS = {
            "/system/bin/su", "/system/xbin/su", "/system/sbin/su", "/sbin/su", "/vendor/bin/su",
            "/system/sd/xbin/su", "/system/bin/failsafe/su", "/data/local/su", "/data/local/bin/su",
            "/data/local/xbin/su", "/su/bin/su"
    };
    private static final String SUPERUSER_APK = "/system/app/Superuser.apk";

    private RootUtils() {
    }

    public static boolean isRoot() {
        String tags = Build.TAGS;
        if (tags != null && tags.contains("test-keys")) {
            return true;
        }
        if (new File(SUPERUSER_APK).exists()) {
            return true;
        }
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }
}
