/*
 * Connects the user tab to two data sources, UserModel for user-centre info and CommonModel for
 * the latest version, and reports each result to the bound UserView. Network failures go to the
 * injected RxErrorHandler through ErrorHandleSubscriber, while a response the server marks
 * unsuccessful is shown as its message. There is one instance per UserComponent, and it clears
 * some injected references in onDestroy.
 */
package com.soltefen.user.mvp.presenter;

import android.app.Application;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.blankj.utilcode.util.AppUtils;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.mvp.IModel;
import com.jess.arms.utils.RxLifecycleUtils;
import com.soltefen.user.mvp.contract.UserContract;
import com.soltefen.user.mvp.model.UserModel;
import com.soltefen.user.mvp.model.entity.UserCenterInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import me.jessyan.armscomponent.commonsdk.entity.BaseResponse;
import me.jessyan.armscomponent.commonsdk.entity.VersionEntity;
import me.jessyan.armscomponent.commonsdk.model.CommonModel;
import me.jessyan.armscomponent.commonsdk.utils.RxUtils;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

/**
 * Presenter for the user tab. It loads the user-centre info on every resume and on each pull to
 * refresh, and checks for a newer version on request.
 */
@FragmentScope
public class UserPresenter extends BasePresenter<IModel, UserContract.UserView> {
    /**
     * Field injection runs after the constructor, so these are still null inside it.
     */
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

    /**
     * Only the view is handed to the base class; data comes from the injected UserModel and
     * CommonModel.
     */
    @Inject
    public UserPresenter(UserContract.UserView rootView) {
        super(rootView);
    }

    // balances change elsewhere (answers, withdrawals), so every return to the tab reloads
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void initDatas() {
        // Nothing guards against overlap: a resume during a pull to refresh starts a second
        // request.
        requestDatas();
    }

    public void requestDatas() {
        // subscribeOn moves the request to the io scheduler and observeOn brings results to the
        // main thread; doFinally sits after observeOn and before the lifecycle binding, so
        // finishRefresh runs on completion, error and disposal alike.
        mUserModel.userCenterInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> mRootView.finishRefresh())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<UserCenterInfo>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseResponse<UserCenterInfo> response) {
                        // Only a successful response updates the view, and its result is passed on
                        // as is.
                        if (response.isSuccess()) {
                            mRootView.setUserCenterInfo(response.getResult());
                        } else {
                            mRootView.showMessage(response.getMessage());
                        }
                    }
                });
    }

    /**
     * The update dialog opens only for a version code above the installed one.
     */
    public void checkVersion() {
        // Scheduling and lifecycle binding come from RxUtils.applySchedulers; unlike requestDatas,
        // no refresh is finished afterwards.
        mCommonModel.checkVersion()
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<VersionEntity>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseResponse<VersionEntity> response) {
                        if (!response.isSuccess()) {
                            mRootView.showMessage(response.getMessage());
                        } else if (response.getResult() != null && response.getResult().getVersionCode() > AppUtils.getAppVersionCode()) {
                            // Reached only when the server's code is higher: 12 against an
                            // installed 11 opens the dialog, while 11 against 11, or a null
                            // result, takes the last branch.
                            mRootView.showVersionUpdateDialog(response.getResult());
                        } else {
                            mRootView.showMessage("已是最新版本");
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears four injected references after the base teardown; the two models stay set.
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }
}
