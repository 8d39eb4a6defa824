/*
 * Lists the agents under a user, in pages with pull-to-refresh and load-more, in one of three
 * modes chosen by launch extras. The type extra switches between the full list (1) and the current
 * user's own subordinates (0). A user-id extra shows the subordinates of one subordinate. initData
 * reads the extras, sets the title, prepares the header, list and adapter, and passes type and
 * user id to the presenter. The presenter answers through the view methods. Tapping a row while
 * showing the current user's own list opens this screen again for that row's user. From that
 * second level, taps do nothing.
 */
package com.soltefen.user.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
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
import com.soltefen.user.di.component.DaggerSubordinateListComponent;
import com.soltefen.user.mvp.contract.SubordinateListContract.SubordinateListView;
import com.soltefen.user.mvp.model.entity.SubordinateListItem;
import com.soltefen.user.mvp.presenter.SubordinateListPresenter;
import com.soltefen.user.mvp.ui.adapter.SubordinateListAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import javax.inject.Inject;

import me.jessyan.armscomponent.commonres.view.dialog.ProgressDialog;

/**
 * 功能描述(Describe)：下级列表
 */
public class SubordinateListActivity extends BaseActivity<SubordinateListPresenter> implements SubordinateListView, OnLoadMoreListener, OnRefreshListener {

    /**
     * Holds the column header, which sits outside the RecyclerView and does not scroll with the
     * rows.
     */
    @BindView(R2.id.ll_header)
    LinearLayout llHeader;
    @BindView(R2.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R2.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    @Inject
    SubordinateListAdapter mAdapter;

    private Context mContext;
    /**
     * Defaults to 0 when only a user id is passed.
     */
    private int mType;//1:所有代理商,0:伞下代理商
    /**
     * Also decides whether rows can be tapped to drill down; only the value 0 allows it.
     */
    private long mUserId;//0:当前用户，大于0：其下级uid

    private View mEmptyView;
    private ProgressDialog mProgresDialog;

    /**
     * The type overload leaves mUserId at its default 0.
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, SubordinateListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * The user-id overload leaves mType at its default 0, so the screen shows the invite-record
     * title, replaced by the fixed subordinate title.
     */
    public static void start(Context context, long userId) {
        Intent intent = new Intent(context, SubordinateListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putLong("userId", userId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Injects the presenter and mAdapter from the app graph with this activity as the view.
        DaggerSubordinateListComponent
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

        // Both reads fall back to 0, so a missing extra or a missing bundle gives type 0 and the
        // current user.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mType = bundle.getInt("type", 0);
            mUserId = bundle.getLong("userId", 0);
        }

        // Example: start(context, 1) gives the total title; start(context, 0) gives the
        // invite-record title; a non-zero user id keeps type 0 and then overrides the title.
        if (mType == 1) {
            setTitle(R.string.user_total_invite_recode);
        } else {
            setTitle(R.string.user_invite_recode);

            if (mUserId != 0) {
                setTitle("下级邀请记录");
            }
        }

        // The list is wired before the presenter loads, so its first results have an adapter to
        // land in.
        initRefreshLayout();
        initRecyclerView();
        mPresenter.initDatas(mType, mUserId);
    }

    private void initRefreshLayout() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
    }

    private void initRecyclerView() {
        recyclerView.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));
        ArmsUtils.configRecyclerView(recyclerView, new LinearLayoutManager(mContext));
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Drilling down is limited to one level: on a screen opened for a subordinate,
                // mUserId is non-zero and taps are ignored.
                if (0 == mUserId) {
                    // The cast relies on the adapter holding only SubordinateListItem rows.
                    SubordinateListItem item = (SubordinateListItem) adapter.getItem(position);
                    start(mContext, item.getUserId());
                }
            }
        });
        // The adapter gets the mode before it is attached, so rows are bound with the right type
        // from the first layout.
        mAdapter.setType(mType);

        recyclerView.setAdapter(mAdapter);
        // The header is added once, here, into the fixed container and not as an adapter header.
        llHeader.addView(addHeaderView());
    }

    private View addHeaderView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.header_subordinate, null, false);
        // The recruitment reward column is shown only in type 0 mode and is gone for the full
        // list.
        view.findViewById(R.id.tv_recruitment_reward).setVisibility(mType == 0 ? View.VISIBLE : View.GONE);
        return view;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // true reloads from the start; onLoadMore passes false to fetch the next page.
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
        // Inflated on first need and reused afterwards; the adapter supplies its parent.
        if (mEmptyView == null) {
            mEmptyView = LayoutInflater.from(mContext).inflate(R.layout.public_empty_page, null, false);
        }
        mAdapter.setEmptyView(mEmptyView);
    }

    private void showProgress(boolean isShow) {
        // Lazily built once so that show and dismiss always act on one dialog.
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
        // Blank messages produce no toast.
        if (!TextUtils.isEmpty(message)) ToastUtils.showShort(message);
    }

    public void launchActivity(@NonNull Intent intent) {
        // A null intent fails here instead of deeper in the start call.
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    @Override
    public void killMyself() {
        finish();
    }
}
