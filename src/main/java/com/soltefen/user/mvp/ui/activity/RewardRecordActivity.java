/*
 * Shows a paged list of reward records for one reward category, with pull-to-refresh and
 * load-more. The launcher passes a title string resource, and initData turns it into the category
 * key handed to the presenter. Dagger fills the presenter and adapter in setupActivityComponent.
 * The refresh gestures call back into the presenter. The presenter then drives this screen through
 * the RewardRecordView methods: finishing the refresh or load, showing the empty page, toggling
 * the progress dialog and showing toasts.
 */
package com.soltefen.user.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.base.BaseActivity;
import com.soltefen.user.R;
import com.soltefen.user.R2;
import com.soltefen.user.di.component.DaggerRewardRecordComponent;
import com.soltefen.user.mvp.contract.RewardRecordContract.RewardRecordView;
import com.soltefen.user.mvp.presenter.RewardRecordPresenter;
import com.soltefen.user.mvp.ui.adapter.RewardRecordAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import javax.inject.Inject;

import me.jessyan.armscomponent.commonres.view.dialog.ProgressDialog;
import me.jessyan.armscomponent.commonres.view.recyclerview.SpaceItemDecoration;

/**
 * 功能描述(Describe)：奖励记录
 */
public class RewardRecordActivity extends BaseActivity<RewardRecordPresenter> implements RewardRecordView, OnLoadMoreListener, OnRefreshListener {

    /**
     * ButterKnife binds these views by R2 ids, which hold constant values that annotations can use
     * inside a library module.
     */
    @BindView(R2.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R2.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    /**
     * Filled by the Dagger component built in setupActivityComponent, so it is null until that
     * runs.
     */
    @Inject
    RewardRecordAdapter mAdapter;

    private Context mContext;
    private int mTitleResId;
    /**
     * Stays null when the title id matches none of the three reward titles, and null is still
     * passed to the presenter.
     */
    private String mType;//奖励分类

    private View mEmptyView;
    private ProgressDialog mProgresDialog;

    /**
     * The title resource id is the only extra and also decides the reward category; initData reads
     * it back under the same "titleResId" key.
     */
    public static void start(Context context, int titleResId) {
        Intent intent = new Intent(context, RewardRecordActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("titleResId", titleResId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds the component from the app-wide graph plus this view and injects every @Inject
        // field, including mAdapter and the presenter.
        DaggerRewardRecordComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.public_activity_list_white;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        mContext = this;

        // With no extras, mTitleResId stays 0, no title is set and mType stays null.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mTitleResId = bundle.getInt("titleResId");

            setTitle(mTitleResId);

            // Maps the title resource to a category key; for example, launching with
            // R.string.user_manage_commission_reward requests "manageReward" records.
            if (mTitleResId == R.string.user_team_commission_reward) {
                mType = "teamReward";
            } else if (mTitleResId == R.string.user_manage_commission_reward) {
                mType = "manageReward";
            } else if (mTitleResId == R.string.user_total_commission_reward) {
                mType = "commissionReward";
            }
        }

        // The refresh listeners and the adapter are set up before the presenter starts loading, so
        // its results and callbacks find the list ready.
        initRefreshLayout();
        initRecyclerView();
        mPresenter.initDatas(mType);
    }

    private void initRefreshLayout() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
    }

    private void initRecyclerView() {
        // getDimension returns pixels as a float; the int cast truncates, so a value of 10.5 px
        // becomes 10.
        float itemDecorationSize = getResources().getDimension(R.dimen.public_dp_4);
        int itemDecoration = (int) itemDecorationSize;
        recyclerView.addItemDecoration(new SpaceItemDecoration(itemDecoration, 0));

        ArmsUtils.configRecyclerView(recyclerView, new LinearLayoutManager(mContext));
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // true asks the presenter for a pull-to-refresh load, false in onLoadMore for the next
        // page.
        mPresenter.requestDatas(true);
    }

    @Override
    public void finishRefresh() {
        refreshLayout.finishRefresh();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        mPresenter.requestDatas(false);
    }

    @Override
    public void finishLoadMore() {
        if (refreshLayout != null)
            refreshLayout.finishLoadMore();
    }

    @Override
    public void showEmptyView() {
        // The empty page is inflated once and then reused on each later call; it has no parent
        // until the adapter takes it.
        if (mEmptyView == null) {
            mEmptyView = LayoutInflater.from(mContext).inflate(R.layout.public_empty_page, null, false);
        }
        mAdapter.setEmptyView(mEmptyView);
    }

    private void showProgress(boolean isShow) {
        // The dialog is created lazily on first use and kept for the activity's life, so show and
        // dismiss act on the same instance.
        if (mProgresDialog == null) {
            mProgresDialog = new ProgressDialog(this);
            mProgresDialog.setTitle(R.string.public_loading);
        }

        if (isShow)
            mProgresDialog.show();
        else
            mProgresDialog.dismiss();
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
        // Null or empty messages are dropped instead of showing a blank toast.
        if (!TextUtils.isEmpty(message)) ToastUtils.showShort(message);
    }

    public void launchActivity(@NonNull Intent intent) {
        // Throws at once on a null intent, before anything is started.
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    @Override
    public void killMyself() {
        finish();
    }
}
