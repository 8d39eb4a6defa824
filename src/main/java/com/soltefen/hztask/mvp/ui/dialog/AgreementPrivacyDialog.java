/*
 * Shows a privacy-notice dialog that cannot be dismissed by back or outside touch. Builder-style
 * setters store a title, content, button texts, button visibility and click listeners.
 * onCreateView inflates the layout, applies whatever was stored, and wires each stored listener to
 * its view through ClickForwarder. setTitle, setContent and the visibility setters also update
 * views that already exist. Listeners are wired only in onCreateView, so they must be registered
 * before the dialog is shown.
 */
package com.soltefen.hztask.mvp.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.soltefen.hztask.R;

import me.jessyan.armscomponent.commonres.ui.WebviewActivity;

public class AgreementPrivacyDialog extends DialogFragment {

    protected String mTitle;
    protected String mContent;
    protected String mPositiveText;
    protected String mNegtiveText;
    protected int mImgResId;
    public Context mContext;
    private DialogFragment mDialog;
    private TextView tvTitle;
    private TextView tvContent;
    private Button btnCancel;
    private Button btnSubmit;
    /**
     * Maps a view id to its listener; putting the same id again replaces the earlier listener.
     */
    private SparseArray<DialogClickListener> mClickArray = new SparseArray<>();
    /**
     * By default only the confirm button is visible; setNegtiveButton or setShowNegtiveButton
     * turns on the cancel button.
     */
    protected boolean mShowPositiveButton = true;
    protected boolean mShowNegtiveButton = false;

    /**
     * A template with a placeholder app name, swapped for the real app name in onCreateView.
     */
    private String mTips = "感谢您使用 示例应用 ，在您使用本软件过程中，我们可能会对您的部分个人信息进行收集、使用和共享。请您仔细阅读《隐私协议》，" +
            "并确定完全了解我对您个人信息的处理规则。如您同意《隐私协议》，请点击“同意”开始使用示例应用，我们会尽权力保护您的个人信息安全。";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mDialog = this;
        mContext = getContext();
        View view = inflater.inflate(R.layout.dialog_agreement_privacy,container);
        tvTitle  = view.findViewById(R.id.tv_title);
        tvContent = view.findViewById(R.id.tv_message);
        btnCancel = view.findViewById(R.id.btn_cancel);
        btnSubmit = view.findViewById(R.id.btn_confirm);
        if (!TextUtils.isEmpty(mTitle)){
            tvTitle.setText(mTitle);
        }

        if (!TextUtils.isEmpty(mContent)){
            tvContent.setText(mContent);
        }

        if (!TextUtils.isEmpty(mPositiveText)){
            btnSubmit.setText(mPositiveText);
        }
        if (!TextUtils.isEmpty(mNegtiveText)){
            btnCancel.setText(mNegtiveText);
        }

        String appname = getString(R.string.public_app_name);
        // The field is reassigned, so on a later view creation the placeholder is already gone and
        // the replace changes nothing.
        mTips = mTips.replaceAll("示例应用",appname);
        // This runs after the mContent step, so at creation the message view ends up showing the
        // tips text.
        tvContent.setText(mTips);
        if (mShowPositiveButton){
            btnSubmit.setVisibility(View.VISIBLE);
        } else {
            btnSubmit.setVisibility(View.GONE);
        }

        if (mShowNegtiveButton){
            btnCancel.setVisibility(View.VISIBLE);
        }else {
            btnCancel.setVisibility(View.GONE);
        }
        // Creates one forwarder per registered id. Each id must exist in this layout, because a
        // null view would fail inside the ClickForwarder constructor.
        for (int i = 0; i < mClickArray.size(); i++) {
            new ClickForwarder(mDialog, view.findViewById(mClickArray.keyAt(i)), mClickArray.valueAt(i));
        }
        // Removes the dialog's own title bar, since the layout has its own title view.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The user can leave only through the buttons.
        setCancelable(false);


        view.findViewById(R.id.tv_agreement).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /**
                 * 用户协议
                 */
                WebviewActivity.start(mContext,"服务协议","https://cs.service.example/app/index.php?i=3&c=entry&m=ewei_shopv2&do=mobile&r=account.isuser");
            }
        });

        view.findViewById(R.id.tv_privacy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /**
                 * 隐私协议
                 */
                WebviewActivity.start(mContext,"隐私协议","https://cs.service.example/index/user/xieyi?gameid=14");
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        // Widens the dialog window to full screen width with a height that wraps its content; this
        // needs the dialog, so it runs in onResume.
        WindowManager.LayoutParams wlp = getDialog().getWindow().getAttributes();
        //宽度
        wlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        //高度
        wlp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setAttributes(wlp);
        super.onResume();
    }

    public AgreementPrivacyDialog setTitle(String title){
        this.mTitle = title;
        // Before the view exists the title is only stored, and onCreateView applies it later.
        if (tvTitle != null){
            tvTitle.setText(mTitle);
        }
        return this;
    }

    public AgreementPrivacyDialog setContent(String content){
        this.mContent = content;
        if (tvContent != null){
            tvContent.setText(mContent);
        }
        return this;
    }

    public AgreementPrivacyDialog setPositiveButton(String positiveText, final DialogClickListener clickListener){
        // Setting a positive button also forces it visible and registers its listener under the
        // confirm button id.
        this.mPositiveText = positiveText;
        this.mShowPositiveButton = true;
        setOnClickListener(R.id.btn_confirm, clickListener);
        return this;
    }

    /**
     * Turns on the cancel button, which is hidden by default, and registers its listener under the
     * cancel button id.
     */
    public AgreementPrivacyDialog setNegtiveButton(String negtiveText,final DialogClickListener clickListener){
        this.mNegtiveText = negtiveText;
        this.mShowNegtiveButton = true;
        setOnClickListener(R.id.btn_cancel, clickListener);
        return this;
    }


    /**
     * Only changes visibility; any listener already registered stays in place.
     */
    public void setShowPositiveButton(boolean showPositiveButton) {
        mShowPositiveButton = showPositiveButton;
        if (btnSubmit != null){
            btnSubmit.setVisibility(mShowPositiveButton ? View.VISIBLE : View.GONE);
        }
    }

    public void setShowNegtiveButton(boolean showNegtiveButton) {
        mShowNegtiveButton = showNegtiveButton;
        if (btnCancel != null){
            btnCancel.setVisibility(mShowNegtiveButton ? View.VISIBLE : View.GONE);
        }
    }

    /** 监听事件 */
    public AgreementPrivacyDialog setOnClickListener(@IdRes int id, DialogClickListener listener) {
        mClickArray.put(id, listener);
        return this;
    }

    /**
     * V is not checked at runtime, because ClickForwarder holds the raw type and passes whatever
     * View was clicked.
     */
    public interface DialogClickListener<V extends View> {
        void onClick(DialogFragment dialog, V view);
    }

    /**
     * Attaches itself as the view's click listener in the constructor, so creating it is enough to
     * wire the click.
     */
    private static class ClickForwarder implements View.OnClickListener {
        private final DialogFragment dialog;
        private final DialogClickListener listener;
        @SuppressWarnings("unchecked")
        ClickForwarder(DialogFragment dialog, View view, DialogClickListener listener) {
            this.dialog = dialog;
            this.listener = listener;
            view.setOnClickListener(this);
        }
        /** {@inheritDoc} */
        @Override
        public final void onClick(View v) {

            // Passes the DialogFragment, so a listener can dismiss the dialog itself.
            listener.onClick(dialog, v);
        }
    }

}
