/*
 * Shows a dialog with a title, an HTML notice rendered in a WebView, and a confirm button that
 * dismisses it. When the view is created, initWebView enables JavaScript and loads the app
 * config's login remark if a config exists. A non-empty mContent is then loaded over it. setTitle
 * and setContent only store values, so they take effect only if called before the view is created.
 * onResume stretches the window to full width.
 */
package com.soltefen.hztask.mvp.ui.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.soltefen.hztask.R;

import me.jessyan.armscomponent.commonsdk.entity.AppConfig;
import me.jessyan.armscomponent.commonsdk.utils.AppConfigManager;

public class NoticeDialog extends DialogFragment {

    protected String mTitle;
    protected String mContent;
    public Context mContext;
    private DialogFragment mDialog;

    private TextView tvTitle;
    private WebView webView;
    private Button btnConfirm;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mDialog = this;
        mContext = getContext();
        View view = inflater.inflate(R.layout.dialog_notice,container);
        tvTitle  = view.findViewById(R.id.tv_title);
        webView = view.findViewById(R.id.webView);
        btnConfirm = view.findViewById(R.id.btn_confirm);
        if (!TextUtils.isEmpty(mTitle)){
            tvTitle.setText(mTitle);
        }

        // Runs before the mContent load, so when both are present the custom content replaces the
        // config remark.
        initWebView();

        if (!TextUtils.isEmpty(mContent)){
            loadHtml(mContent);
        }

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        return view;
    }


    @SuppressLint("NewApi")
    private void initWebView() {
        webView.getSettings().setJavaScriptEnabled(true);
        // Lets media in the notice play without a tap; this setting needs API 17, hence the lint
        // suppression.
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        AppConfig configInfo = AppConfigManager.getInstance().getAppConfigInfo();
        if (configInfo != null){
            loadHtml(configInfo.getLoginRemark());
        }
    }


    private void loadHtml(String html){
        // Null or empty input loads nothing, and the WebView keeps whatever it already shows.
        if (TextUtils.isEmpty(html))
            return;
        String replays = Html.fromHtml(html).toString();//已去掉所有标签
        // 页面加载后把图片宽度撑满、高度自适应
        String js = "<script type='text/javascript'> \n" +
                "window.onload = function()\n" +
                "{var $img = document.getElementsByTagName('img');" +
                "for(var p in " +
                " $img){" +
                "$img[p].style.width = '100%'; " +
                "$img[p].style.height ='auto'" +
                "}}" + "</script>";
        // The raw markup, not the stripped text, is loaded with the image-sizing script placed in
        // front of it.
        replays = js + html;
        String mimeType = "text/html";
        String encoding = "UTF-8";

        // With about:blank as the base URL, relative links in the HTML have nothing to resolve
        // against.
        webView.loadDataWithBaseURL("about:blank", replays, mimeType, encoding, null);
    }


    @Override
    public void onResume() {
        WindowManager.LayoutParams wlp = getDialog().getWindow().getAttributes();
        //宽度
        wlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        //高度
        wlp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setAttributes(wlp);
        super.onResume();
    }

    public NoticeDialog setTitle(String title){
        // Stores the title only; if called after the view exists, the title view is not updated.
        this.mTitle = title;
        return this;
    }

    public NoticeDialog setContent(String content){
        this.mContent = content;
        return this;
    }

}
