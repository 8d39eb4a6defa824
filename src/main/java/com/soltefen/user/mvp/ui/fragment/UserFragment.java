/*
 * Drives the user-centre screen. Dagger injects the presenter; initData then wires pull-to-refresh
 * and builds a function grid that starts with two fixed entries. A refresh asks the presenter for
 * data, and the presenter answers through setUserCenterInfo. That method caches the info, fills
 * every text view, and adds or removes optional grid entries. Click handlers read the cached info
 * and mostly do nothing until it has arrived. The version check and loading and message display
 * flow back from the presenter through the view-interface callbacks.
 */
package com.soltefen.user.mvp.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.soltefen.user.R;
import com.soltefen.user.di.component.DaggerUserComponent;
import com.soltefen.user.mvp.contract.UserContract;
import com.soltefen.user.mvp.model.entity.FunctionItem;
import com.soltefen.user.mvp.model.entity.UserCenterInfo;
import com.soltefen.user.mvp.presenter.UserPresenter;
import com.soltefen.user.mvp.ui.activity.AccountWithdrawalActivity;
import com.soltefen.user.mvp.ui.activity.BalanceRecordActivity;
import com.soltefen.user.mvp.ui.activity.ChangePasswordActivity;
import com.soltefen.user.mvp.ui.activity.InviteFriendsActivity;
import com.soltefen.user.mvp.ui.activity.MoreAppActivity;
import com.soltefen.user.mvp.ui.activity.RewardRecordActivity;
import com.soltefen.user.mvp.ui.activity.SetOperatorActivity;
import com.soltefen.user.mvp.ui.activity.SubordinateListActivity;
import com.soltefen.user.mvp.ui.activity.WithdrawalRecordActivity;
import com.soltefen.user.mvp.ui.adapter.FunctionListAdapter;
import com.soltefen.user.mvp.ui.view.dialog.JoinQqGroupDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.shehuan.niv.NiceImageView;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.armscomponent.commonres.utils.ClipboardHelper;
import me.jessyan.armscomponent.commonres.utils.ImageLoader;
import me.jessyan.armscomponent.commonres.view.dialog.ProgressDialog;
import me.jessyan.armscomponent.commonres.view.dialog.PublicConfirmDialog;
import me.jessyan.armscomponent.commonres.view.dialog.PublicVersionUpdateDialog;
import me.jessyan.armscomponent.commonsdk.entity.VersionEntity;
import me.jessyan.armscomponent.commonsdk.utils.RouterUtils;

/*
 * @描述 我的
 */
@Route(path = "/user/MyFragment")
public class UserFragment extends BaseFragment<UserPresenter> implements UserContract.UserView,
        OnRefreshListener {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv_funciton)
    RecyclerView rvFunciton;
    @BindView(R.id.iv_avatar)
    NiceImageView ivAvatar;
    @BindView(R.id.tv_immediate_withdrawal)
    TextView tvImmediateWithdrawal;
    @BindView(R.id.tv_copy_invitation_code)
    TextView tvCopyInvitationCode;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_level)
    TextView tvLevel;
    @BindView(R.id.tv_guessed_qty)
    TextView tvGuessedQty;
    @BindView(R.id.tv_guessed_reward)
    TextView tvGuessedReward;
    @BindView(R.id.tv_total_reward)
    TextView tvTotalReward;
    @BindView(R.id.tv_total_commission)
    TextView tvTotalCommission;
    @BindView(R.id.tv_team_commission)
    TextView tvTeamCommission;
    @BindView(R.id.tv_manage_commission)
    TextView tvManageCommission;
    @BindView(R.id.tv_today_reward)
    TextView tvTodayReward;
    @BindView(R.id.tv_invite_number)
    TextView tvInviteNumber;
    @BindView(R.id.tv_my_invite_code)
    TextView tvMyInviteCode;
    @BindView(R.id.tv_my_operatpr)
    TextView tvMyOperatpr;
    @BindView(R.id.tv_my_inviter)
    TextView tvMyInviter;

    /**
     * The backing list for the function grid; it is mutated in place by setUserCenterInfo and
     * handed back to the adapter.
     */
    private List<FunctionItem> mFuncitonList = new ArrayList<>();
    private FunctionListAdapter mFunctionListAdapter;
    /**
     * Created lazily on the first showLoading or hideLoading and reused afterwards.
     */
    private ProgressDialog mProgresDialog;
    /**
     * Kept across version checks so one dialog instance is updated rather than stacked.
     */
    private PublicVersionUpdateDialog mVersionUpdateDialog;
    /**
     * Null until the presenter first delivers data; actions needing the phone number, invite code
     * or password status are ignored while it is null.
     */
    private UserCenterInfo mUserCenterInfo;

    public static UserFragment newInstance() {
        return new UserFragment();
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        // Injection must run before initData because the refresh and grid clicks call through
        // mPresenter.
        DaggerUserComponent.builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_user2, container, false);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // The adapter must exist before setUserCenterInfo runs, since that method calls setNewData
        // on it.
        initRefreshLayout();
        initRecyclerView();
    }

    private void initRefreshLayout() {
        refreshLayout.setOnRefreshListener(this);
        // Only pull-down refresh is used; the screen has no paging.
        refreshLayout.setEnableLoadMore(false);
    }

    private void initRecyclerView() {
        // Two fixed entries are added in this order; setUserCenterInfo inserts optional entries
        // around them by index.
        mFuncitonList.add(new FunctionItem(R.mipmap.user_change_password, "修改登录密碼"));
        mFuncitonList.add(new FunctionItem(R.mipmap.user_app_version, "当前版本:" + AppUtils.getAppVersionName()));
        mFunctionListAdapter = new FunctionListAdapter(mFuncitonList);
        ArmsUtils.configRecyclerView(rvFunciton, new GridLayoutManager(mContext, 3));
        mFunctionListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clicks are routed by the item's image resource id rather than its position, so
                // entries inserted or removed later still open the right screen.
                FunctionItem item = (FunctionItem) adapter.getItem(position);
                if (item.getImgResId() == R.mipmap.user_share) {
                    ArmsUtils.startActivity(InviteFriendsActivity.class);
                } else if (item.getImgResId() == R.mipmap.user_change_password) {
                    if (mUserCenterInfo != null) {
                        // The same password screen serves both login and pay passwords; the title
                        // resource tells it which, and the phone number comes from the cached
                        // info.
                        ChangePasswordActivity.start(getActivity(), R.string.user_change_login_password, mUserCenterInfo.getPhoneNumber());
                    }
                } else if (item.getImgResId() == R.mipmap.user_app_version) {
                    mPresenter.checkVersion();
                } else if (item.getImgResId() == R.mipmap.user_rev_exp_detail) {
                    ArmsUtils.startActivity(BalanceRecordActivity.class);
                } else if (item.getImgResId() == R.mipmap.user_set_pay_password) {
                    if (mUserCenterInfo != null) {
                        ChangePasswordActivity.start(getActivity(), R.string.user_change_pay_password, mUserCenterInfo.getPhoneNumber());
                    }
                } else if (item.getImgResId() == R.mipmap.user_total_app) {
                    SubordinateListActivity.start(getActivity(), 1);
                } else if (item.getImgResId() == R.mipmap.user_more) {
                    ArmsUtils.startActivity(MoreAppActivity.class);
                }
            }
        });
        rvFunciton.setAdapter(mFunctionListAdapter);
    }

    @OnClick({R.id.tv_withdrawal_record, R.id.tv_immediate_withdrawal,
            R.id.tv_copy_invitation_code, R.id.tv_set_my_operatpr,
            R.id.tv_invite_number, R.id.btn_quit_login,
            R.id.tv_total_reward, R.id.tv_total_commission,
            R.id.tv_team_commission, R.id.tv_manage_commission
    })
    public void onViewClicked(View view) {
        // Every id listed in the OnClick annotation is matched here by view id.
        int id = view.getId();
        if (id == R.id.tv_withdrawal_record) {
            ArmsUtils.startActivity(WithdrawalRecordActivity.class);
        } else if (id == R.id.tv_immediate_withdrawal) {
            // When the info carries a QQ group, the join dialog is shown first and the withdrawal
            // screen opens only after it is dismissed; otherwise the withdrawal screen opens at
            // once.
            if (mUserCenterInfo != null) {
                if (!TextUtils.isEmpty(mUserCenterInfo.getQqGroup())) {
                    showJoinQqGroupDialog(mUserCenterInfo.getQqGroup());
                } else {
                    AccountWithdrawalActivity.start(mContext, mUserCenterInfo.getPayPasswordStatus());
                }
            }
        } else if (id == R.id.tv_copy_invitation_code) {
            if (mUserCenterInfo != null) {
                ClipboardHelper.copyText(mContext, mUserCenterInfo.getInviteCode());
            }
        } else if (id == R.id.tv_invite_number) {
            SubordinateListActivity.start(getActivity(), 0);
        } else if (id == R.id.tv_set_my_operatpr) {
            if (mUserCenterInfo != null) {
                SetOperatorActivity.start(getActivity(), mUserCenterInfo.getMyOperatpr());
            }
        } else if (id == R.id.btn_quit_login) {
            showEditDialog();
        } else if (id == R.id.tv_total_reward) {
            // clicking the total reward opens nothing
        } else if (id == R.id.tv_total_commission) {
            RewardRecordActivity.start(mContext, R.string.user_total_commission_reward);
        } else if (id == R.id.tv_team_commission) {
            RewardRecordActivity.start(mContext, R.string.user_team_commission_reward);
        } else if (id == R.id.tv_manage_commission) {
            RewardRecordActivity.start(mContext, R.string.user_manage_commission_reward);
        }
    }

    /**
     * The url is the QQ group value from the cached info, passed through unchanged to the dialog.
     */
    private void showJoinQqGroupDialog(String url) {
        new JoinQqGroupDialog(url)
                .setOnDismissListener(new JoinQqGroupDialog.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // This runs only from the branch that already checked mUserCenterInfo for
                        // null, so the cached info is present here.
                        AccountWithdrawalActivity.start(mContext, mUserCenterInfo.getPayPasswordStatus());
                    }
                })
                .show(getChildFragmentManager(), "JoinQqGroupDialog");
    }

    private void showEditDialog() {
        new PublicConfirmDialog()
                .setContent("是否确认退出？")
                .setPositiveButton("确认", new PublicConfirmDialog.ButtonClickListener() {
                    @Override
                    public void onClick(DialogFragment dialog, View view) {
                        // On confirm, the dialog closes and the "token" entry is removed from the
                        // "share_data" preferences before routing to the login activity, so the
                        // login screen starts without the stored token.
                        dialog.dismiss();
                        SPUtils.getInstance("share_data").remove("token");
                        RouterUtils.navigate(mContext,"/login/LoginActivity");
                        killMyself();
                    }
                })
                .setNegtiveButton("取消", new PublicConfirmDialog.ButtonClickListener() {
                    @Override
                    public void onClick(DialogFragment dialog, View view) {
                        dialog.dismiss();
                    }
                })
                .show(getChildFragmentManager(), "signOutDialog");
    }

    @Override
    public void showVersionUpdateDialog(VersionEntity versionEntity) {
        // A first call builds the dialog; later calls swap in the new version data on the same
        // instance.
        if (mVersionUpdateDialog == null) {
            mVersionUpdateDialog = new PublicVersionUpdateDialog(versionEntity);
        } else {
            mVersionUpdateDialog.setVersionEntity(versionEntity);
        }
        // Skipping show while the dialog is already visible avoids adding the same fragment twice
        // when checks repeat.
        if (mVersionUpdateDialog != null && !mVersionUpdateDialog.isVisible()) {
            mVersionUpdateDialog.show(getChildFragmentManager(), "versionUpdateDialog");
        }
    }

    @Override
    public void setUserCenterInfo(UserCenterInfo userCenterInfo) {
        // The info is cached first because the grid updates below and later clicks read
        // mUserCenterInfo.
        this.mUserCenterInfo = userCenterInfo;
        // A withdrawal status of 1 hides the withdraw button with INVISIBLE, which keeps its space
        // in the layout; any other value shows it.
        tvImmediateWithdrawal.setVisibility(userCenterInfo.getWithdrawalStatus() == 1 ? View.INVISIBLE : View.VISIBLE);
        tvNickname.setText(userCenterInfo.getNickname());
        tvLevel.setText(userCenterInfo.getLevel());
        ImageLoader.loadImage(mContext, userCenterInfo.getAvatar(), ivAvatar);
        tvBalance.setText(String.valueOf(userCenterInfo.getBalance()));
        // Each statistic shows its number above a label on a second line, for example 12 becomes
        // "12" newline followed by the label. The %d pattern needs an integer value from each
        // getter.
        tvGuessedQty.setText(String.format("%d\n答题数量", userCenterInfo.getGuessedQty()));
        tvGuessedReward.setText(String.format("%d\n答题收益", userCenterInfo.getGuessedReward()));
        tvTotalReward.setText(String.format("%d\n累计收益", userCenterInfo.getTotalReward()));
        tvInviteNumber.setText(String.format("%d\n邀请人数", userCenterInfo.getInviteNumber()));
        tvTodayReward.setText(String.format("%d\n今日奖励", userCenterInfo.getTodayCommissionReward()));
        tvTotalCommission.setText(String.format("%d\n累计佣金", userCenterInfo.getTotalCommissionReward()));
        tvTeamCommission.setText(String.format("%d\n团队奖励", userCenterInfo.getTeamCommissionReward()));
        tvManageCommission.setText(String.format("%d\n管理奖励", userCenterInfo.getManageCommissionReward()));
        tvMyInviteCode.setText(userCenterInfo.getInviteCode());
        // A null or empty operator shows a placeholder text instead of a blank view.
        if (userCenterInfo.getMyOperatpr() == null || userCenterInfo.getMyOperatpr().isEmpty()) {
            tvMyOperatpr.setText("暂无");
        }else {
            tvMyOperatpr.setText(userCenterInfo.getMyOperatpr());
        }
        tvMyInviter.setText(userCenterInfo.getMyInviter());
        // Optional entries are inserted by index against the two fixed ones. With all three
        // statuses set to 1, the list [password, version] becomes [total, password, version]. Next
        // it becomes [total, records, password, version]. Last, the pay-password entry goes at
        // size minus 1, before the version entry, giving five items. Inserting at index 1 needs at
        // least one entry, which the fixed items provide.
        FunctionItem totalAppItem = new FunctionItem(R.mipmap.user_total_app, "汇总");
        if (mUserCenterInfo.getTotalAppStatus() == 1) {
            // The contains and remove calls match through FunctionItem.equals, so a freshly built
            // item finds an existing entry only as far as that method compares its fields.
            if (!mFuncitonList.contains(totalAppItem)) {
                mFuncitonList.add(0, totalAppItem);
            }
        } else {
            mFuncitonList.remove(totalAppItem);
        }

        FunctionItem balanceRecordItem = new FunctionItem(R.mipmap.user_rev_exp_detail, "金币记录");
        if (mUserCenterInfo.getBalanceRecordStatus() == 1) {
            if (!mFuncitonList.contains(balanceRecordItem)) {
                mFuncitonList.add(1, balanceRecordItem);
            }
        } else {
            mFuncitonList.remove(balanceRecordItem);
        }

        FunctionItem payPasswordItem = new FunctionItem(R.mipmap.user_set_pay_password, "设置二级密码");
        if (mUserCenterInfo.getPayPasswordStatus() == 1) {
            if (!mFuncitonList.contains(payPasswordItem)) {
                // Inserting at size minus 1 keeps the version entry last regardless of which other
                // optional entries are present.
                mFuncitonList.add(mFuncitonList.size() - 1, payPasswordItem);
            }
        } else {
            mFuncitonList.remove(payPasswordItem);
        }
        // The same list object is passed back so the grid redraws with the added or removed
        // entries.
        mFunctionListAdapter.setNewData(mFuncitonList);
    }

    @Override
    public void finishRefresh() {
        // Does nothing when the bound layout is null.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // The presenter later answers with setUserCenterInfo and finishRefresh.
        mPresenter.requestDatas();
    }

    private void showProgress(boolean show) {
        // The dialog and its title are set up once; a hide before any show still creates the
        // dialog and then dismisses it.
        if (mProgresDialog == null) {
            mProgresDialog = new ProgressDialog(getContext());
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

    public void setData(@Nullable Object data) {

    }

    public void launchActivity(@NonNull Intent intent) {
        // A null intent throws here instead of being passed to startActivity.
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    @Override
    public void killMyself() {
    }

    @Override
    public void showMessage(@NonNull String message) {
        // Null and empty messages are dropped silently, since TextUtils.isEmpty treats both as
        // empty.
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.showShort(message);
        }
    }
}
