/*
 * Runs the login form and hosts the register form. Login input is checked here and sent through
 * the injected NewLoginPresenter. The presenter's SMS results are passed on to the register
 * fragment, and success in either form opens the main screen and closes this one. The tabs only
 * swap the visibility of ll_login and fl_register, so both forms stay alive. initData finds or
 * adds the fragment, loads the captcha, shows the notice on a fresh start and starts the version
 * check.
 */
package com.soltefen.login.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ToastUtils;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.soltefen.hztask.mvp.ui.dialog.NoticeDialog;
import com.soltefen.login.R;
import com.soltefen.login.R2;
import com.soltefen.login.di.component.DaggerNewLoginComponent;
import com.soltefen.login.mvp.contract.LoginContract;
import com.soltefen.login.mvp.presenter.NewLoginPresenter;
import com.soltefen.login.mvp.ui.fragment.NewRegisterFragment;

import me.jessyan.armscomponent.commonres.utils.ImageLoader;
import me.jessyan.armscomponent.commonres.view.dialog.PublicVersionUpdateDialog;
import me.jessyan.armscomponent.commonsdk.entity.AppConfig;
import me.jessyan.armscomponent.commonsdk.entity.VersionEntity;
import me.jessyan.armscomponent.commonsdk.utils.AppConfigManager;
import me.jessyan.armscomponent.commonsdk.utils.RouterUtils;

/**
 * 登录 / 注册. The login form sits in the activity; the register form is NewRegisterFragment,
 * which sends its requests through getPresenter().
 */
@Route(path = "/login/LoginActivity")
public class NewLoginActivity extends BaseActivity<NewLoginPresenter> implements LoginContract.View {
    /**
     * Same captcha image as NewRegisterFragment's.
     */
    private static final String CAPTCHA_URL = "https://cs.service.example//captcha";

    /**
     * These fields are filled by NewLoginActivity_ViewBinding and set back to null by its unbind.
     */
    @BindView(R2.id.ll_login)
    LinearLayout llLogin;
    @BindView(R2.id.fl_register)
    FrameLayout flRegister;
    @BindView(R2.id.et_account)
    EditText etAccount;
    @BindView(R2.id.et_login_password)
    EditText etLoginPassword;
    @BindView(R2.id.et_captcha)
    EditText etCaptcha;
    @BindView(R2.id.iv_captcha)
    ImageView ivCaptcha;

    /**
     * Set in initData; sendSmsSuccessfully and sendSmsFail forward to it, so they depend on that
     * having run.
     */
    private NewRegisterFragment mRegisterFragment;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // The activity is bound as the view, and inject sets mPresenter.
        DaggerNewLoginComponent.builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_new_login;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Finds a fragment restored into fl_register after recreation, so only a fresh start adds
        // one.
        mRegisterFragment = (NewRegisterFragment) getSupportFragmentManager().findFragmentById(R.id.fl_register);
        if (mRegisterFragment == null) {
            mRegisterFragment = NewRegisterFragment.newInstance();
            // The commit is asynchronous: the field holds the fragment at once, but the fragment
            // is attached later.
            getSupportFragmentManager().beginTransaction().add(R.id.fl_register, mRegisterFragment).commit();
        }
        loadCaptcha();
        // NoticeDialog reads the remark from the config itself; a recreated screen gets it back.
        AppConfig config = AppConfigManager.getInstance().getAppConfigInfo();
        // For example, a fresh start whose config has an empty login remark shows no notice.
        if (savedInstanceState == null && config != null && !TextUtils.isEmpty(config.getLoginRemark())) {
            new NoticeDialog().show(getSupportFragmentManager(), "noticeDialog");
        }
        // Any update offer comes back through showVersionUpdateDialog.
        mPresenter.checkVersion();
    }

    public NewLoginPresenter getPresenter() {
        return mPresenter;
    }

    private void loadCaptcha() {
        ImageLoader.loadImage(this, CAPTCHA_URL, ivCaptcha);
    }

    @OnClick({R2.id.btn_login, R2.id.iv_captcha, R2.id.tv_tab_login, R2.id.tv_tab_register})
    public void onViewClicked(View view) {
        // Any id other than the login button and the captcha is a tab; tv_tab_register shows the
        // register form, and the other tab shows the login form.
        int id = view.getId();
        if (id == R.id.btn_login) {
            login();
        } else if (id == R.id.iv_captcha) {
            loadCaptcha();
        } else {
            boolean register = id == R.id.tv_tab_register;
            llLogin.setVisibility(register ? View.GONE : View.VISIBLE);
            flRegister.setVisibility(register ? View.VISIBLE : View.GONE);
        }
    }

    private void login() {
        // The account is checked before the password; the first empty field gets focus and a
        // message, and no request is sent.
        String account = etAccount.getText().toString();
        if (TextUtils.isEmpty(account)) {
            etAccount.requestFocus();
            showMessage("账号不能为空!");
            return;
        }
        String password = etLoginPassword.getText().toString();
        if (TextUtils.isEmpty(password)) {
            etLoginPassword.requestFocus();
            showMessage("密码不能为空!");
            return;
        }
        // Only the account and password are checked here; the captcha text is passed as typed,
        // even when empty.
        mPresenter.login(account, "", password, "", etCaptcha.getText().toString());
    }

    @Override
    public void sendSmsSuccessfully(String phone) {
        // The phone from the presenter is passed straight to the register form, which owns the SMS
        // UI.
        mRegisterFragment.sendSmsSuccessfully(phone);
    }

    @Override
    public void sendSmsFail(String phone) {
        mRegisterFragment.sendSmsFail(phone);
    }

    @Override
    public void loginSuccessful() {
        goToMainActivity();
    }

    @Override
    public void registerSuccessful() {
        goToMainActivity();
    }

    private void goToMainActivity() {
        // The activity closes after navigating, so Back does not return to the login screen.
        RouterUtils.navigate(this, "/app/Main1Activity");
        killMyself();
    }

    @Override
    public void showVersionUpdateDialog(VersionEntity info) {
        new PublicVersionUpdateDialog(info).show(getSupportFragmentManager(), "versionUpdateDialog");
    }

    @Override
    public void showMessage(@NonNull String message) {
        // An empty message shows no toast.
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.showShort(message);
        }
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        // A null intent throws here before any start is tried.
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    @Override
    public void killMyself() {
        finish();
    }
}
