/*
 * Loads reward records page by page into the injected RewardRecordAdapter, for pull-to-refresh and
 * load-more. mType, mPageNumber and mIsInit are shared across calls. initDatas stores the type and
 * loads the first page only until one load has succeeded, and requestDatas(false) continues from
 * the next page. Each request runs on the io scheduler, is observed on the main thread, ends the
 * matching refresh or load-more indicator in doFinally, and is bound to the view's lifecycle.
 */
package com.soltefen.user.mvp.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.mvp.IModel;
import com.jess.arms.utils.RxLifecycleUtils;
import com.soltefen.user.mvp.contract.RewardRecordContract.RewardRecordView;
import com.soltefen.user.mvp.model.UserModel;
import com.soltefen.user.mvp.model.entity.RewardRecord;
import com.soltefen.user.mvp.ui.adapter.RewardRecordAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.armscomponent.commonsdk.entity.PageResponse;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

@ActivityScope
public class RewardRecordPresenter extends BasePresenter<IModel, RewardRecordView> {
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    Application mApplication;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    AppManager mAppManager;
    @Inject
    RewardRecordAdapter mAdapter;
    @Inject
    UserModel mUserModel;
    /**
     * Becomes true after the first successful page and is never reset. After that, initDatas still
     * updates mType but no longer starts a request.
     */
    private boolean mIsInit = false;
    /**
     * Next page to request. It stays 0 until the first refresh sets it to 1.
     */
    private int mPageNumber = 0;
    private String mType;

    @Inject
    public RewardRecordPresenter(RewardRecordView rootView) {
        super(rootView);
    }

    public void initDatas(String type) {
        this.mType = type;
        if (!mIsInit) {
            requestDatas(true);
        }
    }

    /**
     * Worked example: a refresh requests page 1 and, on success, moves mPageNumber to 2. The next
     * load-more requests page 2 and then 3. A failed response leaves the counter unchanged, so a
     * retry asks for the same page.
     */
    public void requestDatas(boolean isRefresh) {
        if (isRefresh) {
            mPageNumber = 1;
        }
        mUserModel
                .rewardRecordList(mType, mPageNumber)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    if (isRefresh) {
                        mRootView.finishRefresh();
                    } else {
                        mRootView.finishLoadMore();
                    }
                })
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<PageResponse<RewardRecord>>(mErrorHandler) {
                    @Override
                    public void onNext(PageResponse<RewardRecord> rewardRecordPageBaseResponse) {
                        handleRewardRecordPage(rewardRecordPageBaseResponse);
                    }

                    public void handleRewardRecordPage(PageResponse<RewardRecord> response) {
                        if (response.isSuccess()) {
                            mIsInit = true;
                            // The counter is incremented before the list is checked, so an empty
                            // load-more page still advances it.
                            mPageNumber++;
                            List<RewardRecord> newList = response.getResult().getListData();
                            if (isRefresh) {
                                // A refresh replaces the adapter's data even when the list is null
                                // or empty. The empty view is then shown on top of that.
                                mAdapter.setNewData(newList);
                                if (newList == null || newList.size() == 0) {
                                    mRootView.showEmptyView();
                                }
                            } else {
                                // On load-more an empty page only shows a message and leaves the
                                // adapter's list untouched.
                                if (newList == null || newList.size() == 0) {
                                    mRootView.showMessage("没有更多数据~");
                                } else {
                                    mAdapter.addData(newList);
                                }
                            }
                        } else {
                            mRootView.showMessage(response.getMessage());
                        }
                    }
                });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }
}
