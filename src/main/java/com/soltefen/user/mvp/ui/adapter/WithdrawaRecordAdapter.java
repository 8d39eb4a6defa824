/*
 * Binds withdrawal records into list rows. Each row shows the paid amount, the coins withdrawn,
 * the creation time and an optional remark. It also shows a status label whose text and colour
 * come from the record's status string. Rows are rebuilt by the base adapter whenever a holder is
 * bound.
 */
package com.soltefen.user.mvp.ui.adapter;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soltefen.user.R;
import com.soltefen.user.mvp.model.entity.WithdrawalRecord;

import java.util.List;

public class WithdrawaRecordAdapter extends BaseQuickAdapter<WithdrawalRecord, BaseViewHolder> {
    public WithdrawaRecordAdapter(@Nullable List<WithdrawalRecord> data) {
        super(R.layout.item_withdrawa_record, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WithdrawalRecord item) {
        // The status must be non-null, since equals is called on it below.
        String status = item.getStatus();
        // The real money is always prefixed with "+" and rounded to two decimals; for example,
        // 12.5 renders as "+12.50". With BaseViewHolder.setGone, the remark is visible only for
        // "rejected" or "waiting" and gone for every other status.
        helper.setText(R.id.tv_real_money, String.format("+%.2f", item.getRealMoney()))
                .setText(R.id.tv_withdrawal_coin, String.format("提现金币：%d", item.getBalance()))
                .setText(R.id.tv_create_time, item.getCreateTime())
                .setText(R.id.tv_remark, item.getRemark())
                .setGone(R.id.tv_remark, status.equals("rejected") || status.equals("waiting"))
        ;
        // The exact status strings map to a fixed label and colour. "created" and "dkz" share the
        // common text colour, while any unrecognised status falls through to the red fallback
        // label, so new server states still render.
        if (status.equals("successed")) {
            helper.setText(R.id.tv_status, "已通过").setTextColor(R.id.tv_status, ContextCompat.getColor(mContext, R.color.public_text_green));
        } else if (status.equals("rejected")) {
            helper.setText(R.id.tv_status, "已拒绝").setTextColor(R.id.tv_status, ContextCompat.getColor(mContext, R.color.public_text_red));
        } else if (status.equals("created")) {
            helper.setText(R.id.tv_status, "申请中").setTextColor(R.id.tv_status, ContextCompat.getColor(mContext, R.color.public_common_text));
        } else if (status.equals("dkz")) {
            helper.setText(R.id.tv_status, "打款中").setTextColor(R.id.tv_status, ContextCompat.getColor(mContext, R.color.public_common_text));
        } else if (status.equals("waiting")) {
            helper.setText(R.id.tv_status, "挂单中").setTextColor(R.id.tv_status, ContextCompat.getColor(mContext, R.color.public_text_orange));
        }else {
            helper.setText(R.id.tv_status, "未知").setTextColor(R.id.tv_status, ContextCompat.getColor(mContext, R.color.public_text_red));
        }
    }
}
