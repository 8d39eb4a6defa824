/*
 * Retrofit declarations for the login module's HTTP endpoints, each returning an RxJava Observable
 * of the server's BaseResponse envelope. Every call except getUserInfo is a form-encoded POST
 * whose @Field parameters become the request body. getUserInfo is a parameterless GET. Paths are
 * relative, so Retrofit resolves them against its configured base URL. Some target api.php with
 * query-string routing, and others are plain paths.
 */
package com.soltefen.login.mvp.model.api.service;

import io.reactivex.Observable;

import me.jessyan.armscomponent.commonsdk.entity.BaseResponse;
import me.jessyan.armscomponent.commonsdk.entity.UserInfo;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface LoginApi {

    /**
     * Adds a fixed pay_type header to this one request, in addition to the form body.
     */
    @Headers("pay_type:wechatangelwap")
    @FormUrlEncoded
    @POST("api.php?i=96&c=entry&m=wx_shop&do=mobile&r=mulan.member.bind_weixin")
    Observable<BaseResponse<UserInfo>> bindWeixin(@Field("weixin") String weixin);

    @FormUrlEncoded
    @POST("api.php?i=1&c=entry&p=UserBean&do=Apis&m=sz_yi&op=qqlogin")
    Observable<BaseResponse<UserInfo>> qqLogin(@Field("access_token") String accessToken, @Field("openid") String openId);

    /**
     * The cookie goes out as a Cookie request header rather than a form field, and isres carries
     * the text form of a boolean.
     */
    @FormUrlEncoded
    @POST("api.php?i=1&c=entry&p=UserBean&do=Apis&m=sz_yi&op=sendcode")
    Observable<BaseResponse> sendSms(@Field("mobile") String mobile, @Field("verifycode") String verifyCode, @Header("Cookie") String cookie, @Field("isres") String isRes);

    @FormUrlEncoded
    @POST("api.php?i=1&c=entry&p=UserBean&do=Apis&m=sz_yi&op=sendbindcode")
    Observable<BaseResponse<String>> sendBindSms(@Field("mobile") String mobile);

    @FormUrlEncoded
    @POST("api.php?i=1&c=entry&p=UserBean&do=Apis&m=sz_yi&op=wxbind")
    Observable<BaseResponse<UserInfo>> bindPhoneAndLogin(@Field("mobile") String mobile, @Field("code") String code, @Field("incode") String inCode, @Field("bindcode") String bindCode);

    @FormUrlEncoded
    @POST("wanlshop/user/login")
    Observable<BaseResponse<String>> login(@Field("account") String account, @Field("loginType") String loginType,
                                           @Field("password") String password, @Field("verifycode") String verifyCode, @Field("captcha") String captcha);

    @FormUrlEncoded
    @POST("wanlshop/user/register")
    Observable<BaseResponse<String>> register(@Field("mobile") String mobile, @Field("code") String code, @Field("password") String password,
                                              @Field("pay_password") String payPassword, @Field("invite_code") String inviteCode,
                                              @Field("superior_code") String superiorCode, @Field("captcha") String captcha);

    /**
     * Callers of LoginModel never see the event field, because LoginModel always sends "changepwd"
     * in it.
     */
    @FormUrlEncoded
    @POST("wanlshop/user/resetpwd")
    Observable<BaseResponse> forgotPassword(@Field("mobile") String mobile, @Field("captcha") String captcha, @Field("newpassword") String newPassword,
                                            @Field("event") String event);

    /**
     * NewLoginPresenter calls this immediately after storing the token from a login or register
     * response.
     */
    @GET("auction/user/user_counts")
    Observable<BaseResponse<UserInfo>> getUserInfo();
}
