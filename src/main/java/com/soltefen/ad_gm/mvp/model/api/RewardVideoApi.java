package com.soltefen.ad_gm.mvp.model.api;

import io.reactivex.Observable;

import me.jessyan.armscomponent.commonsdk.entity.BaseResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface RewardVideoApi {
    /**
     * The ECPM of a shown reward ad: the answer it follows, the ad network, its ad unit id, the
     * price in cents (preEcpm) and the ad's request id.
     */
    @FormUrlEncoded
    @POST("auction/callback/ad_ecpm")
    Observable<BaseResponse<Object>> submitAdEcpmInfo(
            @Field("a_id") String answerId,
            @Field("adn_name") String adnName,
            @Field("rit_id") String ritId,
            @Field("pre_ecpm") String preEcpm,
            @Field("request_id") String requestId);
}
