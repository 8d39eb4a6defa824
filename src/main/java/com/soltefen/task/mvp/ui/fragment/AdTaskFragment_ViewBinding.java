/*
 * Wires the fragment's view fields to views found by id in the inflated layout, and routes clicks
 * on the video button to onViewClicked through a debouncing listener. The constructor fills every
 * field. unbind clears them and the click listener, and a second call throws because target is
 * already null.
 */
package com.soltefen.task.mvp.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltefen.task.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AdTaskFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null value marks the bindings as cleared.
   */
  private AdTaskFragment target;

  /**
   * Kept apart from the target's button field so that unbind can still remove the listener after
   * that field has been nulled.
   */
  private View viewBtnRedpacketVideo;

  @UiThread
  public AdTaskFragment_ViewBinding(final AdTaskFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, and puts
    // the description string into that error.
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    target.tvRewardCoin = Utils.findRequiredViewAsType(source, R.id.tv_reward_coin, "field 'tvRewardCoin'", TextView.class);
    target.tvQuestion = Utils.findRequiredViewAsType(source, R.id.tv_question, "field 'tvQuestion'", TextView.class);
    target.ivQuestion = Utils.findRequiredViewAsType(source, R.id.iv_question, "field 'ivQuestion'", ImageView.class);
    target.tvCurrentProgress = Utils.findRequiredViewAsType(source, R.id.tv_current_progress, "field 'tvCurrentProgress'", TextView.class);
    target.rvOptions = Utils.findRequiredViewAsType(source, R.id.rv_options, "field 'rvOptions'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // The button is first looked up untyped because the same view receives both the field and the
    // click listener.
    view = Utils.findRequiredView(source, R.id.btn_redpacket_video, "field 'btnRedpacketVideo' and method 'onViewClicked'");
    target.btnRedpacketVideo = Utils.castView(view, R.id.btn_redpacket_video, "field 'btnRedpacketVideo'", Button.class);
    viewBtnRedpacketVideo = view;
    // The debouncing listener ignores rapid repeat clicks after the first, so one tap triggers one
    // presenter check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.llQuestionCy = Utils.findRequiredViewAsType(source, R.id.ll_question_cy, "field 'llQuestionCy'", LinearLayout.class);
    target.tvWord1 = Utils.findRequiredViewAsType(source, R.id.tv_word_1, "field 'tvWord1'", TextView.class);
    target.tvWord2 = Utils.findRequiredViewAsType(source, R.id.tv_word_2, "field 'tvWord2'", TextView.class);
    target.tvWord3 = Utils.findRequiredViewAsType(source, R.id.tv_word_3, "field 'tvWord3'", TextView.class);
    target.tvWord4 = Utils.findRequiredViewAsType(source, R.id.tv_word_4, "field 'tvWord4'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdTaskFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a second unbind fails at the check above.
    this.target = null;

    target.tvBalance = null;
    target.tvRewardCoin = null;
    target.tvQuestion = null;
    target.ivQuestion = null;
    target.tvCurrentProgress = null;
    target.rvOptions = null;
    target.refreshLayout = null;
    target.btnRedpacketVideo = null;
    target.llQuestionCy = null;
    target.tvWord1 = null;
    target.tvWord2 = null;
    target.tvWord3 = null;
    target.tvWord4 = null;

    viewBtnRedpacketVideo.setOnClickListener(null);
    viewBtnRedpacketVideo = null;
  }
}
