/*
 * Edits the account's operator, which sendSms checks as a mobile number, and can require an SMS
 * code before the change is saved. The caller passes the current operator, which prefills the
 * field. The app config decides whether the code row is shown and required. The count-down helper
 * wraps the "get code" button: a click validates the number and asks the presenter to send the
 * SMS, and the presenter's sendSmsSuccessfully or sendSmsFail starts or cancels the count-down.
 * Confirm checks the inputs, hides the keyboard and hands operator and code to the presenter.
 */
package com.soltefen.user.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.soltefen.user.R;
import com.soltefen.user.R2;
import com.soltefen.user.di.component.DaggerSetOperatorComponent;
import com.soltefen.user.mvp.contract.SetOperatorContract.SetOperatorView;
import com.soltefen.user.mvp.presenter.SetOperatorPresenter;
import me.jessyan.armscomponent.commonres.utils.CountDownUtils;
import me.jessyan.armscomponent.commonres.view.dialog.ProgressDialog;
import me.jessyan.armscomponent.commonsdk.entity.AppConfig;
import me.jessyan.armscomponent.commonsdk.utils.AppConfigManager;

/**
 * 功能描述(Describe)：修改操作员
 */
public class SetOperatorActivity extends BaseActivity<SetOperatorPresenter> implements SetOperatorView {

    @BindView(R2.id.et_operator)
    EditText etOperator;
    @BindView(R2.id.rl_verify_code)
    RelativeLayout rlVerifyCode;
    @BindView(R2.id.et_verify_code)
    EditText etVerifyCode;
    @BindView(R2.id.tv_get_verify_code)
    TextView tvGetVerifyCode;

    private ProgressDialog mProgresDialog;

    /**
     * Only the value 1 shows the code row and makes the code required; it stays 0 when no app
     * config is available.
     */
    private int mOperatorSmsVerifyStatus;//是否开启操作员设置后，验证码验证
    /**
     * Created in initData, so the SMS callbacks guard against it still being null.
     */
    private CountDownUtils mCountDownUtils;//倒计时

    /**
     * The "operator" extra only prefills the field; a null value leaves it empty.
     */
    public static void start(Activity activity, String operator) {
        Intent intent = new Intent(activity, SetOperatorActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("operator", operator);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerSetOperatorComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_set_operator;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String operator = bundle.getString("operator");
            etOperator.setText(operator);
        }

        // With no config loaded, the status keeps its default 0, the code row stays hidden and
        // submit sends a null code.
        AppConfig appConfig = AppConfigManager.getInstance().getAppConfigInfo();
        if (appConfig != null) {
            mOperatorSmsVerifyStatus = appConfig.getOperatorSmsVerifyStatus();
        }
        rlVerifyCode.setVisibility(mOperatorSmsVerifyStatus == 1 ? View.VISIBLE : View.GONE);

        // The count-down helper takes over the button's clicks, so sending goes through this
        // listener and not through @OnClick.
        mCountDownUtils = new CountDownUtils(tvGetVerifyCode);
        mCountDownUtils.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendSms();
            }
        });
    }

    private void sendSms() {
        String tel = etOperator.getText().toString();
        // The operator text must pass the simple mobile-number check before an SMS is requested;
        // otherwise focus moves back to the field and a toast explains why.
        if (!RegexUtils.isMobileSimple(tel)) {
            etOperator.requestFocus();
            showMessage("手机号不能为空/不可用!");
            return;
        }
        // The count-down only starts once the presenter reports success through
        // sendSmsSuccessfully.
        mPresenter.sendSms(tel,"mobilelogin");
    }

    @OnClick({R2.id.ibtn_clear_operator, R2.id.btn_confirm})
    public void onViewClicked(View view) {
        // In a library module R.id values are not constants, so an if-else chain on the view id is
        // used in place of a switch.
        int i = view.getId();
        if (i == R.id.ibtn_clear_operator) {
            etOperator.getText().clear();
        } else if (i == R.id.btn_confirm) {
            submit();
        }
    }

    /**
     * 确认修改
     */
    private void submit() {
        String operator = etOperator.getText().toString();
        if (TextUtils.isEmpty(operator)) {
            etOperator.requestFocus();
            showMessage("操作员不能为空!");
            return;
        }

        // Stays null when SMS checking is off, so the presenter gets no code in that mode.
        String verifyCode = null;
        if (mOperatorSmsVerifyStatus == 1) {
            verifyCode = etVerifyCode.getText().toString();
            if (TextUtils.isEmpty(verifyCode)) {
                etVerifyCode.requestFocus();
                showMessage("验证码不能为空!");
                return;
            }
        }
        // The keyboard is hidden before the request so that it does not cover the progress dialog
        // or result toasts.
        hideSoftInput();
        mPresenter.setOperator(operator, verifyCode);
    }

    public void hideSoftInput() {
        if (KeyboardUtils.isSoftInputVisible(this))
            KeyboardUtils.hideSoftInput(this);
    }

    @Override
    public void sendSmsSuccessfully() {
        // The null check covers a callback arriving before initData has created the helper.
        if (mCountDownUtils != null)
            mCountDownUtils.start();
    }

    @Override
    public void sendSmsFail() {
        // Cancelling on failure stops any running count-down so that the user can request a code
        // again.
        if (mCountDownUtils != null)
            mCountDownUtils.cancel();
    }

    private void showProgress(boolean isShow) {
        // Created once and reused, so hideLoading dismisses the same dialog that showLoading
        // opened.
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
        // Empty or null messages are ignored.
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
