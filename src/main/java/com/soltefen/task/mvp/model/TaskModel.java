/*
 * Wraps each task endpoint in a Retrofit call obtained from the repository manager and returns the
 * Observable for the presenter to schedule and subscribe to. Each method fetches the service again
 * on every call. Most methods pass their arguments straight through. The video reward call first
 * builds an encrypted payload from the ad id, the amount and the configured app id, then sends it
 * alongside the plain fields.
 */
package com.soltefen.task.mvp.model;

import com.goodl.aes.FooTools;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.soltefen.task.mvp.model.api.TaskApi;
import com.soltefen.task.mvp.model.bean.AnswerStatistics;
import com.soltefen.task.mvp.model.bean.Question;
import com.soltefen.task.mvp.model.bean.RewardInfo;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.armscomponent.commonsdk.entity.AppConfig;
import me.jessyan.armscomponent.commonsdk.entity.BaseResponse;
import me.jessyan.armscomponent.commonsdk.utils.AppConfigManager;
import me.jessyan.armscomponent.commonsdk.utils.RsaUtils;

public class TaskModel extends BaseModel {

    @Inject
    public TaskModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    public Observable<BaseResponse<List<Question>>> questionList() {
        return mRepositoryManager.obtainRetrofitService(TaskApi.class).fetchQuestions();
    }

    public Observable<BaseResponse<RewardInfo>> submitQuestionOption(long ansId, String ansCorrect) {
        return mRepositoryManager.obtainRetrofitService(TaskApi.class).startAnswer(ansId, ansCorrect);
    }

    public Observable<BaseResponse<AnswerStatistics>> answerStatisticalInfo() {
        return mRepositoryManager.obtainRetrofitService(TaskApi.class).fetchAnswerInfo();
    }

    /**
     * The package name is sent as the channels query parameter of the ad check.
     */
    public Observable<BaseResponse> canWatchRewardAd(String packageName) {
        return mRepositoryManager.obtainRetrofitService(TaskApi.class).checkAdvertInfo(packageName);
    }

    public Observable<BaseResponse<Integer>> getVideoAdReward(String channels, int is_mode, String advertMoney, String transId, String adId) {
        // The app id comes from the shared config singleton. A null id stays an empty string, so
        // the formatted payload never contains the text null in its place.
        AppConfig appConfig = AppConfigManager.getInstance().getAppConfigInfo();
        String appId = "";
        // Example: adId "a1", advertMoney "0.5" and a null app id give the plaintext "a1,0.5,",
        // with a trailing comma.
        if (appConfig.getCsjAppId() != null) {
            appId = appConfig.getCsjAppId();
        }
        // "adId,advertMoney,appId" is RSA-encrypted with the public key and sent as the data field
        String data = String.format("%s,%s,%s", adId, String.valueOf(advertMoney), appId);
        // If encryption throws, the exception is only printed and the request still goes out with
        // an empty data field.
        String parm = "";
        try {
            // The RSA output is passed through FooTools.method01, and that result becomes the data
            // field.
            parm = FooTools.method01(RsaUtils.encrypt(data, "MFwwDQYJKoZIhvcNAQEBBQADSwAwSAJBAIm6iqxL+advzQgTZtIv/0CZKy8nYBffHMHACaXf3YpfPdK2SzXYBSl7nZ/8SNoozlyXFow/BXtkzHT+8kAkBEECAwEAAQ=="));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The other arguments are also sent as plain fields, so adId and advertMoney reach the
        // server both inside and outside the data field.
        return mRepositoryManager.obtainRetrofitService(TaskApi.class).setAdvertReward(parm, channels, is_mode, advertMoney, transId, adId);
    }

    /**
     * data is forwarded unchanged as the single form field of the report.
     */
    public Observable<BaseResponse> postErrorInfo(String data) {
        return mRepositoryManager.obtainRetrofitService(TaskApi.class).reportEcpm(data);
    }
}
