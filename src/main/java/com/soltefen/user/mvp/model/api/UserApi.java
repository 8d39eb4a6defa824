/*
 * Retrofit declaration of the user area's endpoints, resolved against the base URL of the Retrofit
 * instance that creates it. GET methods send query parameters; each POST is form-encoded, as
 * Retrofit requires for @Field parameters. Single results come in BaseResponse and lists in
 * PageResponse, each as an Observable that makes the request when subscribed.
 */
package com.soltefen.user.mvp.model.api;

import com.soltefen.user.mvp.model.entity.AccountWithdrawalInfo;
import com.soltefen.user.mvp.model.entity.RewardRecord;
import com.soltefen.user.mvp.model.entity.ShareQrInfo;
import com.soltefen.user.mvp.model.entity.SubordinateListItem;
import com.soltefen.user.mvp.model.entity.UserCenterInfo;
import com.soltefen.user.mvp.model.entity.WithdrawalRecord;

import io.reactivex.Observable;

import me.jessyan.armscomponent.commonsdk.entity.BaseResponse;
import me.jessyan.armscomponent.commonsdk.entity.PageResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The user area's requests. Lists take a 1-based page; a null query value is left out.
 */
public interface UserApi {
    @GET("auction/user/center_info")
    Observable<BaseResponse<UserCenterInfo>> userCenterInfo();

    @FormUrlEncoded
    @POST("auction/user/change_password")
    Observable<BaseResponse<Object>> changeLoginPassword(@Field("old_password") String oldPassword, @Field("password") String password,
                                                         @Field("captcha") String captcha);

    @FormUrlEncoded
    @POST("auction/user/set_pay_password")
    Observable<BaseResponse<Object>> setPayPassword(@Field("pay_password") String payPassword, @Field("captcha") String captcha);

    @FormUrlEncoded
    @POST("auction/user/set_operator")
    Observable<BaseResponse<Object>> setOperator(@Field("operator") String operator, @Field("captcha") String captcha);

    @GET("auction/user/share_qr")
    Observable<BaseResponse<ShareQrInfo>> shareQrInfo();

    @GET("auction/withdrawal/info")
    Observable<BaseResponse<AccountWithdrawalInfo>> accountWithdrawalInfo();

    /**
     * Five form fields in one body; a null String argument is omitted from it.
     */
    @FormUrlEncoded
    @POST("auction/withdrawal/add_account")
    Observable<BaseResponse<Object>> addAccountWithdrawal(@Field("mode") String mode, @Field("real_name") String realName,
                                                          @Field("account") String account, @Field("qr_image") String qrImage,
                                                          @Field("pay_password") String payPassword);

    /**
     * account_id is a long, so it can never be absent from the body.
     */
    @FormUrlEncoded
    @POST("auction/withdrawal/del_account")
    Observable<BaseResponse<Object>> delAccountWithdrawal(@Field("account_id") long accountId);

    /**
     * account_id and balance are primitives and always sent; pay_password is dropped when null.
     */
    @FormUrlEncoded
    @POST("auction/withdrawal/submit")
    Observable<BaseResponse<Object>> submitAccountWithdrawal(@Field("account_id") long accountId, @Field("balance") int balance,
                                                             @Field("pay_password") String payPassword);

    @FormUrlEncoded
    @POST("auction/withdrawal/real_name")
    Observable<BaseResponse<Object>> submitRealName(@Field("account_id") long accountId, @Field("id_number") String idNumber,
                                                    @Field("phone") String phone);

    /**
     * Page 2, for example, requests auction/withdrawal/records?page=2.
     */
    @GET("auction/withdrawal/records")
    Observable<PageResponse<WithdrawalRecord>> withdrawalRecordList(@Query("page") int page);

    /**
     * Query parameters follow declaration order: type "a" with page 3 gives
     * reward_records?type=a&page=3, and a null type gives reward_records?page=3.
     */
    @GET("auction/user/reward_records")
    Observable<PageResponse<RewardRecord>> rewardRecordList(@Query("type") String type, @Query("page") int page);

    /**
     * A null keyword is omitted in the same way; page is always sent.
     */
    @GET("auction/user/team")
    Observable<PageResponse<SubordinateListItem>> totalSubordinateList(@Query("keyword") String keyword, @Query("page") int page);

    /**
     * user_id is never omitted: subordinateList(0, 1) requests
     * auction/user/subordinates?user_id=0&page=1.
     */
    @GET("auction/user/subordinates")
    Observable<PageResponse<SubordinateListItem>> subordinateList(@Query("user_id") long userId, @Query("page") int page);
}
