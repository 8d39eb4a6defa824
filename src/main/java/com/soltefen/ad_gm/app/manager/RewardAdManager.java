/*
 * Each loadAd replaces the held GMRewardAd and clears the recorded error, and a wrapping callback
 * stores a failure before it forwards it, so the log methods only ever describe the latest
 * request. getRewardAd hands that ad to whoever shows it, and it is null until the first loadAd.
 * logShowInfo only has data once the SDK reports a shown ECPM. destroy ends the cycle: it releases
 * the ad and drops the activity that loadAd builds new ads with.
 */
package com.soltefen.ad_gm.app.manager;

import android.app.Activity;
import android.util.Log;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;

import java.util.HashMap;
import java.util.Map;

import me.jessyan.armscomponent.commonsdk.utils.UserInfoHelper;

/**
 * Loads one reward video per code id for its activity and hands the load results to the
 * activity's callback; the log* methods write what the SDK reported.
 */
public class RewardAdManager {
    private static final String TAG = "RewardAdManager";

    /**
     * Passed to every new GMRewardAd; destroy sets it to null.
     */
    private Activity mActivity;
    /**
     * Receives each load event after this class has recorded what it needs.
     */
    private final GMRewardedAdLoadCallback mLoadCallback;
    /**
     * Null until the first loadAd, then replaced by every later one.
     */
    private GMRewardAd mRewardAd;
    /**
     * Kept only so the log lines can name the ad unit.
     */
    private String mCodeId;
    /**
     * Written only by the fail callback and reset by loadAd, so a non-null value belongs to the
     * latest request.
     */
    private AdError mLoadError;

    public RewardAdManager(Activity activity, GMRewardedAdLoadCallback loadCallback) {
        this.mActivity = activity;
        this.mLoadCallback = loadCallback;
    }

    /**
     * The answer id goes with the request as "gromoreExtra", which the SDK passes on to the
     * reward's server-side verification.
     */
    public void loadAd(String answerId, String codeId, int orientation) {
        mCodeId = codeId;
        // Cleared before the new request so an earlier failure is not logged against this load.
        mLoadError = null;
        mRewardAd = new GMRewardAd(mActivity, codeId);
        Map<String, String> customData = new HashMap<>();
        customData.put("gromoreExtra", answerId);
        // The numeric user id from UserInfoHelper is sent as its String form.
        GMAdSlotRewardVideo adSlot = new GMAdSlotRewardVideo.Builder()
                .setUserID(String.valueOf(UserInfoHelper.getInstance().getUserId()))
                .setCustomData(customData)
                .setOrientation(orientation)
                .build();
        mRewardAd.loadAd(adSlot, new GMRewardedAdLoadCallback() {
            @Override
            public void onRewardVideoLoadFail(AdError adError) {
                // Stored before forwarding, so the caller's fail handler can call logLoadFailInfo
                // and see this error.
                mLoadError = adError;
                mLoadCallback.onRewardVideoLoadFail(adError);
            }

            @Override
            public void onRewardVideoAdLoad() {
                mLoadCallback.onRewardVideoAdLoad();
            }

            @Override
            public void onRewardVideoCached() {
                mLoadCallback.onRewardVideoCached();
            }
        });
    }

    public GMRewardAd getRewardAd() {
        return mRewardAd;
    }

    public void logLoadInfo() {
        if (mRewardAd != null) {
            Log.d(TAG, "reward ad loaded, codeId: " + mCodeId + ", ready: " + mRewardAd.isReady());
        }
    }

    /** Logs only when the last load failed. */
    public void logLoadFailInfo() {
        if (mLoadError != null) {
            Log.d(TAG, "reward ad load failed, codeId: " + mCodeId + ", " + mLoadError.code + ": " + mLoadError.message);
        }
    }

    public void logShowInfo() {
        // Guards both a missing ad and an ad with no show ECPM yet, for example before it has been
        // shown.
        GMAdEcpmInfo ecpmInfo = mRewardAd == null ? null : mRewardAd.getShowEcpm();
        if (ecpmInfo != null) {
            Log.d(TAG, "reward ad shown: " + ecpmInfo);
        }
    }

    public void destroy() {
        if (mRewardAd != null) {
            mRewardAd.destroy();
        }
        mActivity = null;
    }
}
