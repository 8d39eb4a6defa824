package me.jessyan.armscomponent.commonsdk.entity;

import java.io.Serializable;

/**
 * The app configuration loaded at start. Status fields are 1 for on, 0 for off.
 */
public class AppConfig implements Serializable {
    private int redpacketBannerAdShowInterval;
    private String xlxVoiceRedpacketCodeId;
    private int operatorSmsVerifyStatus;
    private String csjAppId;
    private String csjRewardVideoCodeId;
    private String loginRemark;

    public int getRedpacketBannerAdShowInterval() {
        return redpacketBannerAdShowInterval;
    }

    public String getXlxVoiceRedpacketCodeId() {
        return xlxVoiceRedpacketCodeId;
    }

    public int getOperatorSmsVerifyStatus() {
        return operatorSmsVerifyStatus;
    }

    public String getCsjAppId() {
        return csjAppId;
    }

    /** Code ids of the answer's reward video, comma-separated (RewardVideoAdActivity loads the first). */
    public String getCsjRewardVideoCodeId() {
        return csjRewardVideoCodeId;
    }

    public String getLoginRemark() {
        return loginRemark;
    }
}
