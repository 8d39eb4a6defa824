package me.jessyan.armscomponent.commonsdk.model.api;

import io.reactivex.Observable;

import me.jessyan.armscomponent.commonsdk.entity.BaseResponse;
import me.jessyan.armscomponent.commonsdk.entity.VersionEntity;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * Requests every area shares: SMS codes, the newest version and picture upload.
 */
public interface CommonApi {

    /**
     * event names what the code is for, e.g. "register" or "mobilelogin".
     */
    @FormUrlEncoded
    @POST("wanlshop/sms/send")
    Observable<BaseResponse<Object>> sendSms(@Field("mobile") String mobile, @Field("event") String event, @Header("Cookie") String cookie);

    @GET("wanlshop/common/version")
    Observable<BaseResponse<VersionEntity>> checkVersion();

    /**
     * image is a data URI ("data:image/png;base64,..."); data of the reply is the picture's URL.
     */
    @FormUrlEncoded
    @POST("wanlshop/common/upload_base64")
    Observable<BaseResponse<String>> uploadBase64Image(@Field("image") String image);
}
