/*
 * Binds reward records into list rows, one item layout per record, showing the signed balance and
 * the creation time as text.
 */
package com.soltefen.user.mvp.ui.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soltefen.user.R;
import com.soltefen.user.mvp.model.entity.RewardRecord;

import java.util.List;

public class RewardRecordAdapter extends BaseQuickAdapter<RewardRecord, BaseViewHolder> {
    public RewardRecordAdapter(@Nullable List<RewardRecord> data) {
        super(R.layout.item_reward_record, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RewardRecord item) {
        int balance = item.getBalance();
        // Positive balances get an explicit plus sign. For example, 5 shows as "+5", while 0 shows
        // as "0" and -3 as "-3", because String.valueOf already keeps the minus sign.
        helper.setText(R.id.tv_balance, balance > 0 ? String.format("+%d", balance) : String.valueOf(balance))
                .setText(R.id.tv_create_time, item.getCreateTime());
    }
}
