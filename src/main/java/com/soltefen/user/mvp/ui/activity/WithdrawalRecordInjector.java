/*
 * Lets injection code set the activity's package-visible withdrawal record adapter field directly.
 */
package com.soltefen.user.mvp.ui.activity;

import com.soltefen.user.mvp.ui.adapter.WithdrawaRecordAdapter;

public final class WithdrawalRecordInjector
{
  public static void injectAdapter(WithdrawalRecordActivity activity, WithdrawaRecordAdapter adapter)
  {
    activity.mAdapter = adapter;
  }
}
