/*
 * Loads the share QR information for the invite-friends screen with one UserModel request and
 * hands the result to the view. The request passes through the shared RxUtils compose step bound
 * to the view, and transport errors go to mErrorHandler rather than to the view.
 */
package com.soltefen.user.mvp.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.mvp.IModel;
import com.soltefen.user.mvp.contract.InviteFriendsContract.InviteFriendsView;
import com.soltefen.user.mvp.model.UserModel;
import com.soltefen.user.mvp.model.entity.ShareQrInfo;

import javax.inject.Inject;

import me.jessyan.armscomponent.commonsdk.entity.BaseResponse;
import me.jessyan.armscomponent.commonsdk.utils.RxUtils;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

@ActivityScope
public class InviteFriendsPresenter extends BasePresenter<IModel, InviteFriendsView> {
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
    public InviteFriendsPresenter(InviteFriendsView rootView) {
        super(rootView);
    }

    /**
     * First-load entry point that only delegates. Calling requestDatas again repeats the same
     * request.
     */
    public void initDatas() {
        requestDatas();
    }

    public void requestDatas() {
        mUserModel
                .shareQrInfo()
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<ShareQrInfo>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseResponse<ShareQrInfo> base) {
                        handleShareQrInfo(base);
                    }

                    // A successful response goes to showShareQrInfo with its result. Otherwise
                    // only the server message is shown.
                    public void handleShareQrInfo(BaseResponse<ShareQrInfo> shareQrInfoBaseResponse) {
                        if (shareQrInfoBaseResponse.isSuccess()) {
                            mRootView.showShareQrInfo(shareQrInfoBaseResponse.getResult());
                        } else {
                            mRootView.showMessage(shareQrInfoBaseResponse.getMessage());
                        }
                    }
                });
    }

    /**
     * Runs the base teardown, then clears the four framework references. mUserModel keeps its
     * value.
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
