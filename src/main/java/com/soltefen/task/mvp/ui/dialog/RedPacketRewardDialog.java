/*
 * Shows the coins a right answer earned and offers two buttons: close, or a video button labelled
 * with the maximum reward. The reward is read once in onCreateView, but the listener is looked up
 * only at click time, so it may be set after showing. Callers set both through the chainable
 * setters and then show the dialog.
 */
package com.soltefen.task.mvp.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.soltefen.task.R;
import com.soltefen.task.mvp.model.bean.RewardInfo;

/**
 * Shows the coins a right answer earned; its video button offers the reward video for that answer.
 */
public class RedPacketRewardDialog extends DialogFragment {
    /**
     * Null until setRewardInfo is called; in that case the reward text and button keep the
     * layout's own texts.
     */
    private RewardInfo mRewardInfo;
    private OnWatchVideoListener mOnWatchVideoListener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_red_packet_reward, container);
        TextView tvReward = view.findViewById(R.id.tv_reward);
        Button btnWatchVideo = view.findViewById(R.id.btn_watch_video);
        Button btnClose = view.findViewById(R.id.btn_close);

        // The reward is read when the view is created, so setRewardInfo has to come before show.
        if (mRewardInfo != null) {
            // The amount fills the task_reward_coin string resource; the button uses
            // task_watch_video_reward with the maximum reward.
            tvReward.setText(getString(R.string.task_reward_coin, mRewardInfo.getReward()));
            btnWatchVideo.setText(getString(R.string.task_watch_video_reward, mRewardInfo.getMaxReward()));
        }

        btnWatchVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, then notifies; without a listener the button only closes the
                // dialog, and the listener receives null if no reward was ever set.
                dismiss();
                if (mOnWatchVideoListener != null) {
                    mOnWatchVideoListener.onWatchVideo(mRewardInfo);
                }
            }
        });
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Runs before the dialog window receives its content view, which is when a window feature
        // can still be requested.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return view;
    }

    /**
     * Only stores the value; once the view exists, calling it again does not change the shown
     * text.
     */
    public RedPacketRewardDialog setRewardInfo(RewardInfo rewardInfo) {
        this.mRewardInfo = rewardInfo;
        return this;
    }

    public RedPacketRewardDialog setOnWatchVideoListener(OnWatchVideoListener listener) {
        this.mOnWatchVideoListener = listener;
        return this;
    }

    public interface OnWatchVideoListener {
        void onWatchVideo(RewardInfo rewardInfo);
    }
}
