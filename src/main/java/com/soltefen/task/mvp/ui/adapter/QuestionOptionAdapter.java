/*
 * Turns a question's option strings into list items: each string goes into the tv_option view of
 * whatever layout the constructor was given.
 */
package com.soltefen.task.mvp.ui.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soltefen.task.R;

import java.util.List;

/**
 * The answer options of the current question, one character per item.
 */
public class QuestionOptionAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public QuestionOptionAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // The option is shown exactly as received, with no formatting.
        helper.setText(R.id.tv_option, item);
    }
}
