package com.soltefen.user.mvp.model.entity;

/**
 * One withdrawal: coins taken, money paid, status (successed, rejected, created, dkz, waiting).
 */
public class WithdrawalRecord {
    private int balance;
    private float realMoney;
    private String status;
    private String remark;
    private String createTime;

    public int getBalance() {
        return balance;
    }

    public float getRealMoney() {
        return realMoney;
    }

    public String getStatus() {
        return status;
    }

    public String getRemark() {
        return remark;
    }

    public String getCreateTime() {
        return createTime;
    }
}
