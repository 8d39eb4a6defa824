/*
 * Fills each subordinate row with the nickname and phone on two lines, the creation time, the
 * invite count and the recruitment reward. The reward column is hidden unless the type given to
 * setType is 0.
 */
package com.soltefen.user.mvp.ui.adapter;

import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soltefen.user.R;
import com.soltefen.user.mvp.model.entity.SubordinateListItem;

import java.util.List;

public class SubordinateListAdapter extends BaseQuickAdapter<SubordinateListItem, BaseViewHolder> {
    private int mType;//1:所有代理商,0:伞下代理商

    public SubordinateListAdapter(@Nullable List<SubordinateListItem> data) {
        super(R.layout.item_subordinate_list, data);
    }

    /**
     * Rows read the type only when they are bound, so rows already on screen keep their reward
     * visibility until they are bound again.
     */
    public void setType(int type) {
        mType = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, SubordinateListItem item) {
        // Nickname and phone are joined with a newline so they show as two lines in one cell, and
        // a null value prints as "null".
        helper.setText(R.id.tv_nickname, String.format("%s\n%s", item.getNickname(), item.getPhone()))
                .setText(R.id.tv_create_time, item.getCreateTime())
                .setText(R.id.tv_invite_number, String.valueOf(item.getInviteNumber()))
                .setText(R.id.tv_recruitment_reward, String.valueOf(item.getRecruitmentReward()));
        // Like the header, the recruitment reward column shows only for type 0.
        helper.getView(R.id.tv_recruitment_reward).setVisibility(mType == 0 ? View.VISIBLE : View.GONE);
    }
}
