/*
 * Describes the reward video screen's MVP pieces: the view adds nothing to IView, and the model
 * sends a shown ad's ECPM for an answer id.
 */
package com.soltefen.ad_gm.mvp.contract;

import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

import me.jessyan.armscomponent.commonsdk.entity.BaseResponse;

public interface RewardVideoContract {

    interface View extends IView {
    }

    interface Model extends IModel {
        Observable<BaseResponse<Object>> sumitAdEcpmInfo(String answerId, GMAdEcpmInfo ecpmInfo);
    }
}
