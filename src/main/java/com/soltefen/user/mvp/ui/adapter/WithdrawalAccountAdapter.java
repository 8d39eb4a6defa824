/*
 * Binds withdrawal accounts into selectable rows. Each row has a mode icon, the name and phone, a
 * radio button driven by one selected index, and a delete button whose clicks go to the adapter's
 * child-click listener.
 */
package com.soltefen.user.mvp.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soltefen.user.R;
import com.soltefen.user.mvp.model.entity.WithdrawalAccount;

import java.util.List;

public class WithdrawalAccountAdapter extends BaseQuickAdapter<WithdrawalAccount, BaseViewHolder> {
    /**
     * The selected index starts at -1, which matches no adapter position, so no row starts
     * checked.
     */
    private int mSelectedIndex = -1;

    public WithdrawalAccountAdapter(@Nullable List<WithdrawalAccount> data) {
        super(R.layout.item_withdrawa_account, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WithdrawalAccount item) {
        // Selection is compared against the holder's adapter position, so callers must pass
        // indexes in that same numbering.
        int adapterPosition = helper.getAdapterPosition();
        ImageView ivMode = helper.getView(R.id.iv_mode);
        // Only the exact mode "ALIPAY" gets its icon; every other mode, including unknown ones,
        // shows the other icon.
        if (item.getMode().equals("ALIPAY")) {
            ivMode.setImageResource(R.mipmap.ic_alipay);
        } else {
            ivMode.setImageResource(R.mipmap.ic_wechat);
        }
        helper.setText(R.id.tv_account, String.format("%s %s", item.getUsername(), item.getPhone()))
                .setChecked(R.id.rbtn_select, mSelectedIndex == adapterPosition)
                .addOnClickListener(R.id.btn_del);
    }

    /**
     * Rebinding every row through notifyDataSetChanged lets the previously checked radio clear
     * along with the new one being checked.
     */
    public void setSelectedIndex(int mSelectedIndex) {
        this.mSelectedIndex = mSelectedIndex;
        notifyDataSetChanged();
    }
}
