/*
 * Gates app start: initData closes the activity if the device is rooted or an accessibility
 * service is on, and sends the user to the agreement screen if the "agreement_privacy" flag in the
 * "share_data" preferences is not true. Otherwise it starts the identifier SDK and asks the
 * presenter for the app config. Either presenter callback leads to goToMainActivity, which picks
 * the login or main route from the stored token and finishes. The checks run in a fixed order and
 * each one returns right after killMyself, so no later step runs once the activity is finishing.
 */
package com.soltefen.hztask.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.soltefen.hztask.R;
import com.soltefen.hztask.di.component.DaggerSplashComponent;
import com.soltefen.hztask.mvp.contract.SplashContract;
import com.soltefen.hztask.mvp.presenter.SplashPresenter;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.armscomponent.commonsdk.entity.BannerBean;
import me.jessyan.armscomponent.commonsdk.utils.AccessibilityUtils;
import me.jessyan.armscomponent.commonsdk.utils.RootUtils;
import me.jessyan.armscomponent.commonsdk.utils.RouterUtils;

public class SplashActivity extends BaseActivity<SplashPresenter> implements
        SplashContract.SplashView{

    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.btn_close)
    Button btnClose;

    private List<BannerBean> mBannerBeans;
    private BannerBean mBannerBean;
    private Context mContext;

    @Inject
    ImageLoader mImageLoader;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Fills mPresenter and mImageLoader through the Dagger component, with this activity as
        // the view, so injection must have happened before initData calls mPresenter.
        DaggerSplashComponent.builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        // Returns 0 instead of a layout resource id.
        return 0;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        mContext = this;
        // Each blocking check shows a toast, finishes and returns, so nothing after it runs.
        if (RootUtils.isRoot()) {
            ToastUtils.showShort("检测到ROOT危险环境，App即将关闭!!");
            killMyself();
            return;
        }

        if (AccessibilityUtils.isAccessibilityServiceEnabled(this)) {
            ToastUtils.showShort("检测到开启无障碍服务，请关闭后再使用!!");
            killMyself();
            return;
        }

        // The default is false, so a fresh install with nothing saved always goes to the agreement
        // screen first.
        boolean isAgreeAgreementPrivacy = SPUtils.getInstance("share_data").getBoolean("agreement_privacy",false);

        if (!isAgreeAgreementPrivacy){
            /** 跳转用户协议 */
            ArmsUtils.startActivity(AgreementPrivacyActivity.class);
            killMyself();
            return;
        }

        // Starts the identifier SDK before the config request.
        initOaid();
        mPresenter.getAppConfigInfo();
    }

    private void initOaid() {
        // The listener body is empty, so whether the identifier is supported, and any supplied
        // value, is not kept.
        MdidSdkHelper.InitSdk(this, true, new IIdentifierListener() {
            @Override
            public void OnSupport(boolean isSupport, IdSupplier idSupplier) {

            }
        });
    }

    private void goToMainActivity() {
        // Read from the same "share_data" store as the agreement flag; a missing or empty token
        // routes to login.
        String token = SPUtils.getInstance("share_data").getString("token");
        if (TextUtils.isEmpty(token)) {
            RouterUtils.navigate(this, "/login/LoginActivity");
        } else {
            RouterUtils.navigate(this, "/app/Main1Activity");
        }
        killMyself();
        // Called after finish so the fade animations replace the default transition for this exit.
        overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
    }

    @Override
    public void loadConfigSuccessfully() {
        // Success and failure take the same path, so a failed config load does not stop the user
        // from moving on.
        loadSplashAd();
    }

    @Override
    public void loadConfigFail() {
        loadSplashAd();
    }

    private void loadSplashAd(){
        goToMainActivity();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showMessage(@NonNull String message) {
        // Empty or null messages are dropped instead of showing a blank toast.
        if (!TextUtils.isEmpty(message)){
            ToastUtils.showShort(message);
        }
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
