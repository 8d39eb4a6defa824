/*
 * Loads withdrawal records one page at a time from the user model, feeds them to the adapter and
 * drives the view's refresh and load-more indicators. initDatas starts the first refresh only
 * while nothing has loaded yet. requestDatas(true) restarts from page 1, and requestDatas(false)
 * fetches the next page. mPageNumber and mIsInit carry the paging state from one call to the next.
 * Each request runs on the IO scheduler, its result comes back on the main thread, and the
 * subscription ends with the view's lifecycle.
 */
package com.soltefen.user.mvp.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.mvp.IModel;
import com.jess.arms.utils.RxLifecycleUtils;
import com.soltefen.user.mvp.contract.WithdrawalRecordContract.WithdrawalRecordView;
import com.soltefen.user.mvp.model.UserModel;
import com.soltefen.user.mvp.model.entity.WithdrawalRecord;
import com.soltefen.user.mvp.ui.adapter.WithdrawaRecordAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.armscomponent.commonsdk.entity.PageResponse;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

/**
 * Pages through the user's withdrawal records into the injected adapter.
 */
@ActivityScope
public class WithdrawalRecordPresenter extends BasePresenter<IModel, WithdrawalRecordView> {
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    Application mApplication;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    AppManager mAppManager;
    @Inject
    WithdrawaRecordAdapter mAdapter;
    @Inject
    UserModel mUserModel;
    /**
     * Set only by a successful response, so a failed first load lets initDatas try again.
     */
    private boolean mIsInit = false;
    /**
     * The next page to request. A refresh sets it to 1 and each successful response adds one, so
     * after a refresh it holds 2 and the next load-more asks for page 2.
     */
    private int mPageNumber = 0;

    @Inject
    public WithdrawalRecordPresenter(WithdrawalRecordView rootView) {
        super(rootView);
    }

    public void initDatas() {
        if (!mIsInit) {
            requestDatas(true);
        }
    }

    public void requestDatas(boolean isRefresh) {
        if (isRefresh) {
            mPageNumber = 1;
        }
        mUserModel
                .withdrawalRecordList(mPageNumber)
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
                .subscribe(new ErrorHandleSubscriber<PageResponse<WithdrawalRecord>>(mErrorHandler) {
                    @Override
                    public void onNext(PageResponse<WithdrawalRecord> response) {
                        // A response that arrives but reports failure leaves the page and the init
                        // flag untouched and shows the server's message instead.
                        if (response.isSuccess()) {
                            mIsInit = true;
                            mPageNumber++;
                            List<WithdrawalRecord> newList = response.getResult().getListData();
                            // A refresh replaces the whole list, and an empty or null page then
                            // shows the empty view.
                            if (isRefresh) {
                                mAdapter.setNewData(newList);
                                if (newList == null || newList.size() == 0) {
                                    mRootView.showEmptyView();
                                }
                            } else {
                                // On load-more an empty page only shows the no-more-data message,
                                // and the page counter has already advanced by then.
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
        // Drops the injected error handler, app manager, image loader and application after the
        // base teardown. The adapter and the model are not cleared.
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }
}
