package me.jessyan.armscomponent.commonres.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;

import me.jessyan.armscomponent.commonres.R;

/**
 * A spinner with a short text (setTitle), shown while a request runs; it cannot be cancelled by
 * tapping outside.
 */
public class ProgressDialog extends Dialog {
    private final TextView mTvTitle;

    public ProgressDialog(@NonNull Context context) {
        super(context);
        setContentView(R.layout.public_dialog_progress);
        setCanceledOnTouchOutside(false);
        mTvTitle = findViewById(R.id.tv_title);
    }

    @Override
    public void setTitle(int titleId) {
        mTvTitle.setText(titleId);
    }

    @Override
    public void setTitle(CharSequence title) {
        mTvTitle.setText(title);
    }
}
