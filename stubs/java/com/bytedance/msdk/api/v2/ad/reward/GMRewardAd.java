// Stand-in for the GroMore ad SDK (com.bytedance.msdk.api.v2.ad.reward.GMRewardAd): a plain ad
// service with no network. loadAd answers on the main thread at once (loaded, then cached; an
// empty ad unit id fails); showRewardAd shows, verifies the reward (GroMore server-side verify
// data: transId and the slot's gromoreExtra), completes and closes, with a fixed preEcpm.
package com.bytedance.msdk.api.v2.ad.reward;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class GMRewardAd {
    /** The price every stand-in ad reports, in cents. */
    public static final String PRE_ECPM = "1200";

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final String mAdUnitId;
    private GMAdSlotRewardVideo mSlot;
    private GMRewardedAdListener mListener;
    private boolean mReady;
    private GMAdEcpmInfo mShowEcpm;
    private boolean mDestroyed;

    public GMRewardAd(Activity activity, String adUnitId) {
        this.mAdUnitId = adUnitId;
    }

    public void loadAd(GMAdSlotRewardVideo slot, final GMRewardedAdLoadCallback callback) {
        mSlot = slot;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mDestroyed) {
                    return;
                }
                if (TextUtils.isEmpty(mAdUnitId)) {
                    callback.onRewardVideoLoadFail(new AdError(AdError.ERROR_CODE_AD_UNIT_ID_EMPTY, "ad unit id is empty"));
                    return;
                }
                mReady = true;
                callback.onRewardVideoAdLoad();
                callback.onRewardVideoCached();
            }
        });
    }

    public boolean isReady() {
        return mReady && !mDestroyed;
    }

    public void setRewardAdListener(GMRewardedAdListener listener) {
        mListener = listener;
    }

    /**
     * The activity is ignored and nothing appears on screen, unlike GroMore, which opens the ad
     * from it; here all callbacks run in one main-thread task, with a reward that always verifies
     * and an amount of 1.
     */
    public void showRewardAd(Activity activity) {
        if (!isReady()) {
            if (mListener != null) {
                mListener.onRewardedAdShowFail(new AdError(AdError.ERROR_CODE_NOT_READY, "ad is not ready"));
            }
            return;
        }
        mReady = false;
        final String requestId = UUID.randomUUID().toString();
        mShowEcpm = new GMAdEcpmInfo("pangle", mAdUnitId, PRE_ECPM, requestId);
        final Map<String, Object> customData = new HashMap<>();
        customData.put("isGroMoreServerSideVerify", true);
        customData.put("transId", requestId);
        customData.put("errorCode", 20000);
        customData.put("gromoreExtra", mSlot == null ? null : mSlot.getCustomData().get("gromoreExtra"));
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                GMRewardedAdListener listener = mListener;
                if (mDestroyed || listener == null) {
                    return;
                }
                listener.onRewardedAdShow();
                listener.onRewardVerify(new RewardItem() {
                    @Override
                    public boolean rewardVerify() {
                        return true;
                    }

                    @Override
                    public float getAmount() {
                        return 1;
                    }

                    @Override
                    public Map<String, Object> getCustomData() {
                        return customData;
                    }
                });
                listener.onVideoComplete();
                listener.onRewardedAdClosed();
            }
        });
    }

    public GMAdEcpmInfo getShowEcpm() {
        return mShowEcpm;
    }

    public void destroy() {
        mDestroyed = true;
        mListener = null;
        mHandler.removeCallbacksAndMessages(null);
    }
}
