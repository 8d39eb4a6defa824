/*
 * Renders each function item as a row of the item_user_function layout, with the item's image
 * resource in the icon and its name in the label.
 */
package com.soltefen.user.mvp.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soltefen.user.R;
import com.soltefen.user.mvp.model.entity.FunctionItem;

import java.util.List;

public class FunctionListAdapter extends BaseQuickAdapter<FunctionItem, BaseViewHolder> {
    public FunctionListAdapter(@Nullable List<FunctionItem> data) {
        super(R.layout.item_user_function, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FunctionItem item) {
        // The icon goes through the ImageView because the item holds a resource id, while the name
        // goes through the holder's setText.
        ImageView ivIcon = helper.getView(R.id.iv_function_icon);
        ivIcon.setImageResource(item.getImgResId());
        helper.setText(R.id.tv_function_name, item.getName());
    }
}
