/*
 * Starts for a result with the ad code id in the intent. onCreate builds the reward ad, using the
 * user id from UserInfoHelper, and loads it. The reward listener is attached and the ad shown only
 * once the video is cached. The listener fills mDataIntent as events arrive. Closing the ad or a
 * video error finishes the screen with whatever result has been set by then.
 */
package me.jessyan.armscomponent.commonres.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.ToastUtils;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;

import me.jessyan.armscomponent.commonres.R;
import me.jessyan.armscomponent.commonsdk.utils.UserInfoHelper;

/**
 * The home scene's reward ad: loads and shows the reward video of the code id. When the reward
 * is verified the result is RESULT_OK with "reward" (the ad's preEcpm) and "AdClicked" (false
 * unless the ad was clicked); a failed load or show closes the screen with its message and no
 * result.
 */
public class XlxVoiceAdActivity extends AppCompatActivity {
    private GMRewardAd mRewardAd;
    /**
     * The click callback and the reward callback both write to this one intent, and it is the
     * object handed to setResult.
     */
    private final Intent mDataIntent = new Intent();

    public static void start(Activity activity, String codeId) {
        Intent intent = new Intent(activity, XlxVoiceAdActivity.class);
        intent.putExtra("codeId", codeId);
        // The caller's onActivityResult must match request code 275.
        activity.startActivityForResult(intent, 275);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_ad);
        // Starts as false so that the extra is present even when no click happens.
        mDataIntent.putExtra("AdClicked", false);
        mRewardAd = new GMRewardAd(this, getIntent().getStringExtra("codeId"));
        GMAdSlotRewardVideo adSlot = new GMAdSlotRewardVideo.Builder()
                .setUserID(String.valueOf(UserInfoHelper.getInstance().getUserId()))
                .setOrientation(1)
                .build();
        mRewardAd.loadAd(adSlot, new GMRewardedAdLoadCallback() {
            @Override
            public void onRewardVideoLoadFail(AdError adError) {
                fail(adError);
            }

            @Override
            public void onRewardVideoAdLoad() {
            }

            // Showing waits for the cached callback, not onRewardVideoAdLoad, and the listener is
            // attached just before the ad is shown.
            @Override
            public void onRewardVideoCached() {
                mRewardAd.setRewardAdListener(mRewardedAdListener);
                mRewardAd.showRewardAd(XlxVoiceAdActivity.this);
            }
        });
    }

    private final GMRewardedAdListener mRewardedAdListener = new GMRewardedAdListener() {
        @Override
        public void onRewardedAdShow() {
        }

        @Override
        public void onRewardedAdShowFail(AdError adError) {
            fail(adError);
        }

        @Override
        public void onRewardClick() {
            mDataIntent.putExtra("AdClicked", true);
        }

        @Override
        public void onRewardedAdClosed() {
            // Closing finishes with whatever result was set. If the reward was never verified, the
            // caller gets RESULT_CANCELED.
            finish();
        }

        @Override
        public void onVideoComplete() {
        }

        @Override
        public void onVideoError() {
            finish();
        }

        @Override
        public void onRewardVerify(RewardItem rewardItem) {
            // An unverified reward sets no result, so the caller sees the screen as cancelled.
            if (!rewardItem.rewardVerify()) {
                return;
            }
            GMAdEcpmInfo ecpmInfo = mRewardAd.getShowEcpm();
            // Without ECPM info the result is still RESULT_OK but carries no "reward" extra.
            if (ecpmInfo != null) {
                mDataIntent.putExtra("reward", ecpmInfo.getPreEcpm());
            }
            setResult(RESULT_OK, mDataIntent);
        }

        @Override
        public void onSkippedVideo() {
        }
    };

    /**
     * Both load and show failures end up here. The toast puts the ad error's message into the
     * load-fail string.
     */
    private void fail(AdError adError) {
        ToastUtils.showShort(getString(R.string.ad_video_load_fail, adError.message));
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The ad is released here. It is null only if onCreate never reached the point where it is
        // created.
        if (mRewardAd != null) {
            mRewardAd.destroy();
        }
    }
}
