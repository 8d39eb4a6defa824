/*
 * Presenter for the login, registration and password-reset screens behind LoginContract.View,
 * built on the same MVPArms pattern of lifecycle-bound Observables and ErrorHandleSubscriber.
 * Login and register chain two requests with concatMap. The first returns a token that is stored
 * in the "share_data" preferences, and then getUserInfo fetches the profile, which is saved
 * through UserInfoHelper before the view is told. Every failure that reaches the subscriber
 * removes the token again. logout clears both stores.
 */
package com.soltefen.login.mvp.presenter;

import android.app.Application;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.mvp.IModel;
import com.soltefen.login.mvp.contract.LoginContract;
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
public class NewLoginPresenter extends BasePresenter<IModel, LoginContract.View> {
    /**
     * Shared by every subscriber, except in login and register, where onError is overridden.
     */
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    AppManager mAppManager;
    @Inject
    Application mApplication;
    @Inject
    ImageLoader mImageLoader;
    /**
     * Source of the login, register, reset and user-info requests. CommonModel supplies the SMS
     * and version-check requests.
     */
    @Inject
    LoginModel mLoginModel;
    @Inject
    CommonModel mCommonModel;


    @Inject
    public NewLoginPresenter(LoginContract.View rootView) {
        super(rootView);
    }

    /**
     * 发送短信
     */
    public void sendSms(String mobile, String verifyCode, String cookie) {
        // Unlike the other presenters, this one lets the caller supply the third argument to
        // CommonModel.sendSms.
        mCommonModel.sendSms(mobile, verifyCode, cookie)
                .compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber(mErrorHandler) {
                    @Override
                    public void onNext(Object object) {
                        handleSmsResult((BaseResponse) object);
                    }

                    public void handleSmsResult(BaseResponse baseResponse) {
                        // The message is shown first. The view then gets the success or failure
                        // callback with the verifyCode argument of sendSms.
                        mRootView.showMessage(baseResponse.getMessage());
                        if (baseResponse.isSuccess()) {
                            mRootView.sendSmsSuccessfully(verifyCode);
                        } else {
                            mRootView.sendSmsFail(verifyCode);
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
    public void login(String account, String loginType, String password, String verifyCode, String captcha) {
        mLoginModel.login(account, loginType, password, verifyCode, captcha)
                .concatMap(baseResponse -> {
                    // Example: a login response with success false and message "wrong password"
                    // throws here, skips getUserInfo and lands in onError, which removes any
                    // stored token and shows "wrong password".
                    if (!baseResponse.isSuccess()) {
                        throw new Exception(baseResponse.getMessage());
                    }
                    // The token is stored before getUserInfo is requested, so it is already in
                    // share_data when the second call is made.
                    SPUtils.getInstance("share_data").put("token", baseResponse.getResult());
                    // concatMap waits for this inner Observable, so the subscriber below sees the
                    // getUserInfo response, not the login one.
                    return mLoginModel.getUserInfo();
                })
                .compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber(mErrorHandler) {
                    @Override
                    public void onNext(Object object) {
                        handleLoginResult((BaseResponse<UserInfo>) object);
                    }

                    public void handleLoginResult(BaseResponse<UserInfo> baseResponse) {
                        // A token without a usable profile is not kept: on failure the token is
                        // removed and the server message is shown.
                        if (baseResponse.isSuccess()) {
                            UserInfo userInfo = baseResponse.getResult();
                            UserInfoHelper.getInstance().saveUserInfo(userInfo);
                            mRootView.loginSuccessful();
                        }else {
                            SPUtils.getInstance("share_data").remove("token");
                            mRootView.showMessage(baseResponse.getMessage());
                        }
                    }

                    // Overriding onError replaces the ErrorHandleSubscriber default. These errors,
                    // including the Exception thrown above, therefore bypass mErrorHandler and are
                    // shown directly as e.getMessage().
                    @Override
                    public void onError(Throwable e) {
                        SPUtils.getInstance("share_data").remove("token");
                        mRootView.showMessage(e.getMessage());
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
                        // The flow matches LoginPresenter.wxLogin: success saves the user
                        // silently, failure shows the message, and no token is written.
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
     * Uses the same two-step chain as login but ends in registerSuccessful. The register result
     * string is stored as the token exactly as a login token is.
     */
    public void register(String mobile, String code, String password, String payPassword, String inviteCode, String superiorCode, String captcha) {
        mLoginModel.register(mobile, code, password, payPassword, inviteCode, superiorCode, captcha)
                .concatMap(baseResponse -> {
                    if (!baseResponse.isSuccess()) {
                        throw new Exception(baseResponse.getMessage());
                    }
                    SPUtils.getInstance("share_data").put("token", baseResponse.getResult());
                    return mLoginModel.getUserInfo();
                })
                .compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber(mErrorHandler) {
                    @Override
                    public void onNext(Object object) {
                        handleRegisterResult((BaseResponse<UserInfo>) object);
                    }

                    public void handleRegisterResult(BaseResponse<UserInfo> baseResponse) {
                        if (baseResponse.isSuccess()) {
                            UserInfo userInfo = baseResponse.getResult();
                            UserInfoHelper.getInstance().saveUserInfo(userInfo);
                            mRootView.registerSuccessful();
                        }else {
                            SPUtils.getInstance("share_data").remove("token");
                            mRootView.showMessage(baseResponse.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // As in login, any error drops the token and shows the raw error message.
                        SPUtils.getInstance("share_data").remove("token");
                        mRootView.showMessage(e.getMessage());
                    }
                });
    }

    public void forgotPassword(String mobile, String captcha, String newPassword) {
        mLoginModel.forgotPassword(mobile, captcha, newPassword)
                .compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber(mErrorHandler) {
                    @Override
                    public void onNext(Object object) {
                        handleForgotPasswordResult((BaseResponse) object);
                    }

                    public void handleForgotPasswordResult(BaseResponse baseResponse){
                        // The message is shown either way. Only a successful reset closes the
                        // screen through killMyself.
                        mRootView.showMessage(baseResponse.getMessage());
                        if (baseResponse.isSuccess()) {
                            mRootView.killMyself();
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
        // Removes the token kept by login or register. With clearUserInfo, this undoes both writes
        // of a successful sign-in without a network call.
        SPUtils.getInstance("share_data").remove("token");
    }

    public void checkVersion(){
        mCommonModel.checkVersion()
                .compose(RxUtils.bindToLifecycleDestroy(mRootView))
                .subscribe(new ErrorHandleSubscriber(mErrorHandler) {
                    @Override
                    public void onNext(Object object) {
                        handleVersionResult((BaseResponse<VersionEntity>)object);
                    }

                    // Shows the update dialog only when the server versionCode is strictly higher:
                    // local 20 and server 21 shows it, while local 21 and server 21 does not.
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
        // Four references are dropped after the base teardown. The two models stay referenced.
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }
}
