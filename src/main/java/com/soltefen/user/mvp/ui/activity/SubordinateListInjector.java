/*
 * Lets injection code set the package-visible subordinate list adapter field on the activity.
 */
package com.soltefen.user.mvp.ui.activity;

import com.soltefen.user.mvp.ui.adapter.SubordinateListAdapter;

public final class SubordinateListInjector
{
  public static void injectAdapter(SubordinateListActivity activity, SubordinateListAdapter adapter)
  {
    activity.mAdapter = adapter;
  }
}
