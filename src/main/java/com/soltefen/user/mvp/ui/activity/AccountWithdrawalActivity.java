/*
 * Screen for withdrawing the account balance to a chosen withdrawal account. On start it reads the
 * pay-password status from the launch Intent, sets up the account list and the tip WebView, then
 * asks the presenter for data. The presenter answers through setAccountWithdrawalInfo, which fills
 * the labels, loads the HTML tip and preselects the first account. Submit checks the loaded info,
 * the account list, the selection and the real money in that order, then submits either directly
 * or after a password popup. A deleted account, a successful withdrawal or an OK result from the
 * add-account screen each trigger a reload through requestDatas.
 */
package com.soltefen.user.mvp.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.soltefen.user.R;
import com.soltefen.user.R2;
import com.soltefen.user.di.component.DaggerAccountWithdrawalComponent;
import com.soltefen.user.mvp.contract.AccountWithdrawalContract;
import com.soltefen.user.mvp.model.entity.AccountWithdrawalInfo;
import com.soltefen.user.mvp.model.entity.WithdrawalAccount;
import com.soltefen.user.mvp.presenter.AccountWithdrawalPresenter;
import com.soltefen.user.mvp.ui.adapter.WithdrawalAccountAdapter;
import com.soltefen.user.mvp.ui.view.dialog.RealNameDialog;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.armscomponent.commonres.view.dialog.ProgressDialog;
import me.jessyan.armscomponent.commonres.view.dialog.PublicConfirmDialog;
import me.jessyan.armscomponent.commonres.view.popup.PasswordPopupWindow;

/**
 * ================================================
 * 提现
 */
public class AccountWithdrawalActivity extends BaseActivity<AccountWithdrawalPresenter> implements AccountWithdrawalContract.AccountWithdrawalView {

    /**
     * Injected by the component built in setupActivityComponent; it holds the withdrawal accounts
     * and tracks which row is marked as selected.
     */
    @Inject
    WithdrawalAccountAdapter mWithdrawalAccountAdapter;

    @BindView(R2.id.tv_withdrawal_coin)
    TextView tvWithdrawalCoin;
    @BindView(R2.id.tv_real_money)
    TextView tvRealMoney;
    @BindView(R2.id.tv_subscription_ratio)
    TextView tvSubscriptionRatio;
    @BindView(R2.id.rv_withdrawal_type)
    RecyclerView rvWithdrawalType;
    @BindView(R2.id.tv_withdrawal_tip)
    TextView tvWithdrawalTip;
    @BindView(R2.id.web_withdrawal_tip)
    WebView webWithdrawalTip;

    private Activity mContext;
    private ProgressDialog mProgresDialog;

    /**
     * Last info delivered by the presenter; it is null until a load succeeds, and both the submit
     * button and the add menu item treat null as a failed load and request again.
     */
    private AccountWithdrawalInfo mAccountWithdrawalInfo;
    /**
     * Account the next withdrawal goes to; it is set by tapping a row, or to the first account
     * when a load returns a non-empty list.
     */
    private WithdrawalAccount mCurrentWithdrawalAccount;
    private PasswordPopupWindow mPaymentMethodsPopupwindow;
    /**
     * Read from the launch Intent in initData; only 1 opens the password popup on submit, and any
     * other value submits with an empty password.
     */
    private int mPayPasswordStatus;//支付密码状态 0=未设置 1=已设置

    /**
     * 启动当前Activity
     *
     * @param context
     */
    public static void start(Context context, int payPasswordStatus) {
        Intent intent = new Intent(context, AccountWithdrawalActivity.class);
        Bundle bundle = new Bundle();
        // The key must match the one read back in initData; if the extra is absent, the status
        // read there is 0.
        bundle.putInt("payPasswordStatus", payPasswordStatus);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Fills this activity's @Inject fields, including the adapter that initData uses right
        // away.
        DaggerAccountWithdrawalComponent.builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_account_withdrawal;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        mContext = this;

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Bundle.getInt returns 0 for a missing key, so an absent extra counts as no pay
            // password.
            mPayPasswordStatus = bundle.getInt("payPasswordStatus");
        }

        // The list and WebView are prepared before data is requested, because
        // setAccountWithdrawalInfo writes into both.
        initRecyclerView();
        initWebView();

        mPresenter.initDatas();
    }

    private void initWebView() {
        // JavaScript must be on for the onload script that loadHtml puts in front of the content
        // to run.
        webWithdrawalTip.getSettings().setJavaScriptEnabled(true);
        webWithdrawalTip.getSettings().setMediaPlaybackRequiresUserGesture(false);
    }

    private void loadHtml(String content) {
        // A null or empty remark leaves whatever the WebView already shows.
        if (TextUtils.isEmpty(content)) return;

        String html = Html.fromHtml(content).toString();
        // Once the page loads, this script sets every img element to full width with automatic
        // height, so pictures fit the WebView.
        String style = "<script type='text/javascript'> \n" +
                "window.onload = function()\n" +
                "{var $img = document.getElementsByTagName('img');" +
                "for(var p in  $img){" +
                "$img[p].style.width = '100%'; " +
                "$img[p].style.height ='auto'" +
                "}" +
                "}" +
                "</script>";
        // The page is the script followed by the raw remark HTML.
        html = style + content;
        // Loaded against an about:blank base URL as UTF-8 HTML.
        webWithdrawalTip.loadDataWithBaseURL("about:blank", html, "text/html", "UTF-8", null);
    }

    private void initRecyclerView() {
        int spacing = ConvertUtils.dp2px(getResources().getDimension(R.dimen.public_dp_4));
        ArmsUtils.configRecyclerView(rvWithdrawalType, new LinearLayoutManager(mContext));
        rvWithdrawalType.setAdapter(mWithdrawalAccountAdapter);

        // Tapping a row makes it the current account and moves the adapter's selection marker to
        // it.
        mWithdrawalAccountAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                mCurrentWithdrawalAccount = (WithdrawalAccount) adapter.getItem(position);
                mWithdrawalAccountAdapter.setSelectedIndex(position);
            }
        });

        // A click on a child view inside a row asks to delete that row's account, by its id.
        mWithdrawalAccountAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                WithdrawalAccount withdrawalAccount = (WithdrawalAccount) adapter.getItem(position);
                showDelWithdrawalAccountDialog(withdrawalAccount.getId());
            }
        });
    }

    @OnClick(R2.id.btn_submit)
    public void onViewClicked() {
        // Null info means no load has delivered yet, so the click requests the data again instead
        // of submitting.
        if (mAccountWithdrawalInfo == null) {
            showMessage("加载失败，请重试！！");
            mPresenter.requestDatas();
            return;
        }

        List<WithdrawalAccount> withdrawalAccountList = mWithdrawalAccountAdapter.getData();
        // With no accounts, the user is sent to the add screen with the WeChat and Alipay status
        // values, and that screen hides any type whose status is 1.
        if (withdrawalAccountList == null || withdrawalAccountList.size() == 0) {
            showMessage("请添加提现账号！！");
            AddWithdrawalModeActivity.start(mContext, mPayPasswordStatus, mAccountWithdrawalInfo.getWithWeChatStatus(), mAccountWithdrawalInfo.getWithAlipayStatus());
            return;
        }

        if (mCurrentWithdrawalAccount == null) {
            showMessage("请选择一个提现账号！！");
            return;
        }

        // A real money of 0 or below blocks the withdrawal; for example 0.0 shows the balance
        // message.
        if (mAccountWithdrawalInfo.getRealMoney() <= 0) {
            showMessage("余额不足！！");
            return;
        }

        // Both branches send getBalance as the amount, while the popup only displays getRealMoney;
        // without a pay password an empty password string is sent.
        if (mPayPasswordStatus == 1) {
            showPaymentMethodsPopupwindow(findViewById(R.id.btn_submit), mAccountWithdrawalInfo.getRealMoney());
        } else {
            mPresenter.submitAccountWithdrawal(mCurrentWithdrawalAccount.getId(), mAccountWithdrawalInfo.getBalance(), "");
        }
    }

    @Override
    public void showRealNameDialog() {
        // The dialog is built around the selected account. It hands back that account's id with
        // the entered ID number and phone.
        new RealNameDialog(mCurrentWithdrawalAccount).setOnSubmitListener(new RealNameDialog.OnSubmitListener() {
            @Override
            public void onSubmit(long accountId, String idNumber, String phone) {
                // The account id, ID number and phone from the dialog go to the presenter
                // unchanged.
                mPresenter.submitRealName(accountId, idNumber, phone);
            }
        }).show(getSupportFragmentManager(), "RealNameDialog");
    }

    private void showPaymentMethodsPopupwindow(View anchor, float realMoney) {
        // A new popup is built on each call and replaces the stored reference; on confirm it
        // dismisses itself, then submits with the typed password.
        mPaymentMethodsPopupwindow = new PasswordPopupWindow(mContext, "提示", "请输入您的二级密码", realMoney, new PasswordPopupWindow.OnPasswordConfirmListener() {
            @Override
            public void onConfirm(PopupWindow popupWindow, String payPwd) {
                popupWindow.dismiss();
                mPresenter.submitAccountWithdrawal(mCurrentWithdrawalAccount.getId(), mAccountWithdrawalInfo.getBalance(), payPwd);
            }
        });
        mPaymentMethodsPopupwindow.show(anchor);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_add_withdrawal_account, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The same null-info handling as the submit button: reload instead of opening the add
        // screen.
        if (id == R.id.item_add_withdrawal_account) {
            if (mAccountWithdrawalInfo != null) {
                AddWithdrawalModeActivity.start(mContext, mPayPasswordStatus, mAccountWithdrawalInfo.getWithWeChatStatus(), mAccountWithdrawalInfo.getWithAlipayStatus());
            } else {
                showMessage("加载失败，请重试！！");
                mPresenter.requestDatas();
            }
        } else if (id == android.R.id.home) {
            // The toolbar home button behaves like back.
            onBackPressed();
        }
        // Returns true for every item, so all selections count as handled here.
        return true;
    }

    @Override
    public void setAccountWithdrawalInfo(AccountWithdrawalInfo accountWithdrawalInfo) {
        // Stored before the views are filled, so later submit and menu checks see the new info.
        mAccountWithdrawalInfo = accountWithdrawalInfo;
        tvWithdrawalCoin.setText(String.valueOf(accountWithdrawalInfo.getBalance()));
        tvRealMoney.setText(String.valueOf(accountWithdrawalInfo.getRealMoney()));
        tvSubscriptionRatio.setText(String.format("当前提现比例：%s", accountWithdrawalInfo.getSubscriptionRatio()));
        loadHtml(accountWithdrawalInfo.getRemark());

        List<WithdrawalAccount> withdrawalAccountList = accountWithdrawalInfo.getWithdrawalAccountList();
        // For a non-empty list the first row is selected in the adapter and becomes the current
        // account, so a submit right after a load targets it; for a null or empty list the current
        // account is left unchanged.
        if (withdrawalAccountList != null && withdrawalAccountList.size() > 0) {
            mWithdrawalAccountAdapter.setSelectedIndex(0);
            mCurrentWithdrawalAccount = withdrawalAccountList.get(0);
        }

        // Replaces the whole list after the selection index is set.
        mWithdrawalAccountAdapter.setNewData(withdrawalAccountList);
    }

    @Override
    public void delWithdrawalAccountSuccessfully() {
        // Reloads after a delete so the list and amounts match the server.
        mPresenter.requestDatas();
    }

    @Override
    public void submitWithdrawalSuccessfully() {
        // Reloads after a withdrawal so the balance and real money shown are current.
        mPresenter.requestDatas();
    }

    /**
     * 删除提现账号
     *
     * @param id
     */
    private void showDelWithdrawalAccountDialog(final long id) {
        // Confirm dismisses the dialog and asks the presenter to delete the given id; cancel only
        // dismisses.
        new PublicConfirmDialog().setContent("是否删除该提现账号？").setPositiveButton("确认", new PublicConfirmDialog.ButtonClickListener() {
            @Override
            public void onClick(DialogFragment dialog, View rootView) {
                dialog.dismiss();
                mPresenter.delAccountWithdrawal(id);
            }
        }).setNegtiveButton("取消", new PublicConfirmDialog.ButtonClickListener() {
            @Override
            public void onClick(DialogFragment dialog, View rootView) {
                dialog.dismiss();
            }
        }).show(getSupportFragmentManager(), "DelWithdrawalAccountDialog");
    }

    private void showProgress(boolean show) {
        // Created on first use and reused afterwards; a hide before any show still creates the
        // dialog, then dismisses it.
        if (mProgresDialog == null) {
            mProgresDialog = new ProgressDialog(this);
            mProgresDialog.setTitle(R.string.public_loading);
        }

        if (show) {
            mProgresDialog.show();
        } else {
            mProgresDialog.dismiss();
        }
    }

    @Override
    public void showLoading() {
        showProgress(true);
    }

    @Override
    public void hideLoading() {
        showProgress(false);
    }

    @Override
    public void showMessage(@NonNull String message) {
        // Empty or null messages produce no toast.
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.showShort(message);
        }
    }

    public void launchActivity(@NonNull Intent intent) {
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result reloads, whatever the request code; AddWithdrawalModeActivity sets
        // RESULT_OK after a successful add.
        if (Activity.RESULT_OK != resultCode) return;

        mPresenter.requestDatas();
    }
}
