/*
 * Drives the withdrawal-account screen. It loads the account withdrawal info, deletes a saved
 * withdrawal account, submits a withdrawal and submits real-name details, each through one
 * UserModel request. Every request takes the same path: the model returns an observable, the
 * shared RxUtils compose step bound to the view is applied, and an ErrorHandleSubscriber built on
 * mErrorHandler reads the BaseResponse in onNext and calls back into the view. Transport errors go
 * to mErrorHandler, not to these handlers, so the view only hears about responses that arrived.
 * The methods share no state besides the injected fields, so they may be called in any order.
 */
package com.soltefen.user.mvp.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.mvp.IModel;
import com.soltefen.user.mvp.contract.AccountWithdrawalContract.AccountWithdrawalView;
import com.soltefen.user.mvp.model.UserModel;
import com.soltefen.user.mvp.model.entity.AccountWithdrawalInfo;

import javax.inject.Inject;

import me.jessyan.armscomponent.commonsdk.entity.BaseResponse;
import me.jessyan.armscomponent.commonsdk.utils.RxUtils;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

@ActivityScope
public class AccountWithdrawalPresenter extends BasePresenter<IModel, AccountWithdrawalView> {
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    Application mApplication;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    AppManager mAppManager;
    /**
     * mUserModel backs every request in this presenter, and onDestroy leaves it set while it
     * clears the four fields above.
     */
    @Inject
    UserModel mUserModel;

    @Inject
    public AccountWithdrawalPresenter(AccountWithdrawalView rootView) {
        super(rootView);
    }

    /**
     * Entry point for the screen's first load. It only delegates, so a later reload can call
     * requestDatas directly with the same effect.
     */
    public void initDatas() {
        requestDatas();
    }

    public void requestDatas() {
        mUserModel
                .accountWithdrawalInfo()
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<AccountWithdrawalInfo>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseResponse<AccountWithdrawalInfo> accountWithdrawalInfoBaseResponse) {
                        handleAccountInfo(accountWithdrawalInfoBaseResponse);
                    }

                    // A successful response hands its result object to the view. Otherwise only
                    // the server message is shown and the view keeps whatever data it already had.
                    public void handleAccountInfo(BaseResponse<AccountWithdrawalInfo> response) {
                        if (response.isSuccess()) {
                            mRootView.setAccountWithdrawalInfo(response.getResult());
                        } else {
                            mRootView.showMessage(response.getMessage());
                        }
                    }
                });

    }

    /**
     * Deletes the withdrawal account with this id on the server.
     */
    public void delAccountWithdrawal(long id) {
        mUserModel
                .delAccountWithdrawal(id)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<Object>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseResponse<Object> objectBaseResponse) {
                        handleDelAccountResult(objectBaseResponse);
                    }

                    // The server message is shown in both cases. delWithdrawalAccountSuccessfully
                    // follows only on success, so the view reacts only to a delete the server
                    // accepted.
                    public void handleDelAccountResult(BaseResponse response) {
                        mRootView.showMessage(response.getMessage());
                        if (response.isSuccess()) {
                            mRootView.delWithdrawalAccountSuccessfully();
                        }
                    }
                });
    }

    /**
     * accountId, balance and payPassword go to the server as given.
     */
    public void submitAccountWithdrawal(long accountId, int balance, String payPassword) {
        mUserModel
                .submitAccountWithdrawal(accountId, balance, payPassword)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<Object>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseResponse<Object> objectBaseResponse) {
                        handleSubmitAccountResult(objectBaseResponse);
                    }

                    // The message is shown first for every response. The status 2 check comes
                    // before isSuccess, so a status 2 response opens the real-name dialog and
                    // never reaches submitWithdrawalSuccessfully.
                    public void handleSubmitAccountResult(BaseResponse response) {
                        mRootView.showMessage(response.getMessage());
                        // status 2: real-name verification is required first
                        if (response.getStatus() == 2) {
                            mRootView.showRealNameDialog();
                        } else if (response.isSuccess()) {
                            mRootView.submitWithdrawalSuccessfully();
                        }
                    }
                });
    }

    /**
     * Sends the ID number and phone for the given account. The outcome reaches the view only as
     * the server message, with no further view call on success.
     */
    public void submitRealName(long accountId, String idNumber, String phone) {
        mUserModel
                .submitRealName(accountId, idNumber, phone)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<Object>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseResponse<Object> objectBaseResponse) {
                        handleSubmitRealNameResult(objectBaseResponse);
                    }

                    public void handleSubmitRealNameResult(BaseResponse response) {
                        mRootView.showMessage(response.getMessage());
                        if (response.isSuccess()) {
                        }

                    }
                });
    }

    /**
     * Runs the base teardown first, then drops the error handler, app manager, image loader and
     * application references.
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
