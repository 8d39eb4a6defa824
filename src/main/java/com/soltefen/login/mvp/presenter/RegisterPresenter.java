/*
 * Presenter for the registration and password-reset screens behind RegisterView. Each action sends
 * one lifecycle-bound request and reports the server message and outcome to the view. Unlike
 * NewLoginPresenter, registering here stores no token and fetches no profile. It only shows the
 * message and calls registerSuccessful on success. Errors go to the shared RxErrorHandler.
 */
package com.soltefen.login.mvp.presenter;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.mvp.IModel;
import com.soltefen.login.mvp.contract.RegisterContract.RegisterView;
import com.soltefen.login.mvp.model.LoginModel;

import javax.inject.Inject;

import me.jessyan.armscomponent.commonsdk.entity.BaseResponse;
import me.jessyan.armscomponent.commonsdk.entity.UserInfo;
import me.jessyan.armscomponent.commonsdk.model.CommonModel;
import me.jessyan.armscomponent.commonsdk.utils.RxUtils;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

/**
 * 注册
 */
@ActivityScope
public class RegisterPresenter extends BasePresenter<IModel, RegisterView> {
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
    public RegisterPresenter(RegisterView rootView) {
        super(rootView);
        ARouter.getInstance().inject(this);
    }

    /**
     * 发送短信
     */
    public void sendSms(String mobile, String verifyCode) {
        // An empty string fills the cookie slot of CommonModel.sendSms.
        mCommonModel.sendSms(mobile, verifyCode, "")
                .compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber(mErrorHandler) {
                    @Override
                    public void onNext(Object object) {
                        handleSmsResult((BaseResponse) object);
                    }

                    public void handleSmsResult(BaseResponse baseResponse) {
                        // The message is shown for both outcomes before the matching callback.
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
     * 注册
     */
    public void register(String mobile, String code, String password, String inviteCode, String captcha) {
        // payPassword and superiorCode are sent as empty strings, so those form fields are present
        // but blank. For example, register(m, c, p, "X1", cap) posts pay_password="" and
        // invite_code="X1".
        mLoginModel.register(mobile, code, password, "", inviteCode, "", captcha)
                .compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber(mErrorHandler) {
                    @Override
                    public void onNext(Object object) {
                        handleRegisterResult((BaseResponse) object);
                    }

                    // The result body is never read, so only the message and the success flag
                    // matter here.
                    public void handleRegisterResult(BaseResponse baseResponse){
                        mRootView.showMessage(baseResponse.getMessage());
                        if (baseResponse.isSuccess()) {
                            mRootView.registerSuccessful();
                        }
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

                    // On success the view closes itself through killMyself after showing the
                    // message. Failure leaves the form open with the message.
                    public void handleForgotPasswordResult(BaseResponse baseResponse){
                        mRootView.showMessage(baseResponse.getMessage());
                        if (baseResponse.isSuccess()) {
                            mRootView.killMyself();
                        }
                    }
                });
    }

    public void loginIM(UserInfo userInfo) {

    }

    @Override
    public void onDestroy() {
        // Drops four injected references after the base teardown. The models stay.
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }
}
