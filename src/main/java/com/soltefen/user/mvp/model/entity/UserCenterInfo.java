/*
 * Holds the user-centre response and exposes it only through getters; with no setters or
 * constructor logic, its values come from deserialisation onto these field names, so renaming a
 * field changes which response key fills it.
 */
package com.soltefen.user.mvp.model.entity;

/**
 * The user-centre figures and the server's switches. Status fields are 1 for on, 0 for off;
 * withdrawalStatus 1 hides the withdraw button.
 */
public class UserCenterInfo {
    /**
     * A string missing from the response stays null, so views showing the nickname, avatar or
     * codes must cope with null.
     */
    private String nickname;
    private String level;
    private String avatar;
    private String phoneNumber;
    /**
     * Counts and rewards are whole ints; any one missing from the response stays 0.
     */
    private int balance;
    private int guessedQty;
    private int guessedReward;
    private int totalReward;
    private int inviteNumber;
    private int todayCommissionReward;
    private int totalCommissionReward;
    private int teamCommissionReward;
    private int manageCommissionReward;
    private String inviteCode;
    private String myOperatpr;
    private String myInviter;
    private String qqGroup;
    /**
     * If the response lacks it, the default 0 leaves the withdraw button shown.
     */
    private int withdrawalStatus;
    /**
     * These three switches also default to 0, which reads as off when the key is absent.
     */
    private int totalAppStatus;
    private int balanceRecordStatus;
    private int payPasswordStatus;

    public String getNickname() {
        return nickname;
    }

    public String getLevel() {
        return level;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public int getBalance() {
        return balance;
    }

    public int getGuessedQty() {
        return guessedQty;
    }

    public int getGuessedReward() {
        return guessedReward;
    }

    public int getTotalReward() {
        return totalReward;
    }

    public int getInviteNumber() {
        return inviteNumber;
    }

    public int getTodayCommissionReward() {
        return todayCommissionReward;
    }

    public int getTotalCommissionReward() {
        return totalCommissionReward;
    }

    public int getTeamCommissionReward() {
        return teamCommissionReward;
    }

    public int getManageCommissionReward() {
        return manageCommissionReward;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public String getMyOperatpr() {
        return myOperatpr;
    }

    public String getMyInviter() {
        return myInviter;
    }

    public String getQqGroup() {
        return qqGroup;
    }

    public int getWithdrawalStatus() {
        return withdrawalStatus;
    }

    public int getTotalAppStatus() {
        return totalAppStatus;
    }

    public int getBalanceRecordStatus() {
        return balanceRecordStatus;
    }

    public int getPayPasswordStatus() {
        return payPasswordStatus;
    }
}
