/*
 * Binds NewLoginActivity's views: the constructor finds six fields in source, failing if an id is
 * missing or has another type, and sends four click ids to onViewClicked. unbind clears the fields
 * and the listeners, and it may run only once.
 */
package com.soltefen.login.mvp.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltefen.login.R;

public class NewLoginActivity_ViewBinding implements Unbinder {
  /**
   * A non-null value means the bindings are live; unbind sets it to null.
   */
  private NewLoginActivity target;

  /**
   * The clicked views are kept so unbind can remove their listeners.
   */
  private View viewCaptcha;

  private View viewLogin;

  private View viewTabLogin;

  private View viewTabRegister;

  @UiThread
  public NewLoginActivity_ViewBinding(final NewLoginActivity target, View source) {
    this.target = target;

    View view;
    // Throws if ll_login is absent from source or is not a LinearLayout.
    target.llLogin = Utils.findRequiredViewAsType(source, R.id.ll_login, "field 'llLogin'", LinearLayout.class);
    target.flRegister = Utils.findRequiredViewAsType(source, R.id.fl_register, "field 'flRegister'", FrameLayout.class);
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
    target.etLoginPassword = Utils.findRequiredViewAsType(source, R.id.et_login_password, "field 'etLoginPassword'", EditText.class);
    target.etCaptcha = Utils.findRequiredViewAsType(source, R.id.et_captcha, "field 'etCaptcha'", EditText.class);
    // iv_captcha is both a field and a click target, so it is looked up once and then cast.
    view = Utils.findRequiredView(source, R.id.iv_captcha, "field 'ivCaptcha' and method 'onViewClicked'");
    target.ivCaptcha = Utils.castView(view, R.id.iv_captcha, "field 'ivCaptcha'", ImageView.class);
    viewCaptcha = view;
    // The debouncing listener ignores a second click that arrives before the first has been
    // handled, across all bound views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'onViewClicked'");
    viewLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tab_login, "method 'onViewClicked'");
    viewTabLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tab_register, "method 'onViewClicked'");
    viewTabRegister = view;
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
    NewLoginActivity target = this.target;
    // A second unbind call fails here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields keeps the activity from holding views after unbind.
    target.llLogin = null;
    target.flRegister = null;
    target.etAccount = null;
    target.etLoginPassword = null;
    target.etCaptcha = null;
    target.ivCaptcha = null;

    // The listeners are removed because each one still refers to the activity.
    viewCaptcha.setOnClickListener(null);
    viewCaptcha = null;
    viewLogin.setOnClickListener(null);
    viewLogin = null;
    viewTabLogin.setOnClickListener(null);
    viewTabLogin = null;
    viewTabRegister.setOnClickListener(null);
    viewTabRegister = null;
  }
}
