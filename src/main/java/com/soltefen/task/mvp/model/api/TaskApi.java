/*
 * Declares the Retrofit endpoints for the answer task: reading the question list and answer
 * statistics, submitting an answer, checking and crediting reward ads, and reporting a data
 * string. POST calls send form-encoded fields, and every response is wrapped in BaseResponse.
 */
package com.soltefen.task.mvp.model.api;

import com.soltefen.task.mvp.model.bean.AnswerStatistics;
import com.soltefen.task.mvp.model.bean.Question;
import com.soltefen.task.mvp.model.bean.RewardInfo;

import io.reactivex.Observable;

import java.util.List;

import me.jessyan.armscomponent.commonsdk.entity.BaseResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface TaskApi {
    @GET("auction/answer/lists")
    Observable<BaseResponse<List<Question>>> fetchQuestions();

    @FormUrlEncoded
    @POST("auction/answercore/start_ans")
    Observable<BaseResponse<RewardInfo>> startAnswer(
            @Field("ans_id") long ansId,
            @Field("ans_correct") String ansCorrect);

    /**
     * channels is a query parameter, so its value appears in the request URL.
     */
    @GET("auction/advert/check_info")
    Observable<BaseResponse> checkAdvertInfo(@Query("channels") String channels);

    /**
     * data carries the encrypted payload built by the model; the remaining fields repeat plain
     * values.
     */
    @FormUrlEncoded
    @POST("auction/advert/set_reward")
    Observable<BaseResponse<Integer>> setAdvertReward(
            @Field("data") String data,
            @Field("channels") String channels,
            @Field("is_mode") int mode,
            @Field("advert_money") String advertMoney,
            @Field("trans_id") String transId,
            @Field("a_id") String adId
    );

    @GET("auction/answer/ans_info")
    Observable<BaseResponse<AnswerStatistics>> fetchAnswerInfo();

    @FormUrlEncoded
    @POST("auction/callback/ecpm_ffqq")
    Observable<BaseResponse> reportEcpm(@Field("data") String data);
}
