/*
 * Connects NewRegisterFragment's annotated fields and click handler to views in its inflated
 * layout, and undoes that wiring in unbind. The constructor looks up each view by id and throws
 * when an id is absent or the view has another type; the quoted field description is used in the
 * error message. Clicks on the captcha image, the register button and both clear buttons go to
 * onViewClicked through debouncing listeners. Those four views are also kept in this object's own
 * fields, so unbind can detach their listeners after nulling the fragment's fields.
 */
package com.soltefen.login.mvp.ui.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltefen.login.R;

public class NewRegisterFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. A null value marks the bindings as already cleared.
   */
  private NewRegisterFragment target;

  /**
   * The four clickable views are held here only so unbind can remove their listeners. Two of them
   * have no field in the fragment.
   */
  private View viewImgVerifyCode;

  private View viewRegister;

  private View viewClearPayPassword;

  private View viewClearPassword;

  @UiThread
  public NewRegisterFragment_ViewBinding(final NewRegisterFragment target, View source) {
    this.target = target;

    View view;
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'etPhone'", EditText.class);
    target.etVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_verify_code, "field 'etVerifyCode'", EditText.class);
    target.tvGetVerifyCode = Utils.findRequiredViewAsType(source, R.id.tv_get_verify_code, "field 'tvGetVerifyCode'", TextView.class);
    target.etLoginPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etLoginPassword'", EditText.class);
    target.cbLoginPasswordEye = Utils.findRequiredViewAsType(source, R.id.cb_login_password_eye, "field 'cbLoginPasswordEye'", CheckBox.class);
    target.etPayPassword = Utils.findRequiredViewAsType(source, R.id.et_pay_password, "field 'etPayPassword'", EditText.class);
    target.cbPayPasswordEye = Utils.findRequiredViewAsType(source, R.id.cb_pay_password_eye, "field 'cbPayPasswordEye'", CheckBox.class);
    target.etSuperiorPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_superior_phone_number, "field 'etSuperiorPhoneNumber'", EditText.class);
    target.etSuperiorVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_superior_verify_code, "field 'etSuperiorVerifyCode'", EditText.class);
    target.tvGetSuperiorVerifyCode = Utils.findRequiredViewAsType(source, R.id.tv_get_superior_verify_code, "field 'tvGetSuperiorVerifyCode'", TextView.class);
    target.rlSuperiorVerifyCode = Utils.findRequiredViewAsType(source, R.id.rl_superior_verify_code, "field 'rlSuperiorVerifyCode'", RelativeLayout.class);
    target.cbAgreement = Utils.findRequiredViewAsType(source, R.id.cb_agreement, "field 'cbAgreement'", CheckBox.class);
    target.etImgVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_img_verify_code, "field 'etImgVerifyCode'", EditText.class);
    // The captcha image is both a bound field and a click target. It is found once, cast for the
    // field, and then given the listener.
    view = Utils.findRequiredView(source, R.id.iv_img_verify_code, "field 'ivImgVerifyCode' and method 'onViewClicked'");
    target.ivImgVerifyCode = Utils.castView(view, R.id.iv_img_verify_code, "field 'ivImgVerifyCode'", ImageView.class);
    viewImgVerifyCode = view;
    // The debouncing listener ignores further clicks until its posted re-enable runs, so a quick
    // double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlSuperiorPhoneNumber = Utils.findRequiredViewAsType(source, R.id.rl_superior_phone_number, "field 'rlSuperiorPhoneNumber'", RelativeLayout.class);
    target.rlPayPassword = Utils.findRequiredViewAsType(source, R.id.rl_pay_password, "field 'rlPayPassword'", RelativeLayout.class);
    // The register button is never stored on the fragment. Only its click is wired.
    view = Utils.findRequiredView(source, R.id.btn_register, "method 'onViewClicked'");
    viewRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn_clear_pay_password, "method 'onViewClicked'");
    viewClearPayPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn_clear_password, "method 'onViewClicked'");
    viewClearPassword = view;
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
    NewRegisterFragment target = this.target;
    // A second unbind throws, since target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fragment's fields, so a later call fails fast even if something
    // below throws.
    this.target = null;

    target.etPhone = null;
    target.etVerifyCode = null;
    target.tvGetVerifyCode = null;
    target.etLoginPassword = null;
    target.cbLoginPasswordEye = null;
    target.etPayPassword = null;
    target.cbPayPasswordEye = null;
    target.etSuperiorPhoneNumber = null;
    target.etSuperiorVerifyCode = null;
    target.tvGetSuperiorVerifyCode = null;
    target.rlSuperiorVerifyCode = null;
    target.cbAgreement = null;
    target.etImgVerifyCode = null;
    target.ivImgVerifyCode = null;
    target.rlSuperiorPhoneNumber = null;
    target.rlPayPassword = null;

    // Detaching the listeners stops these views from keeping the fragment reachable after unbind.
    viewImgVerifyCode.setOnClickListener(null);
    viewImgVerifyCode = null;
    viewRegister.setOnClickListener(null);
    viewRegister = null;
    viewClearPayPassword.setOnClickListener(null);
    viewClearPayPassword = null;
    viewClearPassword.setOnClickListener(null);
    viewClearPassword = null;
  }
}
