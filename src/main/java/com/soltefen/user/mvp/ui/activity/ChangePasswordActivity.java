/*
 * Runs a password form whose mode comes from the title resource in the launching intent. The
 * login-password title adds the old-password field, and any other title is treated as the
 * pay-password form. The get-code view sends an SMS to the phone passed in. The presenter then
 * calls sendSmsSuccessfully or sendSmsFail, which start or cancel that view's countdown. Confirm
 * checks the fields and hands them to the presenter, which reports back through the loading and
 * message callbacks.
 */
package com.soltefen.user.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ToastUtils;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.soltefen.user.R;
import com.soltefen.user.di.component.DaggerChangePasswordComponent;
import com.soltefen.user.mvp.contract.ChangePasswordContract;
import com.soltefen.user.mvp.presenter.ChangePasswordPresenter;

import me.jessyan.armscomponent.commonres.utils.CountDownUtils;
import me.jessyan.armscomponent.commonres.view.dialog.ProgressDialog;

/**
 * Changes the login password (old and new) or sets the pay password, by the title it was started
 * with; both need an SMS code sent to the user's phone.
 */
public class ChangePasswordActivity extends BaseActivity<ChangePasswordPresenter> implements ChangePasswordContract.ChangePasswordView {

    private EditText etOldPassword, etPassword, etVerifyCode;
    private ProgressDialog mProgresDialog;
    /**
     * Wraps the get-code view and takes its click. It is started only from sendSmsSuccessfully and
     * cancelled from sendSmsFail.
     */
    private CountDownUtils mCountDownUtils;
    /**
     * True only when started with the login-password title. It chooses whether the old-password
     * field shows, which SMS type is sent and which presenter call submit makes.
     */
    private boolean mIsLoginPassword;
    private String mPhone;

    /**
     * initData reads both extras back, and without titleResId the screen falls back to the
     * login-password form.
     */
    public static void start(Activity activity, int titleResId, String phone) {
        Intent intent = new Intent(activity, ChangePasswordActivity.class);
        intent.putExtra("titleResId", titleResId);
        intent.putExtra("phone", phone);
        activity.startActivity(intent);
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerChangePasswordComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_change_password;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        int titleResId = getIntent().getIntExtra("titleResId", R.string.user_change_login_password);
        mPhone = getIntent().getStringExtra("phone");
        mIsLoginPassword = titleResId == R.string.user_change_login_password;
        setTitle(titleResId);

        etOldPassword = findViewById(R.id.et_old_password);
        etPassword = findViewById(R.id.et_password);
        etVerifyCode = findViewById(R.id.et_verify_code);
        ((TextView) findViewById(R.id.tv_phone)).setText(mPhone);
        // Only the login password asks for the old one.
        etOldPassword.setVisibility(mIsLoginPassword ? View.VISIBLE : View.GONE);

        mCountDownUtils = new CountDownUtils(findViewById(R.id.tv_get_verify_code));
        // The SMS type follows the mode. The phone is the one from the intent, not one the user
        // types.
        mCountDownUtils.setOnClickListener(v -> mPresenter.sendSms(mPhone, mIsLoginPassword ? "changepwd" : "changepaypwd"));
        findViewById(R.id.btn_confirm).setOnClickListener(v -> submit());
    }

    /**
     * Checks the code first, then the old password (login mode only), then the new password, and
     * stops at the first empty field by focusing it and showing its message. For example, with
     * every field empty only the code error appears.
     */
    private void submit() {
        String verifyCode = etVerifyCode.getText().toString();
        String password = etPassword.getText().toString();
        if (TextUtils.isEmpty(verifyCode)) {
            etVerifyCode.requestFocus();
            showMessage("验证码不能为空!");
        } else if (mIsLoginPassword && TextUtils.isEmpty(etOldPassword.getText())) {
            etOldPassword.requestFocus();
            showMessage("原密码不能为空!");
        } else if (TextUtils.isEmpty(password)) {
            etPassword.requestFocus();
            showMessage("新密码不能为空!");
        } else if (mIsLoginPassword) {
            mPresenter.changeLoginPassword(etOldPassword.getText().toString(), password, verifyCode);
        } else {
            mPresenter.setPayPassword(password, verifyCode);
        }
    }

    @Override
    public void sendSmsSuccessfully() {
        mCountDownUtils.start();
    }

    @Override
    public void sendSmsFail() {
        mCountDownUtils.cancel();
    }

    /**
     * The dialog is built on first use and reused, so showLoading and hideLoading act on the same
     * instance. A hideLoading before any showLoading builds the dialog only to dismiss it.
     */
    private void showProgress(boolean isShow) {
        if (mProgresDialog == null) {
            mProgresDialog = new ProgressDialog(this);
            mProgresDialog.setTitle(R.string.public_loading);
        }
        if (isShow)
            mProgresDialog.show();
        else
            mProgresDialog.dismiss();
    }

    @Override
    public void showLoading() {
        showProgress(true);
    }

    @Override
    public void hideLoading() {
        showProgress(false);
    }

    @Override
    public void showMessage(@NonNull String message) {
        // Empty messages are ignored, so a blank server message shows no toast.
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
