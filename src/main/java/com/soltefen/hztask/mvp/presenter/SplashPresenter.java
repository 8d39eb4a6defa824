/*
 * The presenter has no model of its own: it is built from the view alone and takes the Retrofit
 * service straight from the injected repository manager. Both injected fields are filled after the
 * constructor runs, so getAppConfigInfo can only be called once injection is done. Each reply ends
 * in exactly one view callback, and onDestroy drops the fields so nothing is held after the screen
 * goes.
 */
package com.soltefen.hztask.mvp.presenter;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.mvp.IModel;
import com.soltefen.hztask.mvp.contract.SplashContract;
import com.soltefen.hztask.mvp.model.api.SplashApi;

import javax.inject.Inject;

import me.jessyan.armscomponent.commonsdk.entity.AppConfig;
import me.jessyan.armscomponent.commonsdk.entity.BaseResponse;
import me.jessyan.armscomponent.commonsdk.utils.AppConfigManager;
import me.jessyan.armscomponent.commonsdk.utils.RxUtils;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

@ActivityScope
public class SplashPresenter extends BasePresenter<IModel, SplashContract.SplashView> {
    /**
     * Field-injected, so it is still null while the constructor runs.
     */
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    IRepositoryManager mRepositoryManager;

    @Inject
    public SplashPresenter(SplashContract.SplashView view) {
        super(view);
    }

    /**
     * Loads the app config into AppConfigManager. A failed reply or a network error keeps the
     * config held before and reports loadConfigFail, so the start goes on either way.
     */
    public void getAppConfigInfo() {
        mRepositoryManager.obtainRetrofitService(SplashApi.class).getAppConfigInfo()
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<AppConfig>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseResponse<AppConfig> response) {
                        // Both conditions are needed: for example, a successful reply with a null
                        // result still goes to loadConfigFail and leaves the stored config
                        // untouched.
                        if (response.isSuccess() && response.getResult() != null) {
                            AppConfigManager.getInstance().setAppConfig(response.getResult());
                            mRootView.loadConfigSuccessfully();
                        } else {
                            mRootView.loadConfigFail();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Keeps the base subscriber's error handling, then tells the view.
                        super.onError(t);
                        mRootView.loadConfigFail();
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After this point a further getAppConfigInfo call would hit a null field.
        this.mErrorHandler = null;
        this.mRepositoryManager = null;
    }
}
