package me.jessyan.armscomponent.commonsdk.utils;

import me.jessyan.armscomponent.commonsdk.entity.AppConfig;

/**
 * Holds the app configuration the splash screen loads; null until a load succeeds.
 */
public class AppConfigManager {
    private static final AppConfigManager INSTANCE = new AppConfigManager();

    private volatile AppConfig mAppConfigInfo;

    private AppConfigManager() {
    }

    public static AppConfigManager getInstance() {
        return INSTANCE;
    }

    public void setAppConfig(AppConfig appConfigInfo) {
        this.mAppConfigInfo = appConfigInfo;
    }

    public AppConfig getAppConfigInfo() {
        return mAppConfigInfo;
    }
}
