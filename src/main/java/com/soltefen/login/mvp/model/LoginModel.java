/*
 * Thin data layer for login, registration and account recovery. Each method looks up the LoginApi
 * Retrofit service through the repository manager inherited from BaseModel and returns the
 * resulting Observable without subscribing to it, so no request is sent until a presenter
 * subscribes. Only sendSms and forgotPassword adapt their arguments. The other methods pass theirs
 * straight through in the same order.
 */
package com.soltefen.login.mvp.model;

import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.soltefen.login.mvp.model.api.service.LoginApi;

import io.reactivex.Observable;

import javax.inject.Inject;

import me.jessyan.armscomponent.commonsdk.entity.BaseResponse;
import me.jessyan.armscomponent.commonsdk.entity.UserInfo;

public class LoginModel extends BaseModel{
    /**
     * Dagger supplies the repository manager, and BaseModel keeps it as mRepositoryManager for
     * every request method below.
     */
    @Inject
    public LoginModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * 登录
     */
    public Observable<BaseResponse<String>> login(String account, String loginType, String password, String verifyCode, String captcha){
        // The String result of a successful response is what the presenters store as the login
        // token.
        return mRepositoryManager.obtainRetrofitService(LoginApi.class)
                .login(account, loginType, password, verifyCode, captcha);
    }

    public Observable<BaseResponse<UserInfo>> wxLogin(String weixin){
        return mRepositoryManager.obtainRetrofitService(LoginApi.class)
                .bindWeixin(weixin);
    }

    public Observable<BaseResponse<UserInfo>> qqLogin(String accessToken, String openId){
        return mRepositoryManager.obtainRetrofitService(LoginApi.class)
                .qqLogin(accessToken, openId);
    }

    /**
     * 发送短信
     */
    public Observable<BaseResponse> sendSms(String mobile, String verifyCode, String cookie, boolean isRes) {
        // The boolean is sent as text, so true becomes the form value "true" and false becomes
        // "false". The cookie travels as a Cookie header, not as a form field.
        return mRepositoryManager.obtainRetrofitService(LoginApi.class)
                .sendSms(mobile, verifyCode, cookie, String.valueOf(isRes));
    }

    public Observable<BaseResponse<String>> sendBindSms(String mobile) {
        return mRepositoryManager.obtainRetrofitService(LoginApi.class)
                .sendBindSms(mobile);
    }

    public Observable<BaseResponse<UserInfo>> bindPhoneAndLogin(String mobile, String code, String inCode, String bindCode) {
        return mRepositoryManager.obtainRetrofitService(LoginApi.class)
                .bindPhoneAndLogin(mobile, code, inCode, bindCode);
    }

    public Observable<BaseResponse<String>> register(String mobile, String code, String password, String payPassword, String inviteCode, String superiorCode, String captcha) {
        return mRepositoryManager.obtainRetrofitService(LoginApi.class)
                .register(mobile, code, password, payPassword, inviteCode, superiorCode, captcha);
    }

    public Observable<BaseResponse> forgotPassword(String mobile, String captcha, String newPassword) {
        // Always adds the fixed event value "changepwd", so callers supply only the mobile number,
        // captcha and new password.
        return mRepositoryManager.obtainRetrofitService(LoginApi.class)
                .forgotPassword(mobile, captcha, newPassword, "changepwd");
    }

    public Observable<BaseResponse<UserInfo>> getUserInfo() {
        return mRepositoryManager.obtainRetrofitService(LoginApi.class)
                .getUserInfo();
    }
}
