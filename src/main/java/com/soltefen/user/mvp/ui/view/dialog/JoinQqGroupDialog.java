/*
 * Shows a full-width dialog that lists QQ group numbers passed in as one comma-separated string.
 * Each number is followed by a copy label that puts that number on the clipboard. The text is
 * built in onCreateView from the fragment arguments and the window is resized in onResume. The
 * confirm button closes the dialog and then notifies the optional listener set through
 * setOnDismissListener.
 */
package com.soltefen.user.mvp.ui.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.soltefen.user.R;
import me.jessyan.armscomponent.commonres.utils.ClipboardHelper;

/**
 * <pre>
 *     desc  : 加入QQ交流群
 *     <p>
 * </pre>
 */
public class JoinQqGroupDialog extends DialogFragment {
    /**
     * Refers to this fragment itself; it is assigned in onCreateView and used by the button
     * handler to dismiss.
     */
    private DialogFragment mDialog;
    private Context mContext;
    private OnDismissListener mOnDismissListener;
    String mContent;
    /**
     * Puts the content in the arguments bundle rather than a field, so it comes back when the
     * fragment is recreated.
     */
    public JoinQqGroupDialog(String content) {
        Bundle args = new Bundle();
        args.putString("content", content);
        setArguments(args);
    }

    /** For the system when it rebuilds the dialog; the content comes back in the arguments. */
    public JoinQqGroupDialog() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mDialog = JoinQqGroupDialog.this;
        mContext = getContext();
        // getArguments() is null if the no-argument constructor is used directly, so new dialogs
        // must come from the one-argument constructor.
        mContent = getArguments().getString("content");
        View view = inflater.inflate(R.layout.dialog_join_qq_group, container);
        TextView tvTitle = view.findViewById(R.id.tvTitle);
        TextView tvContent = view.findViewById(R.id.tvContent);
        Button btnSubmit = view.findViewById(R.id.btnSubmit);

        if (!TextUtils.isEmpty(mContent)) {
            // For example "123,456" gives two lines, "QQ群：123  复制" and "QQ群：456  复制". Content made
            // only of commas splits to an empty array, which the length check skips, leaving
            // tvContent unchanged.
            String[] split = mContent.split(",");
            if (split.length > 0) {
                SpanUtils spanUtils = SpanUtils.with(tvContent);
                for (String group: split) {
                    // SpanUtils applies each style call to the text appended just before it. So
                    // the blue and bold-italic styles land on the group number, and the red
                    // background, white text and click handler land on the copy label only.
                    spanUtils

                        .append("QQ群：")
                        .append(group)
                        .setForegroundColor(ContextCompat.getColor(mContext, R.color.public_text_blue))
                        .setBoldItalic()

                        .append("  ")

                        .append("复制")
                        .setBackgroundColor(ContextCompat.getColor(mContext, R.color.public_text_red))
                        .setForegroundColor(ContextCompat.getColor(mContext, R.color.public_text_white))
                        .setClickSpan(new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View widget) {
                                // group is the loop variable captured per iteration, so each copy
                                // label copies its own number.
                                ClipboardHelper.copyText(mContext, group);
                                ToastUtils.showShort("复制成功~");
                            }
                        })

                        .appendLine();
                }
                // Builds the spanned text; because the builder was made with tvContent, create()
                // also puts the result into that view.
                spanUtils.create();
            }

        }

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();

                // Only this button notifies the listener; closing the dialog any other way does
                // not reach it.
                if (mOnDismissListener != null) {
                    mOnDismissListener.onDismiss();
                }
            }
        });

        // Has to run before the dialog receives its content view, which DialogFragment sets only
        // after onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        return view;
    }

    /**
     * Returns the dialog so the call can be chained before showing it.
     */
    public DialogFragment setOnDismissListener(OnDismissListener listener) {
        mOnDismissListener = listener;

        return this;
    }

    @Override
    public void onResume() {
        WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
        // Applied on each resume so the window spans the full width while its height follows the
        // content.
        layoutParams.width  = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setAttributes(layoutParams);
        super.onResume();
    }

    public interface OnDismissListener {
        void onDismiss();
    }
}
