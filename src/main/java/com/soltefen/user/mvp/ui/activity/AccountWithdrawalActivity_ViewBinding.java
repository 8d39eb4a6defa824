/*
 * Connects AccountWithdrawalActivity's fields and its submit button to the views in a layout, and
 * releases them again. The constructor looks up each required view by id and stores it in the
 * matching field on the activity, then sends submit clicks to onViewClicked through a debouncing
 * listener. unbind clears those fields and the listener, and it can succeed only once.
 */
package com.soltefen.user.mvp.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltefen.user.R;

public class AccountWithdrawalActivity_ViewBinding implements Unbinder {
  private AccountWithdrawalActivity target;

  /**
   * Kept so that unbind can remove the click listener from the same view.
   */
  private View viewSubmit;

  @UiThread
  public AccountWithdrawalActivity_ViewBinding(final AccountWithdrawalActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from source or the view has the wrong type.
    target.tvWithdrawalCoin = Utils.findRequiredViewAsType(source, R.id.tv_withdrawal_coin, "field 'tvWithdrawalCoin'", TextView.class);
    target.tvRealMoney = Utils.findRequiredViewAsType(source, R.id.tv_real_money, "field 'tvRealMoney'", TextView.class);
    target.tvSubscriptionRatio = Utils.findRequiredViewAsType(source, R.id.tv_subscription_ratio, "field 'tvSubscriptionRatio'", TextView.class);
    target.rvWithdrawalType = Utils.findRequiredViewAsType(source, R.id.rv_withdrawal_type, "field 'rvWithdrawalType'", RecyclerView.class);
    target.tvWithdrawalTip = Utils.findRequiredViewAsType(source, R.id.tv_withdrawal_tip, "field 'tvWithdrawalTip'", TextView.class);
    target.webWithdrawalTip = Utils.findRequiredViewAsType(source, R.id.web_withdrawal_tip, "field 'webWithdrawalTip'", WebView.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'");
    viewSubmit = view;
    // The debouncing listener ignores rapid repeat clicks, so one tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountWithdrawalActivity target = this.target;
    // The first unbind nulls target, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvWithdrawalCoin = null;
    target.tvRealMoney = null;
    target.tvSubscriptionRatio = null;
    target.rvWithdrawalType = null;
    target.tvWithdrawalTip = null;
    target.webWithdrawalTip = null;

    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
