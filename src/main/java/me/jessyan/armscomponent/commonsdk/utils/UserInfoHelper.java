/*
 * The singleton keeps the user in memory and loads it from preferences on the first get. Saving or
 * clearing changes the memory copy and the preferences together. Every method that touches the
 * cache is synchronized on the instance, so the memory copy and the stored copy do not drift apart
 * between threads.
 */
package me.jessyan.armscomponent.commonsdk.utils;

import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;

import me.jessyan.armscomponent.commonsdk.entity.UserInfo;

/**
 * Holds the logged-in user, kept as JSON in the "share_data" preferences so it outlives the process.
 */
public class UserInfoHelper {
    private static final String KEY_USER_INFO = "user_info";
    private static final UserInfoHelper INSTANCE = new UserInfoHelper();

    private UserInfo mUserInfo;

    private UserInfoHelper() {
    }

    public static UserInfoHelper getInstance() {
        return INSTANCE;
    }

    public synchronized void saveUserInfo(UserInfo userInfo) {
        mUserInfo = userInfo;
        // Saving null counts as logging out, so it clears the stored copy as well.
        if (userInfo == null) {
            clearUserInfo();
        } else {
            // The user is serialized with Gson and overwrites any earlier entry under the same
            // key.
            SPUtils.getInstance("share_data").put(KEY_USER_INFO, GsonUtils.toJson(userInfo));
        }
    }

    public synchronized void clearUserInfo() {
        mUserInfo = null;
        SPUtils.getInstance("share_data").remove(KEY_USER_INFO);
    }

    /**
     * Null when no user is stored.
     */
    public synchronized UserInfo getUserInfo() {
        // Preferences are read only when nothing is cached. After a clear, each call reads them
        // again and finds nothing, because an empty string leaves the cache null.
        if (mUserInfo == null) {
            String json = SPUtils.getInstance("share_data").getString(KEY_USER_INFO);
            if (!TextUtils.isEmpty(json)) {
                mUserInfo = GsonUtils.fromJson(json, UserInfo.class);
            }
        }
        return mUserInfo;
    }

    /**
     * 0 when no user is stored.
     */
    public long getUserId() {
        // Not synchronized itself, but it goes through the synchronized getUserInfo, so it sees
        // the same cached user.
        UserInfo userInfo = getUserInfo();
        return userInfo == null ? 0 : userInfo.getId();
    }
}
