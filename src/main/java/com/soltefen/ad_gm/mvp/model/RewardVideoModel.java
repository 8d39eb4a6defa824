/*
 * Maps a GMAdEcpmInfo onto the form fields of RewardVideoApi and returns that request as an
 * Observable, getting the Retrofit service from the repository manager on each call.
 */
package com.soltefen.ad_gm.mvp.model;

import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.soltefen.ad_gm.mvp.contract.RewardVideoContract;
import com.soltefen.ad_gm.mvp.model.api.RewardVideoApi;

import io.reactivex.Observable;

import javax.inject.Inject;

import me.jessyan.armscomponent.commonsdk.entity.BaseResponse;

public class RewardVideoModel extends BaseModel implements RewardVideoContract.Model {

    @Inject
    public RewardVideoModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<BaseResponse<Object>> sumitAdEcpmInfo(String answerId, GMAdEcpmInfo ecpmInfo) {
        // Four getters are read from ecpmInfo, so a null ecpmInfo throws NullPointerException
        // here, before any request is made.
        return mRepositoryManager.obtainRetrofitService(RewardVideoApi.class).submitAdEcpmInfo(answerId,
                ecpmInfo.getAdNetworkPlatformName(), ecpmInfo.getAdNetworkRitId(), ecpmInfo.getPreEcpm(),
                ecpmInfo.getRequestId());
    }
}
