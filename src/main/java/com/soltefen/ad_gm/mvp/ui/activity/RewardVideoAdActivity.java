/*
 * Shows one rewarded video ad and hands the outcome back to the launching activity as an activity
 * result. start() passes a comma-separated list of code ids plus an answer id. initData builds the
 * show listener, creates a RewardAdManager whose load callbacks drive the flow, and loads the
 * first id. When the ad is cached it is shown and its eCPM is submitted through the presenter.
 * Reward and click callbacks write extras into the shared mDataIntent, and close or error
 * callbacks finish the activity.
 */
package com.soltefen.ad_gm.mvp.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.soltefen.ad_gm.app.manager.RewardAdManager;
import com.soltefen.ad_gm.di.component.DaggerRewardVideoComponent;
import com.soltefen.ad_gm.mvp.contract.RewardVideoContract;
import com.soltefen.ad_gm.mvp.presenter.RewardVideoPresenter;

import java.util.HashMap;
import java.util.Map;

import me.jessyan.armscomponent.commonres.R;
import me.jessyan.armscomponent.commonsdk.utils.UserInfoHelper;
import me.jessyan.armscomponent.commonsdk.utils.WeakHandler;

public class RewardVideoAdActivity extends BaseActivity<RewardVideoPresenter> implements RewardVideoContract.View, WeakHandler.MessageCallback {

    /**
     * Read only by loadRewardVideoAd, which is a separate load path from the RewardAdManager flow
     * started in initData.
     */
    private TTAdNative mTTAdNative;
    /**
     * Set in the onRewardVideoAdLoad callback of loadRewardVideoAd and shown later by handleMsg.
     */
    private TTRewardVideoAd mTTRewardVideoAd;
    /**
     * A 1-based position in mCodeIds, so every array access subtracts one.
     */
    private int mCurrentCount = 1;
    /**
     * Replaced in initData by the number of ids in mCodeIds.
     */
    private int mMaxCount = 3;//默认最多3个id请求数据
    private final WeakHandler mHandler = new WeakHandler(this);
    private String[] mCodeIds;
    private Context mContext;
    /**
     * Collects every extra returned to the caller (answerId, AdClicked, data, transId, reward).
     * These extras reach the caller only after one of the onRewardVerify callbacks passes this
     * intent to setResult; otherwise the activity finishes with Android's default RESULT_CANCELED
     * and no data.
     */
    private Intent mDataIntent = new Intent();
    private String mAnswerId;
    private RewardAdManager mAdRewardManager;
    /**
     * Set true by the load callbacks and cleared once the ad is shown, so showRewardAd only shows
     * an ad after a fresh load signal.
     */
    private boolean mLoadSuccess;
    //穿山甲监听
    private GMRewardedAdListener mGMRewardedAdListener;

    /**
     * The caller must handle request code 274 in onActivityResult. codeId may hold several ids
     * separated by commas.
     */
    public static void start(Activity activity, String answerId, String codeId) {
        Bundle bundle = new Bundle();
        bundle.putString("codeId", codeId);
        bundle.putString("answerId", answerId);
        Intent intent = new Intent(activity, RewardVideoAdActivity.class);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 274);
    }


    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerRewardVideoComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_video_ad;
    }


    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Kept so later code can refer to the activity as a Context.
        mContext = this;
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String codeId = bundle.getString("codeId");
            mAnswerId = bundle.getString("answerId");
            // answerId is written before any ad event, so it is present in any result the caller
            // receives.
            mDataIntent.putExtra("answerId", mAnswerId);
            mCodeIds = codeId.split(",");
            if (mCodeIds != null && mCodeIds.length > 0) {
                // For example, "a,b" gives mCodeIds {"a","b"} and mMaxCount 2, and the first load
                // below uses mCodeIds[0], "a".
                mMaxCount = mCodeIds.length;
                Log.d(TAG, "codeId:" + codeId + "~mCodeIds:length:" + mCodeIds.length + "~i:" + mCodeIds[mCurrentCount - 1]);
                // The listener must exist before a cached callback reaches showRewardAd, which
                // attaches it to the ad. The manager must exist before loadAd is called on it
                // below, so these two calls must come first.
                initListener();
                initAdLoader();
                //初始化广告
                mAdRewardManager.loadAd(mAnswerId,mCodeIds[mCurrentCount - 1], 1);
            }
        }


    }

    public void initListener() {
        mGMRewardedAdListener = new GMRewardedAdListener() {
            @Override
            public void onRewardedAdShow() {
                Log.d(TAG, "onRewardedAdShow");
            }

            @Override
            public void onRewardedAdShowFail(AdError adError) {

                // A null error returns without finishing, so the activity stays open in that case.
                if (adError == null) {
                    return;
                }

                Log.d(TAG, "onRewardedAdShowFail, errCode: " + adError.code + ", errMsg: " + adError.message);
                // The isFinishing check stops a second toast and finish call when the activity is
                // already closing.
                if (!isFinishing()) {
                    showMessage("\u89c6\u9891\u5e7f\u544a\u8bf7\u6c42\u5931\u8d25: errCode: " + adError.code + ", errMsg: " + adError.message);
                    killMyself();
                }
            }

            @Override
            public void onRewardClick() {
                Log.d(TAG, "onRewardClick");
                // The click flag rides in mDataIntent and reaches the caller only together with a
                // RESULT_OK set in onRewardVerify.
                mDataIntent.putExtra("AdClicked", true);
            }

            @Override
            public void onRewardedAdClosed() {
                Log.d(TAG, "onRewardedAdClosed");
                // Closing the ad also ends the activity, and the caller then receives whatever
                // result was set before this point.
                killMyself();
            }

            @Override
            public void onVideoComplete() {
                Log.d(TAG, "onVideoComplete");
            }

            @Override
            public void onVideoError() {
                Log.d(TAG, "onVideoError");
                killMyself();
            }

            @Override
            public void onRewardVerify(RewardItem rewardItem) {
                // 若isGroMoreServerSideVerify = true，则根据服务端的验证结果处理
                Log.d(TAG, "onRewardVerify");
                // Custom data can be absent. In that case both verification branches are skipped,
                // but the reward extra and RESULT_OK below are still set.
                Map customData = rewardItem.getCustomData();
                if (customData != null) {
                    Boolean isGroMoreServerSideVerify = (Boolean) customData.get("isGroMoreServerSideVerify");
                    Log.d(TAG, "isGroMoreServerSideVerify:" + isGroMoreServerSideVerify);
                    if (isGroMoreServerSideVerify != null && isGroMoreServerSideVerify) {

                        boolean verify = rewardItem.rewardVerify();

                        Integer reason = (Integer) customData.get("reason");//开发者服务器回传的reason，开发者不传时为空
                        if (reason != null) {
                            Log.d(TAG, "rewardItem\uff0c\u5f00\u53d1\u8005\u670d\u52a1\u5668\u56de\u4f20\u7684reason\uff0c\u5f00\u53d1\u8005\u4e0d\u4f20\u65f6\u4e3a\u7a7a");
                        }
                        // 验证失败或错误码不为20000时，把错误信息回传给调用方
                        Integer errorCode = (Integer) customData.get("errorCode");
                        // For example, verify true with errorCode 20000 or null adds no "data"
                        // extra, while verify false adds it whatever the code is. The caller can
                        // therefore detect a failed check by the presence of "data".
                        if (!verify || (errorCode != null && errorCode != 20000)) {
                            String errorMsg = (String) customData.get("errorMsg");
                            Map<String, String> data = new HashMap<>();
                            data.put("isVerify", String.valueOf(verify));
                            data.put("answerId", mAnswerId);
                            // The user id is converted with String.valueOf, so the JSON always
                            // holds it as a string.
                            data.put("userId", String.valueOf(UserInfoHelper.getInstance().getUserId()));
                            data.put("errorCode", String.valueOf(errorCode));
                            data.put("errorMsg", errorMsg);
                            data.put("customData", customData.toString());

                            // The eCPM string is added only when the ad reports show information.
                            GMAdEcpmInfo ecpmInfo = mAdRewardManager.getRewardAd().getShowEcpm();
                            if (ecpmInfo != null) {
                                data.put("adEcpmInfo", ecpmInfo.toString());
                            }
                            mDataIntent.putExtra("data", GsonUtils.toJson(data));
                            Log.d(TAG, "rewardItem, gromore\u670d\u52a1\u7aef\u9a8c\u8bc1\u5f02\u5e38\u65f6\u7684\u9519\u8bef\u4fe1\u606f\uff0c\u672a\u53d1\u751f\u5f02\u5e38\u65f6\u4e3a0\u621620000\uff1aerrorCode:" + errorCode + ", errMsg: " + errorMsg);
                        }

                        String extra = (String) customData.get("gromoreExtra");
                        Log.d(TAG, "rewardItem, \u5f00\u53d1\u8005\u901a\u8fc7AdSlot\u4f20\u5165\u7684extra\u4fe1\u606f\uff0c\u4f1a\u900f\u4f20\u7ed9\u5a92\u4f53\u7684\u670d\u52a1\u5668\u3002\u5f00\u53d1\u8005\u4e0d\u4f20\u65f6\u4e3a\u7a7a\uff0cextra:" + extra);

                        String transId = (String) customData.get("transId");
                        Log.d(TAG, "rewardItem, gromore\u670d\u52a1\u7aef\u9a8c\u8bc1\u4ea7\u751f\u7684transId\uff0c\u4e00\u6b21\u5e7f\u544a\u64ad\u653e\u4f1a\u4ea7\u751f\u7684\u552f\u4e00\u7684transid: " + transId);
                        // transId is stored whether or not verification passed.
                        mDataIntent.putExtra("transId", transId);
                    } else {
                        // Without server-side verification this branch only logs, and for an
                        // adnName of "gdt" it logs that network's transId.
                        String adnName = (String) customData.get("adnName");
                        if (!TextUtils.isEmpty(adnName)) {
                            switch (adnName) {
                                case "gdt":
                                    Log.d(TAG, "rewardItem gdt: " + customData.get("transId"));
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                }
                // The shown ad's pre-eCPM becomes the "reward" extra. Any exception from reading
                // it is caught, so a failure here still lets setResult run.
                GMAdEcpmInfo advertiserAdInfo = mAdRewardManager.getRewardAd().getShowEcpm();
                if (advertiserAdInfo != null) {
                    try {
                        mDataIntent.putExtra("reward", advertiserAdInfo.getPreEcpm());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                Log.d(TAG, "onRewardVerify:" + rewardItem.getAmount());
                // RESULT_OK is set on every call to this method, including when server-side
                // verification failed.
                setResult(RESULT_OK, mDataIntent);
            }

            @Override
            public void onSkippedVideo() {
            }
        };
    }

    public void initAdLoader() {
        // Callbacks registered here drive the whole RewardAdManager path: load failure finishes,
        // load success records state, and caching triggers the show.
        mAdRewardManager = new RewardAdManager(this, new GMRewardedAdLoadCallback() {
            @Override
            public void onRewardVideoLoadFail(AdError adError) {
                //广告加载失败
                mLoadSuccess = false;
                Log.e(TAG, "load RewardVideo ad error : " + adError.code + ", " + adError.message);
                mAdRewardManager.logLoadFailInfo();
                // One load failure ends the activity. This path does not try the next id in
                // mCodeIds.
                killMyself();
            }

            @Override
            public void onRewardVideoAdLoad() {
                mLoadSuccess = true;
                Log.e(TAG, "load RewardVideo ad success !");
                mAdRewardManager.logLoadInfo();
                // A successful load only records state and logs, and showing waits for the cached
                // callback.
                mAdRewardManager.logLoadFailInfo();
            }

            @Override
            public void onRewardVideoCached() {
                mLoadSuccess = true;
                mAdRewardManager.logLoadInfo();
                Log.d(TAG, "onRewardVideoCached....\u7f13\u5b58\u6210\u529f");
                //广告缓存成功，可以弹窗
                showRewardAd();
                GMRewardAd rewardAd = mAdRewardManager.getRewardAd();
                //然后可以直接上传广告信息到服务器
                if (rewardAd != null && rewardAd.getShowEcpm() != null) {
                    // The eCPM is submitted only when the ad exposes show information. It is read
                    // again from the manager after the show call.
                    mPresenter.sumitAdEcpmInfo(mAnswerId, rewardAd.getShowEcpm());
                }
            }
        });
    }


    private void showRewardAd() {
        // Both branches that cannot show end the activity with a toast, so the user is never left
        // on an empty screen.
        if (mLoadSuccess && mAdRewardManager != null) {
            if (mAdRewardManager.getRewardAd() != null && mAdRewardManager.getRewardAd().isReady()) {
                // The listener is attached just before showing so that reward, click and close
                // events from this ad reach mDataIntent.
                mAdRewardManager.getRewardAd().setRewardAdListener(mGMRewardedAdListener);
                mAdRewardManager.getRewardAd().showRewardAd(RewardVideoAdActivity.this);
                mAdRewardManager.logShowInfo();
                // Clearing the flag means a later call without a new load callback takes the else
                // branch and finishes.
                mLoadSuccess = false;
            } else {
                showMessage("\u5f53\u524d\u5e7f\u544a\u4e0d\u6ee1\u8db3show\u7684\u6761\u4ef6");
                killMyself();
            }
        } else {
            showMessage("\u8bf7\u5148\u52a0\u8f7d\u5e7f\u544a");
            killMyself();
        }
    }

    @Override
    public void handleMsg(Message msg) {
        // Message 1 is sent from onRewardVideoCached in loadRewardVideoAd, which has already
        // stored mTTRewardVideoAd. Showing through mHandler moves the call out of the SDK
        // callback.
        if (msg.what == 1) {
            //展示广告
            mTTRewardVideoAd.showRewardVideoAd(this);
        }
    }

    /**
     * 加载激励视频
     */
    public void loadRewardVideoAd(final String codeId) {

        //创建激励视频广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId) //广告位id
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(500, 500)
                .setUserID(UserInfoHelper.getInstance().getUserId() + "")//用户id
                .setOrientation(1)//期望视频的播放方向
                .setMediaExtra("media_extra") //用户透传的信息
                .setAdLoadType(TTAdLoadType.PRELOAD)
                .build();

        //请求广告，失败时依次尝试下一个广告位id
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {

            @Override
            public void onError(int code, String message) {
                // The post-increment compares the old count. With three ids the first error checks
                // 1>=3, advances to 2 and loads mCodeIds[1]. The second checks 2>=3, advances to 3
                // and loads mCodeIds[2]. The third checks 3>=3, and then the toast is shown and
                // the activity finishes.
                if (mCurrentCount++ >= mMaxCount) {
                    if (!isFinishing()) {
                        showMessage("\u89c6\u9891\u5e7f\u544a\u8bf7\u6c42\u5931\u8d25:" + message);
                        killMyself();
                    }
                } else {
                    loadRewardVideoAd(mCodeIds[mCurrentCount - 1]);
                    // Logs the id that failed alongside the id now being requested.
                    LogUtils.d("codeId:" + codeId + "~mCodeIds:length:" + mCodeIds.length + "~i:" + mCodeIds[mCurrentCount - 1]);
                }
            }

            @Override
            public void onRewardVideoAdLoad(final TTRewardVideoAd ad) {
                mTTRewardVideoAd = ad;
                mTTRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        LogUtils.d(TAG, "onSjmAdClick");
                        // Sets the same click flag used by the RewardAdManager path.
                        mDataIntent.putExtra("AdClicked", true);
                    }

                    @Override
                    public void onAdClose() {
                        LogUtils.d("rewardVideoAd onAdClose");
                        killMyself();

                    }

                    @Override
                    public void onVideoComplete() {
                        LogUtils.d("rewardVideoAd complete");

                    }

                    @Override
                    public void onVideoError() {
                        killMyself();
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                        LogUtils.d("verify:" + rewardVerify + " amount:" + rewardAmount + " name:" + rewardName);
                        // RESULT_OK is set whatever rewardVerify says, and the verification
                        // details are only logged.
                        setResult(RESULT_OK, mDataIntent);
                    }

                    @Override
                    public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {

                    }

                    @Override
                    public void onSkippedVideo() {
                    }
                });

            }

            @Override
            public void onRewardVideoCached() {
                LogUtils.d("rewardVideoAd video cached");
                // Showing is deferred to handleMsg through the handler instead of being done
                // inside this callback.
                mHandler.sendEmptyMessage(1);
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {

            }
        });

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(@NonNull String message) {
        // Empty messages are dropped, so no blank toast is shown.
        if (!TextUtils.isEmpty(message))
            ToastUtils.showShort(message);
    }

    @Override
    public void killMyself() {
        // Every path that ends the flow goes through here, and the result set so far is delivered
        // on finish.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The manager is created only when the launch intent had extras, hence the null check
        // before releasing it.
        if (mAdRewardManager != null) {
            mAdRewardManager.destroy();
        }
    }
}
