package me.jessyan.armscomponent.commonsdk.utils;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

/**
 * Tells whether accessibility is switched on with at least one service enabled, which lets
 * another app read and drive this one's screens.
 */
public class AccessibilityUtils {

    private AccessibilityUtils() {
    }

    public static boolean isAccessibilityServiceEnabled(Context context) {
        int enabled = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 0);
        if (enabled != 1) {
            return false;
        }
        String services = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        return !TextUtils.isEmpty(services);
    }
}
