/*
 * Drives a login screen through MVPArms. Each action starts a request from CommonModel or
 * LoginModel, binds it to the view's lifecycle through RxUtils, and subscribes with an
 * ErrorHandleSubscriber that sends errors to the shared RxErrorHandler while onNext unpacks the
 * BaseResponse. Successful results leave state in two places: the "token" entry of the
 * "share_data" preferences and UserInfoHelper. logout clears both.
 */
package com.soltefen.login.mvp.presenter;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.mvp.IModel;
import com.soltefen.login.mvp.contract.LoginViewContract.LoginView;
import com.soltefen.login.mvp.model.LoginModel;

import javax.inject.Inject;

import me.jessyan.armscomponent.commonsdk.entity.BaseResponse;
import me.jessyan.armscomponent.commonsdk.entity.UserInfo;
import me.jessyan.armscomponent.commonsdk.entity.VersionEntity;
import me.jessyan.armscomponent.commonsdk.model.CommonModel;
import me.jessyan.armscomponent.commonsdk.utils.RxUtils;
import me.jessyan.armscomponent.commonsdk.utils.UserInfoHelper;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

/**
 * 登录
 */
@ActivityScope
public class LoginPresenter extends BasePresenter<IModel, LoginView> {
    /**
     * Passed to every ErrorHandleSubscriber below so that errors from each request reach one
     * central handler. It is cleared in onDestroy.
     */
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    AppManager mAppManager;
    @Inject
    Application mApplication;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    LoginModel mLoginModel;
    @Inject
    CommonModel mCommonModel;


    @Inject
    public LoginPresenter(LoginView rootView) {
        super(rootView);
        // Runs ARouter's field injection on this presenter once the base class has stored the
        // view.
        ARouter.getInstance().inject(this);
    }

    /**
     * 发送短信
     */
    public void sendSms(String mobile, String verifyCode) {
        // The empty string fills CommonModel.sendSms's third argument, the slot NewLoginPresenter
        // uses for a cookie.
        mCommonModel.sendSms(mobile, verifyCode, "")
                .compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber(mErrorHandler) {
                    // The subscriber is raw-typed, so onNext receives Object and casts it to the
                    // BaseResponse this request yields.
                    @Override
                    public void onNext(Object object) {
                        handleSmsResult((BaseResponse) object);
                    }

                    public void handleSmsResult(BaseResponse baseResponse) {
                        // The server message is shown on both success and failure, before the
                        // matching view callback runs.
                        mRootView.showMessage(baseResponse.getMessage());
                        if (baseResponse.isSuccess()) {
                            mRootView.sendSmsSuccessfully();
                        } else {
                            mRootView.sendSmsFail();
                        }
                    }
                });
    }

    /**
     * 登录
     *
     * @param account      账号
     * @param password     密码
     * @param verifyCode   验证码
     */
    public void login(String account, String password, String verifyCode, String captcha) {
        // loginType is always sent empty from this presenter.
        mLoginModel.login(account, "", password, verifyCode, captcha)
                .compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber(mErrorHandler) {
                    @Override
                    public void onNext(Object object) {
                        handleLoginResult((BaseResponse<String>) object);
                    }

                    public void handleLoginResult(BaseResponse<String> baseResponse) {
                        // The message is shown whatever the outcome. On failure nothing else
                        // happens, so no failure callback reaches the view.
                        mRootView.showMessage(baseResponse.getMessage());
                        if (baseResponse.isSuccess()) {
                            // The token is written before loginSuccessful, so it is already in
                            // share_data when the view reacts.
                            SPUtils.getInstance("share_data").put("token", baseResponse.getResult());
                            mRootView.loginSuccessful();
                        }
                    }
                });
    }

    /**
     * 微信登录
     */
    public void wxLogin(String weixin) {
        mLoginModel.wxLogin(weixin)
                .compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber(mErrorHandler) {
                    @Override
                    public void onNext(Object object) {
                        handleWxLoginResult((BaseResponse<UserInfo>) object);
                    }

                    public void handleWxLoginResult(BaseResponse<UserInfo> baseResponse) {
                        // Success saves the returned user through UserInfoHelper without showing a
                        // message. Failure shows only the server message.
                        if (baseResponse.isSuccess()) {
                            UserInfo userInfo = baseResponse.getResult();
                            UserInfoHelper.getInstance().saveUserInfo(userInfo);
                            loginIM(baseResponse.getResult());
                        }else {
                            mRootView.showMessage(baseResponse.getMessage());
                        }
                    }
                });
    }

    /**
     * 登出
     */
    public void logout() {
        //清除保存用户信息
        UserInfoHelper.getInstance().clearUserInfo();
        // Together with clearUserInfo, this empties both stores written on a successful sign-in.
        // No request is sent.
        SPUtils.getInstance("share_data").remove("token");
    }

    /**
     * Compares the installed versionCode with the server's. For example, local 12 and remote 13
     * shows the update dialog, while an equal or lower remote code shows nothing. Failed responses
     * are ignored.
     */
    public void checkVersion(){
        mCommonModel.checkVersion()
                .compose(RxUtils.bindToLifecycleDestroy(mRootView))
                .subscribe(new ErrorHandleSubscriber(mErrorHandler) {
                    @Override
                    public void onNext(Object object) {
                        handleVersionResult((BaseResponse<VersionEntity>)object);
                    }

                    public void handleVersionResult(BaseResponse<VersionEntity> baseResponse){
                        if (baseResponse.isSuccess()) {
                            VersionEntity entity = baseResponse.getResult();
                            int localVersionCode = AppUtils.getAppVersionCode();
                            int newVersionCode = entity.getVersionCode();
                            if (localVersionCode < newVersionCode) {
                                mRootView.showVersionUpdateDialog(entity);
                            }
                        }
                    }
                });
    }

    public void loginIM(UserInfo userInfo) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After the base class tears down, four injected references are dropped. The two models
        // are kept.
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }
}
