package com.soltefen.user.mvp.model.entity;

import java.io.Serializable;

/**
 * A withdrawal account: mode "ALIPAY" or "WECHAT", the holder's real name and the account.
 */
public class WithdrawalAccount implements Serializable {
    private long id;
    private String mode;
    private String username;
    private String phone;

    public long getId() {
        return id;
    }

    public String getMode() {
        return mode;
    }

    public String getUsername() {
        return username;
    }

    public String getPhone() {
        return phone;
    }
}
