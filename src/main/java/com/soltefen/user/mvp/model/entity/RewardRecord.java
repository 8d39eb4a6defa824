package com.soltefen.user.mvp.model.entity;

/**
 * One coin change (positive for a reward, negative for a spend) and when it happened.
 */
public class RewardRecord {
    private int balance;
    private String createTime;

    public int getBalance() {
        return balance;
    }

    public String getCreateTime() {
        return createTime;
    }
}
