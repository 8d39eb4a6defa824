/*
 * Binds the add-withdrawal-mode screen's views into the activity's fields and sends clicks on the
 * QR image and on the submit button to the activity's onViewClicked. The constructor does every
 * lookup at once. unbind clears the fields and the listeners and may run only once.
 */
package com.soltefen.user.mvp.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltefen.user.R;

public class AddWithdrawalModeActivity_ViewBinding implements Unbinder {
  private AddWithdrawalModeActivity target;

  private View viewQrCode;

  private View viewSubmit;

  @UiThread
  public AddWithdrawalModeActivity_ViewBinding(final AddWithdrawalModeActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws at once if the id is missing or the view has another type, and
    // the quoted text names the field in that error.
    target.rgWithdrawalType = Utils.findRequiredViewAsType(source, R.id.rg_withdrawal_type, "field 'rgWithdrawalType'", RadioGroup.class);
    target.rbtnWechat = Utils.findRequiredViewAsType(source, R.id.rbtn_wechat, "field 'rbtnWechat'", RadioButton.class);
    target.rbtnAlipay = Utils.findRequiredViewAsType(source, R.id.rbtn_alipay, "field 'rbtnAlipay'", RadioButton.class);
    target.etRealName = Utils.findRequiredViewAsType(source, R.id.et_real_name, "field 'etRealName'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    // The QR image is both a field and a click source, so it is found untyped first and then cast,
    // and the same view gets the listener.
    view = Utils.findRequiredView(source, R.id.iv_qr_code, "field 'ivQrCode' and method 'onViewClicked'");
    target.ivQrCode = Utils.castView(view, R.id.iv_qr_code, "field 'ivQrCode'", ImageView.class);
    viewQrCode = view;
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so a fast
    // double tap does not reach onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The submit button has no activity field. viewSubmit is its only reference, kept so that
    // unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'");
    viewSubmit = view;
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
    AddWithdrawalModeActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rgWithdrawalType = null;
    target.rbtnWechat = null;
    target.rbtnAlipay = null;
    target.etRealName = null;
    target.etPhone = null;
    target.ivQrCode = null;

    // The listeners are removed too, so these views no longer refer back to the activity.
    viewQrCode.setOnClickListener(null);
    viewQrCode = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
