/*
 * Hands an already built withdrawal account adapter to the activity by writing its package-visible
 * field directly.
 */
package com.soltefen.user.mvp.ui.activity;

import com.soltefen.user.mvp.ui.adapter.WithdrawalAccountAdapter;

public final class AccountWithdrawalInjector
{
  public static void injectAdapter(AccountWithdrawalActivity activity, WithdrawalAccountAdapter adapter)
  {
    activity.mWithdrawalAccountAdapter = adapter;
  }
}
