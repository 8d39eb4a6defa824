/*
 * Lets injection code set the package-visible reward record adapter field on the activity.
 */
package com.soltefen.user.mvp.ui.activity;

import com.soltefen.user.mvp.ui.adapter.RewardRecordAdapter;

public final class RewardRecordInjector
{
  public static void injectAdapter(RewardRecordActivity activity, RewardRecordAdapter adapter)
  {
    activity.mAdapter = adapter;
  }
}
