package com.soltefen.user.mvp.model.entity;

/**
 * What the invite screen shows: the QR picture, the link it encodes and the invite code.
 */
public class ShareQrInfo {
    private String qrCodeUrl;
    private String shareUrl;
    private String inviteCode;

    public String getQrCodeUrl() {
        return qrCodeUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getInviteCode() {
        return inviteCode;
    }
}
