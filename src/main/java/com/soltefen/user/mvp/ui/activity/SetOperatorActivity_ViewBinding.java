/*
 * The operator field, the verify-code row, its input and the get-code text are looked up and
 * stored on the activity. The clear and confirm views are held here only so that unbind can detach
 * their listeners. The constructor binds everything at once, and unbind undoes it a single time.
 */
package com.soltefen.user.mvp.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltefen.user.R;

/**
 * Binds the operator screen's views and routes the clear and confirm clicks to onViewClicked.
 */
public class SetOperatorActivity_ViewBinding implements Unbinder {
  private SetOperatorActivity target;

  private View viewClearOperator;

  private View viewConfirm;

  @UiThread
  public SetOperatorActivity_ViewBinding(final SetOperatorActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type makes the lookup throw, and the quoted text names the
    // field in the error.
    target.etOperator = Utils.findRequiredViewAsType(source, R.id.et_operator, "field 'etOperator'", EditText.class);
    target.rlVerifyCode = Utils.findRequiredViewAsType(source, R.id.rl_verify_code, "field 'rlVerifyCode'", RelativeLayout.class);
    target.etVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_verify_code, "field 'etVerifyCode'", EditText.class);
    target.tvGetVerifyCode = Utils.findRequiredViewAsType(source, R.id.tv_get_verify_code, "field 'tvGetVerifyCode'", TextView.class);
    // The clear button has no activity field, and viewClearOperator is its only reference.
    view = Utils.findRequiredView(source, R.id.ibtn_clear_operator, "method 'onViewClicked'");
    viewClearOperator = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession, so one tap
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onViewClicked'");
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SetOperatorActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etOperator = null;
    target.rlVerifyCode = null;
    target.etVerifyCode = null;
    target.tvGetVerifyCode = null;

    // Detaching the listeners stops these views from referring to the activity.
    viewClearOperator.setOnClickListener(null);
    viewClearOperator = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
  }
}
