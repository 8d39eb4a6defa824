/*
 * Connects a UserFragment to the views in its layout. The constructor finds each view by resource
 * id inside the given root and stores it in the matching fragment field. For ten of the views it
 * also installs a click listener that forwards to the fragment's single onViewClicked handler. The
 * binder keeps its own reference to every clickable view so that unbind can later detach those
 * listeners while clearing the fragment's fields. Construct it after the layout exists and call
 * unbind exactly once, after which the fragment's bound view fields are null.
 */
package com.soltefen.user.mvp.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltefen.user.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.shehuan.niv.NiceImageView;

public class UserFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the bound views; unbind sets it to null and uses that null as the sign
   * that bindings were already cleared.
   */
  private UserFragment target;

  /**
   * Clickable views are also held here because unbind removes their listeners after the fragment's
   * fields are nulled. Three of them, the withdrawal record, set-my-operatpr and quit login views,
   * have no fragment field at all.
   */
  private View copyInvitationCodeView;

  private View inviteNumberView;

  private View totalCommissionView;

  private View teamCommissionView;

  private View manageCommissionView;

  private View totalRewardView;

  private View immediateWithdrawalView;

  private View withdrawalRecordView;

  private View setMyOperatprView;

  private View quitLoginView;

  @UiThread
  public UserFragment_ViewBinding(final UserFragment target, View source) {
    this.target = target;

    // Scratch variable reused for each clickable view, so one lookup serves the typed fragment
    // field, the binder field and the listener.
    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view is not of the
    // requested class; the quoted text names the field in that error.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", NiceImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    target.tvMyInviter = Utils.findRequiredViewAsType(source, R.id.tv_my_inviter, "field 'tvMyInviter'", TextView.class);
    target.tvMyOperatpr = Utils.findRequiredViewAsType(source, R.id.tv_my_operatpr, "field 'tvMyOperatpr'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tvMyInviteCode = Utils.findRequiredViewAsType(source, R.id.tv_my_invite_code, "field 'tvMyInviteCode'", TextView.class);
    // Clickable views are first found untyped, so the same instance can be cast for the field on
    // the next line and also given a listener.
    view = Utils.findRequiredView(source, R.id.tv_copy_invitation_code, "field 'tvCopyInvitationCode' and method 'onViewClicked'");
    target.tvCopyInvitationCode = Utils.castView(view, R.id.tv_copy_invitation_code, "field 'tvCopyInvitationCode'", TextView.class);
    copyInvitationCodeView = view;
    // Every listener calls the same onViewClicked(v), so the fragment must tell the views apart by
    // v's id. The debouncing base class ignores a rapid repeat click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_invite_number, "field 'tvInviteNumber' and method 'onViewClicked'");
    target.tvInviteNumber = Utils.castView(view, R.id.tv_invite_number, "field 'tvInviteNumber'", TextView.class);
    inviteNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views bound only for display keep the single typed lookup and get no listener.
    target.tvTodayReward = Utils.findRequiredViewAsType(source, R.id.tv_today_reward, "field 'tvTodayReward'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_total_commission, "field 'tvTotalCommission' and method 'onViewClicked'");
    target.tvTotalCommission = Utils.castView(view, R.id.tv_total_commission, "field 'tvTotalCommission'", TextView.class);
    totalCommissionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_team_commission, "field 'tvTeamCommission' and method 'onViewClicked'");
    target.tvTeamCommission = Utils.castView(view, R.id.tv_team_commission, "field 'tvTeamCommission'", TextView.class);
    teamCommissionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_manage_commission, "field 'tvManageCommission' and method 'onViewClicked'");
    target.tvManageCommission = Utils.castView(view, R.id.tv_manage_commission, "field 'tvManageCommission'", TextView.class);
    manageCommissionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvGuessedQty = Utils.findRequiredViewAsType(source, R.id.tv_guessed_qty, "field 'tvGuessedQty'", TextView.class);
    target.tvGuessedReward = Utils.findRequiredViewAsType(source, R.id.tv_guessed_reward, "field 'tvGuessedReward'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_total_reward, "field 'tvTotalReward' and method 'onViewClicked'");
    target.tvTotalReward = Utils.castView(view, R.id.tv_total_reward, "field 'tvTotalReward'", TextView.class);
    totalRewardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_immediate_withdrawal, "field 'tvImmediateWithdrawal' and method 'onViewClicked'");
    target.tvImmediateWithdrawal = Utils.castView(view, R.id.tv_immediate_withdrawal, "field 'tvImmediateWithdrawal'", TextView.class);
    immediateWithdrawalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rvFunciton = Utils.findRequiredViewAsType(source, R.id.rv_funciton, "field 'rvFunciton'", RecyclerView.class);
    // The last three views are bound only for their click: no fragment field receives them, so the
    // error text mentions only the method.
    view = Utils.findRequiredView(source, R.id.tv_withdrawal_record, "method 'onViewClicked'");
    withdrawalRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_set_my_operatpr, "method 'onViewClicked'");
    setMyOperatprView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_quit_login, "method 'onViewClicked'");
    quitLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * CallSuper requires any subclass override to call this version so that every listener and
   * reference is still released.
   */
  @Override
  @CallSuper
  public void unbind() {
    UserFragment target = this.target;
    // A second unbind call stops here instead of calling setOnClickListener on view fields that
    // the first call already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the fragment's view references keeps the discarded view hierarchy from staying
    // reachable through the fragment.
    target.ivAvatar = null;
    target.tvNickname = null;
    target.tvLevel = null;
    target.tvBalance = null;
    target.tvMyInviter = null;
    target.tvMyOperatpr = null;
    target.refreshLayout = null;
    target.tvMyInviteCode = null;
    target.tvCopyInvitationCode = null;
    target.tvInviteNumber = null;
    target.tvTodayReward = null;
    target.tvTotalCommission = null;
    target.tvTeamCommission = null;
    target.tvManageCommission = null;
    target.tvGuessedQty = null;
    target.tvGuessedReward = null;
    target.tvTotalReward = null;
    target.tvImmediateWithdrawal = null;
    target.rvFunciton = null;

    // Each listener is removed before its view reference is dropped. Every anonymous listener
    // holds the fragment, so a listener left on a view would keep the fragment reachable from that
    // view.
    copyInvitationCodeView.setOnClickListener(null);
    copyInvitationCodeView = null;
    inviteNumberView.setOnClickListener(null);
    inviteNumberView = null;
    totalCommissionView.setOnClickListener(null);
    totalCommissionView = null;
    teamCommissionView.setOnClickListener(null);
    teamCommissionView = null;
    manageCommissionView.setOnClickListener(null);
    manageCommissionView = null;
    totalRewardView.setOnClickListener(null);
    totalRewardView = null;
    immediateWithdrawalView.setOnClickListener(null);
    immediateWithdrawalView = null;
    withdrawalRecordView.setOnClickListener(null);
    withdrawalRecordView = null;
    setMyOperatprView.setOnClickListener(null);
    setMyOperatprView = null;
    quitLoginView.setOnClickListener(null);
    quitLoginView = null;
  }
}
