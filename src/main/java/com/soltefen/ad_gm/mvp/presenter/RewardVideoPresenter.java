package com.soltefen.ad_gm.mvp.presenter;

import android.util.Log;

import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.soltefen.ad_gm.mvp.contract.RewardVideoContract;

import javax.inject.Inject;

import me.jessyan.armscomponent.commonsdk.entity.BaseResponse;
import me.jessyan.armscomponent.commonsdk.utils.RxUtils;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

@ActivityScope
public class RewardVideoPresenter extends BasePresenter<RewardVideoContract.Model, RewardVideoContract.View> {
    @Inject
    RxErrorHandler mErrorHandler;

    @Inject
    public RewardVideoPresenter(RewardVideoContract.Model model, RewardVideoContract.View rootView) {
        super(model, rootView);
    }

    /**
     * Reports the ECPM of the ad shown for the answer. The ad screen closes as soon as the ad does,
     * so the report is not bound to the screen's lifecycle; its reply is only logged.
     */
    public void sumitAdEcpmInfo(String answerId, GMAdEcpmInfo ecpmInfo) {
        mModel.sumitAdEcpmInfo(answerId, ecpmInfo)
                .compose(RxUtils.applyBackgroundSchedulers())
                .subscribe(new ErrorHandleSubscriber<BaseResponse<Object>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseResponse<Object> response) {
                        Log.d(TAG, "sumitAdEcpmInfo: " + response.getStatus() + ", " + response.getMessage());
                    }
                });
    }
}
