/*
 * Data layer of the user area: each method fetches the Retrofit UserApi service from the
 * repository manager and returns its Observable as is, adding no threading, caching or error
 * handling. Callers choose schedulers and subscribe, and nothing is sent before that. No argument
 * is checked here.
 */
package com.soltefen.user.mvp.model;

import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.soltefen.user.mvp.model.api.UserApi;
import com.soltefen.user.mvp.model.entity.AccountWithdrawalInfo;
import com.soltefen.user.mvp.model.entity.RewardRecord;
import com.soltefen.user.mvp.model.entity.ShareQrInfo;
import com.soltefen.user.mvp.model.entity.SubordinateListItem;
import com.soltefen.user.mvp.model.entity.UserCenterInfo;
import com.soltefen.user.mvp.model.entity.WithdrawalRecord;

import io.reactivex.Observable;

import javax.inject.Inject;

import me.jessyan.armscomponent.commonsdk.entity.BaseResponse;
import me.jessyan.armscomponent.commonsdk.entity.PageResponse;

/**
 * The user area's data: each method is one request of UserApi. Where a caller's parameter name
 * differs from what it passes, the request field is named for the value (see UserApi).
 */
public class UserModel extends BaseModel {

    /**
     * Dagger builds it through this constructor; the base class keeps the repository manager as
     * mRepositoryManager.
     */
    @Inject
    public UserModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * Looked up on every call rather than kept in a field; whether the instance is reused is up to
     * the repository manager.
     */
    private UserApi api() {
        return mRepositoryManager.obtainRetrofitService(UserApi.class);
    }

    public Observable<BaseResponse<UserCenterInfo>> userCenterInfo() {
        return api().userCenterInfo();
    }

    /**
     * authenticCode is sent in the captcha field; with form encoding, a null argument is left out
     * of the body.
     */
    public Observable<BaseResponse<Object>> changeLoginPassword(String oldPassword, String password, String authenticCode) {
        return api().changeLoginPassword(oldPassword, password, authenticCode);
    }

    public Observable<BaseResponse<Object>> setPayPassword(String password, String authenticCode) {
        return api().setPayPassword(password, authenticCode);
    }

    public Observable<BaseResponse<Object>> setOperator(String number, String authenticCode) {
        return api().setOperator(number, authenticCode);
    }

    public Observable<BaseResponse<ShareQrInfo>> shareQrInfo() {
        return api().shareQrInfo();
    }

    public Observable<BaseResponse<AccountWithdrawalInfo>> accountWithdrawalInfo() {
        return api().accountWithdrawalInfo();
    }

    /**
     * All five strings are form fields of one POST; any that is null is omitted.
     */
    public Observable<BaseResponse<Object>> addAccountWithdrawal(String mode, String realName, String account, String qrImage, String payPassword) {
        return api().addAccountWithdrawal(mode, realName, account, qrImage, payPassword);
    }

    public Observable<BaseResponse<Object>> delAccountWithdrawal(long id) {
        return api().delAccountWithdrawal(id);
    }

    /**
     * accountId and balance are primitives, so both are always sent; balance is an int, so no
     * fractional amount can be requested.
     */
    public Observable<BaseResponse<Object>> submitAccountWithdrawal(long accountId, int balance, String payPassword) {
        return api().submitAccountWithdrawal(accountId, balance, payPassword);
    }

    public Observable<BaseResponse<Object>> submitRealName(long accountId, String idNumber, String phone) {
        return api().submitRealName(accountId, idNumber, phone);
    }

    /**
     * The model holds no paging state: the caller tracks page, and asking for the same page twice
     * makes two requests.
     */
    public Observable<PageResponse<WithdrawalRecord>> withdrawalRecordList(int page) {
        return api().withdrawalRecordList(page);
    }

    /**
     * A null type lists every record.
     */
    public Observable<PageResponse<RewardRecord>> rewardRecordList(String type, int page) {
        // Retrofit drops a null type from the query, which is how the unfiltered list is asked
        // for.
        return api().rewardRecordList(type, page);
    }

    /**
     * The whole team below the user; a null keyword filters nothing.
     */
    public Observable<PageResponse<SubordinateListItem>> totalSubordinateList(String keyword, int page) {
        return api().totalSubordinateList(keyword, page);
    }

    /**
     * The direct subordinates of userId, or of the user when userId is 0.
     */
    public Observable<PageResponse<SubordinateListItem>> subordinateList(long userId, int page) {
        // userId is a long, so it is always in the query; 0 goes out as user_id=0 rather than
        // being left out.
        return api().subordinateList(userId, page);
    }
}
