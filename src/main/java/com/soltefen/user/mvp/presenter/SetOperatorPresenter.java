/*
 * Handles the set-operator screen in two steps: it requests an SMS code for a phone number, then
 * submits the operator number with the received code. Both calls use the shared RxUtils compose
 * step bound to the view and an ErrorHandleSubscriber on mErrorHandler. Each shows the server
 * message for every response and leaves transport errors to the error handler.
 */
package com.soltefen.user.mvp.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.mvp.IModel;
import com.soltefen.user.mvp.contract.SetOperatorContract.SetOperatorView;
import com.soltefen.user.mvp.model.UserModel;

import javax.inject.Inject;

import me.jessyan.armscomponent.commonsdk.entity.BaseResponse;
import me.jessyan.armscomponent.commonsdk.model.CommonModel;
import me.jessyan.armscomponent.commonsdk.utils.RxUtils;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

@ActivityScope
public class SetOperatorPresenter extends BasePresenter<IModel, SetOperatorView> {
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
    public SetOperatorPresenter(SetOperatorView rootView) {
        super(rootView);
    }

    /**
     * phone and type go to CommonModel.sendSms as given, with a fixed third argument, just as in
     * ChangePasswordPresenter.
     */
    public void sendSms(String phone, String type) {
        mCommonModel
                .sendSms(phone, type, "")
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<Object>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseResponse<Object> objectBaseResponse) {
                        handleSetOperatorSmsResult(objectBaseResponse);
                    }

                    // After the message, both outcomes get a view callback: sendSmsSuccessfully on
                    // success and sendSmsFail otherwise. The view therefore hears back for every
                    // response that arrives.
                    public void handleSetOperatorSmsResult(BaseResponse response) {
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
     * number and authenticCode go to the server unchanged. killMyself runs only on success, so a
     * rejected code leaves the screen open with the message shown.
     */
    public void setOperator(String number, String authenticCode) {
        mUserModel
                .setOperator(number, authenticCode)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<Object>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseResponse<Object> objectBaseResponse) {
                        handleSetOperatorResult(objectBaseResponse);
                    }

                    public void handleSetOperatorResult(BaseResponse response) {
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
