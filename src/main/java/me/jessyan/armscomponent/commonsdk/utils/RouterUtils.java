package me.jessyan.armscomponent.commonsdk.utils;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Opens a screen by its ARouter path, e.g. "/login/LoginActivity".
 */
public class RouterUtils {

    private RouterUtils() {
    }

    public static void navigate(Context context, String path) {
        ARouter.getInstance().build(path).navigation(context);
    }
}
