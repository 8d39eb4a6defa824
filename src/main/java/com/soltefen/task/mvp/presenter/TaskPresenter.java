/*
 * Drives the task screen. On resume it loads the question list and then the answer statistics; it
 * also submits answers, checks and credits reward ads, and posts data reports. Each request goes
 * through the task model, is subscribed with the shared error handler and reports back through the
 * view callbacks. The only state is mIsInit, which turns true after the first successful question
 * load and stops later resumes from reloading. Answer submission and ad crediting both re-fetch
 * the statistics after any response.
 */
package com.soltefen.task.mvp.presenter;

import android.app.Application;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.mvp.IModel;
import com.soltefen.task.mvp.contract.TaskContract;
import com.soltefen.task.mvp.model.TaskModel;
import com.soltefen.task.mvp.model.bean.AnswerStatistics;
import com.soltefen.task.mvp.model.bean.Question;
import com.soltefen.task.mvp.model.bean.RewardInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.armscomponent.commonsdk.entity.BaseResponse;
import me.jessyan.armscomponent.commonsdk.utils.RxUtils;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

@FragmentScope
public class TaskPresenter extends BasePresenter<IModel, TaskContract.TaskView> {
    @Inject
    AppManager mAppManager;
    @Inject
    Application mApplication;
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    TaskModel mTaskModel;
    /**
     * Set only after a successful question load and never reset, so a failed load is retried on
     * the next resume.
     */
    private boolean mIsInit;

    @Inject
    public TaskPresenter(TaskContract.TaskView view) {
        super(view);
    }

    // requests data on every resume until the question list has loaded successfully
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void initDatas() {
        // Once a load has succeeded, resume calls skip the fetch.
        if (!mIsInit) {
            requestDatas();
        }
    }

    /**
     * Unlike initDatas, reloads regardless of mIsInit.
     */
    public void requestDatas() {
        questionList();
    }

    public void questionList() {
        // doOnError ends the refresh on a network or parse error before the subscriber's error
        // handling runs.
        mTaskModel.questionList()
                .compose(RxUtils.applySchedulers(mRootView))
                .doOnError(e -> mRootView.finishRefresh())
                .subscribe(new ErrorHandleSubscriber<BaseResponse<List<Question>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseResponse<List<Question>> listBaseResponse) {
                        handleResponse(listBaseResponse);
                    }

                    public void handleResponse(BaseResponse<List<Question>> response) {
                        if (response.isSuccess()) {
                            mIsInit = true;
                            mRootView.setQuestionList(response.getResult());
                            // Statistics are chained after questions; their doFinally ends the
                            // refresh. A failed question fetch ends it here or in doOnError.
                            answerStatisticalInfo();
                        } else {
                            mRootView.finishRefresh();
                            mRootView.showMessage(response.getMessage());
                        }
                    }
                });
    }

    public void answerStatisticalInfo() {
        // Schedules with Schedulers.io and the main thread directly rather than through RxUtils.
        // doFinally ends the refresh on success, error or disposal, so every caller, answer
        // submission and ad crediting included, also triggers finishRefresh.
        mTaskModel.answerStatisticalInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> mRootView.finishRefresh())
                .subscribe(new ErrorHandleSubscriber<BaseResponse<AnswerStatistics>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseResponse<AnswerStatistics> baseResponse) {
                        handleResponse(baseResponse);
                    }

                    public void handleResponse(BaseResponse<AnswerStatistics> response) {
                        // A response that is not a success shows nothing.
                        if (response.isSuccess()) {
                            mRootView.showAnswerStatisticalInfo(response.getResult());
                        }
                    }
                });
    }

    public void submitQuestionOption(long ansId, String ansCorrect) {
        // The answer id and the chosen answer are sent as form fields; the view hears the outcome
        // through the dialog and the success or fail callbacks.
        mTaskModel.submitQuestionOption(ansId, ansCorrect)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<RewardInfo>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseResponse<RewardInfo> response) {
                        handleResponse(response);
                    }

                    public void handleResponse(BaseResponse<RewardInfo> response) {
                        // Statistics are refreshed first on every response, success or not.
                        answerStatisticalInfo();
                        RewardInfo reward = response.getResult();
                        // The red-packet dialog is shown whenever a result body exists, even if
                        // the response is not a success.
                        if (reward != null) {
                            mRootView.showRedPacketRewardDialog(reward);
                        }
                        if (response.isSuccess()) {
                            // Example: a success with reward 5 calls answerSuccessfully(5); a
                            // success with no body calls answerSuccessfully(0).
                            mRootView.answerSuccessfully(reward != null ? reward.getReward() : 0);
                        } else {
                            mRootView.showMessage(response.getMessage());
                            mRootView.answerFail();
                        }
                    }
                });
    }

    public void canWatchRewardAd(String channels) {
        // Only a success response lets the view start the ad; otherwise the server message is
        // shown.
        mTaskModel.canWatchRewardAd(channels)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse>(mErrorHandler) {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        handleResponse(baseResponse);
                    }

                    public void handleResponse(BaseResponse response) {
                        if (response.isSuccess()) {
                            mRootView.watchRewardAd();
                        } else {
                            mRootView.showMessage(response.getMessage());
                        }
                    }
                });
    }

    public void getVideoAdReward(String channels, int is_mode, String advertMoney,String transId,String adId) {
        mTaskModel.getVideoAdReward(channels, is_mode,advertMoney,transId, adId)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<Integer>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseResponse<Integer> integerBaseResponse) {
                        handleResponse(integerBaseResponse);
                    }

                    public void handleResponse(BaseResponse<Integer> response) {
                        // Statistics reload even when crediting fails.
                        answerStatisticalInfo();
                        if (response.isSuccess()) {
                            // The result is the credited coin count, passed on as the amount to
                            // show.
                            mRootView.showRewardCoin(response.getResult());
                        }
                        // The server message is shown on both success and failure.
                        mRootView.showMessage(response.getMessage());
                    }
                });
    }

    public void postErrorInfo(String data) {
        // Uses background schedulers with no view binding, and the response is ignored, so
        // reporting has no visible effect.
        mTaskModel.postErrorInfo(data).compose(RxUtils.applyBackgroundSchedulers()).subscribe(
                new ErrorHandleSubscriber<BaseResponse>(mErrorHandler) {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        handleResponse(baseResponse);
                    }

                    public void handleResponse(BaseResponse response) {
                    }
                }
        );
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the injected collaborators after the base cleanup so the destroyed presenter no
        // longer holds them.
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }
}
