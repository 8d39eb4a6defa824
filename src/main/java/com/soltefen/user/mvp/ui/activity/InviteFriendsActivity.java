/*
 * Sets the title, asks the presenter to load the share info, and fills the screen when the
 * presenter calls showShareQrInfo. The QR picture is loaded from its URL into the image view, and
 * the invite code and the share link go into two text views. Messages from the presenter show as
 * short toasts unless they are empty, and killMyself closes the screen.
 */
package com.soltefen.user.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ToastUtils;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.soltefen.user.R;
import com.soltefen.user.di.component.DaggerInviteFriendsComponent;
import com.soltefen.user.mvp.contract.InviteFriendsContract;
import com.soltefen.user.mvp.model.entity.ShareQrInfo;
import com.soltefen.user.mvp.presenter.InviteFriendsPresenter;

import me.jessyan.armscomponent.commonres.utils.ImageLoader;

/**
 * Shows the user's share QR picture, its link and the invite code.
 */
public class InviteFriendsActivity extends BaseActivity<InviteFriendsPresenter> implements InviteFriendsContract.InviteFriendsView {

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerInviteFriendsComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_invite_friends;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setTitle(R.string.user_invite_friends);
        mPresenter.initDatas();
    }

    @Override
    public void showShareQrInfo(ShareQrInfo shareQrInfo) {
        // The views are looked up by id on each call rather than kept in fields, so a second call
        // simply overwrites them with the new data.
        ImageLoader.loadImage(this, shareQrInfo.getQrCodeUrl(), (ImageView) findViewById(R.id.iv_qr_code));
        ((TextView) findViewById(R.id.tv_my_invite_code)).setText(shareQrInfo.getInviteCode());
        ((TextView) findViewById(R.id.tv_share_url)).setText(shareQrInfo.getShareUrl());
    }

    @Override
    public void showMessage(@NonNull String message) {
        if (!TextUtils.isEmpty(message)) ToastUtils.showShort(message);
    }

    public void launchActivity(@NonNull Intent intent) {
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    @Override
    public void killMyself() {
        finish();
    }
}
