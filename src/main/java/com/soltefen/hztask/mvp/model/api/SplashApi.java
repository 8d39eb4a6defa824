/*
 * Declares the Retrofit GET for the app config, whose BaseResponse wraps an AppConfig.
 */
package com.soltefen.hztask.mvp.model.api;

import io.reactivex.Observable;

import me.jessyan.armscomponent.commonsdk.entity.AppConfig;
import me.jessyan.armscomponent.commonsdk.entity.BaseResponse;

import retrofit2.http.GET;

public interface SplashApi {

    @GET("auction/config/app_config")
    Observable<BaseResponse<AppConfig>> getAppConfigInfo();
}
