package com.soltefen.user.mvp.model.entity;

/**
 * One subordinate: who, when they joined, how many they invited in turn, and the reward their
 * recruitment brought the inviter.
 */
public class SubordinateListItem {
    private long userId;
    private String nickname;
    private String phone;
    private String createTime;
    private int inviteNumber;
    private int recruitmentReward;

    public long getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPhone() {
        return phone;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getInviteNumber() {
        return inviteNumber;
    }

    public int getRecruitmentReward() {
        return recruitmentReward;
    }
}
