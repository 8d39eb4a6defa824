/*
 * Serves the password screen with three server calls: sending an SMS code, changing the login
 * password and setting the pay password. The SMS call gives the view a callback on both success
 * and failure. The two password calls take the code the user received and call killMyself only on
 * success. All three show the server message for every response and leave transport errors to
 * mErrorHandler through the shared ErrorHandleSubscriber.
 */
package com.soltefen.user.mvp.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.mvp.IModel;
import com.soltefen.user.mvp.contract.ChangePasswordContract.ChangePasswordView;
import com.soltefen.user.mvp.model.UserModel;

import javax.inject.Inject;

import me.jessyan.armscomponent.commonsdk.entity.BaseResponse;
import me.jessyan.armscomponent.commonsdk.model.CommonModel;
import me.jessyan.armscomponent.commonsdk.utils.RxUtils;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

@ActivityScope
public class ChangePasswordPresenter extends BasePresenter<IModel, ChangePasswordView> {
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    Application mApplication;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    AppManager mAppManager;
    @Inject
    UserModel mUserModel;
    @Inject
    CommonModel mCommonModel;

    @Inject
    public ChangePasswordPresenter(ChangePasswordView rootView) {
        super(rootView);
    }

    /**
     * phone and type go to CommonModel.sendSms as given, together with a fixed third argument.
     */
    public void sendSms(String phone, String type) {
        mCommonModel
                .sendSms(phone, type, "")
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<Object>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseResponse<Object> objectBaseResponse) {
                        handleSendSmsResult(objectBaseResponse);
                    }

                    // Failure here has its own callback: sendSmsFail runs whenever isSuccess is
                    // false, after the message is shown. Network errors go to mErrorHandler and
                    // trigger neither callback.
                    public void handleSendSmsResult(BaseResponse response) {
                        mRootView.showMessage(response.getMessage());
                        if (response.isSuccess()) {
                            mRootView.sendSmsSuccessfully();
                        } else {
                            mRootView.sendSmsFail();
                        }
                    }
                });
    }

    /**
     * oldPassword, password and authenticCode go to the server as given. No local checks are made
     * on them here.
     */
    public void changeLoginPassword(String oldPassword, String password, String authenticCode) {
        mUserModel
                .changeLoginPassword(oldPassword, password, authenticCode)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<Object>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseResponse<Object> objectBaseResponse) {
                        handleChangeLoginPasswordResult(objectBaseResponse);
                    }

                    // killMyself runs only on success. After a rejected change the screen stays
                    // open with the server message shown, so the user can try again.
                    public void handleChangeLoginPasswordResult(BaseResponse response) {
                        mRootView.showMessage(response.getMessage());
                        if (response.isSuccess()) {
                            mRootView.killMyself();
                        }
                    }
                });
    }

    /**
     * Needs only the new password and the SMS code, with no old password. The result is handled
     * the same way as in changeLoginPassword.
     */
    public void setPayPassword(String password, String authenticCode) {
        mUserModel
                .setPayPassword(password, authenticCode)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<Object>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseResponse<Object> objectBaseResponse) {
                        handleSetPayPasswordResult(objectBaseResponse);
                    }

                    public void handleSetPayPasswordResult(BaseResponse response) {
                        mRootView.showMessage(response.getMessage());
                        if (response.isSuccess()) {
                            mRootView.killMyself();
                        }
                    }
                });
    }

    /**
     * Runs the base teardown, then clears the four framework references. Both models keep their
     * values.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }
}
