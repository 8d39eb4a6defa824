package com.soltefen.user.mvp.model.entity;

import java.util.List;

/**
 * The withdrawal screen's data: coin balance, the money it is worth, the ratio text, the tip
 * (HTML), the user's accounts, and whether a WeChat / Alipay account already exists (1 = yes).
 */
public class AccountWithdrawalInfo {
    private int balance;
    private float realMoney;
    private String subscriptionRatio;
    private String remark;
    private int withWeChatStatus;
    private int withAlipayStatus;
    private List<WithdrawalAccount> withdrawalAccountList;

    public int getBalance() {
        return balance;
    }

    public float getRealMoney() {
        return realMoney;
    }

    public String getSubscriptionRatio() {
        return subscriptionRatio;
    }

    public String getRemark() {
        return remark;
    }

    public int getWithWeChatStatus() {
        return withWeChatStatus;
    }

    public int getWithAlipayStatus() {
        return withAlipayStatus;
    }

    public List<WithdrawalAccount> getWithdrawalAccountList() {
        return withdrawalAccountList;
    }
}
