package com.soltefen.user.mvp.ui.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.soltefen.user.R;

/**
 * 金币记录: the reward records started with no type, so every record is listed.
 */
public class BalanceRecordActivity extends RewardRecordActivity {

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setTitle(R.string.records_balance_record);
        super.initData(savedInstanceState);
    }
}
