/*
 * Loads a paged list of subordinates into the injected SubordinateListAdapter, for pull-to-refresh
 * and load-more. mType picks which UserModel list is queried, and mUserId supplies the user for
 * the per-user list. initDatas stores both and loads the first page only until one load has
 * succeeded. Each request runs on the io scheduler, is observed on the main thread, ends the
 * matching refresh or load-more indicator in doFinally, and is bound to the view's lifecycle.
 * mPageNumber is shared across calls and advances only on successful responses.
 */
package com.soltefen.user.mvp.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.mvp.IModel;
import com.jess.arms.utils.RxLifecycleUtils;
import com.soltefen.user.mvp.contract.SubordinateListContract.SubordinateListView;
import com.soltefen.user.mvp.model.UserModel;
import com.soltefen.user.mvp.model.entity.SubordinateListItem;
import com.soltefen.user.mvp.ui.adapter.SubordinateListAdapter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.armscomponent.commonsdk.entity.PageResponse;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

@ActivityScope
public class SubordinateListPresenter extends BasePresenter<IModel, SubordinateListView> {
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    Application mApplication;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    AppManager mAppManager;
    @Inject
    SubordinateListAdapter mAdapter;
    @Inject
    UserModel mUserModel;
    /**
     * Set to true by the first successful page and never reset, so later initDatas calls only
     * update the stored type and user id.
     */
    private boolean mIsInit = false;
    /**
     * Next page to request. It is 0 until the first refresh sets it to 1.
     */
    private int mPageNumber = 0;
    private long mUserId;
    private int mType;

    @Inject
    public SubordinateListPresenter(SubordinateListView rootView) {
        super(rootView);
    }

    /**
     * Both values are stored before the check, so a later requestDatas call uses the newest type
     * and user id even when no request is started here.
     */
    public void initDatas(int type, long userId) {
        this.mType = type;
        this.mUserId = userId;
        if (!mIsInit) {
            requestDatas(true);
        }

    }

    /**
     * Worked example: a refresh requests page 1 and, on success, moves mPageNumber to 2. The
     * following load-more asks for page 2. A failed response leaves the counter unchanged, so a
     * retry repeats the same page.
     */
    public void requestDatas(boolean isRefresh) {
        if (isRefresh) {
            mPageNumber = 1;
        }
        Observable<PageResponse<SubordinateListItem>> observable;
        // type 1 lists all subordinates, otherwise those of the given user
        if (mType == 1) {
            // This branch passes null as the first argument and does not use mUserId.
            observable = mUserModel.totalSubordinateList(null, mPageNumber);
        } else {
            observable = mUserModel.subordinateList(mUserId, mPageNumber);
        }
        observable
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
                .subscribe(new ErrorHandleSubscriber<PageResponse<SubordinateListItem>>(mErrorHandler) {
                    @Override
                    public void onNext(PageResponse<SubordinateListItem> subordinateListBaseResponse) {
                        handleSubordinatePage(subordinateListBaseResponse);
                    }

                    public void handleSubordinatePage(PageResponse<SubordinateListItem> response) {
                        if (response.isSuccess()) {
                            mIsInit = true;
                            // The counter is incremented before the list is checked, so an empty
                            // load-more page still moves it forward.
                            mPageNumber++;
                            List<SubordinateListItem> newList = response.getResult().getListData();
                            if (isRefresh) {
                                // A refresh replaces the adapter's data even with a null or empty
                                // list. In that case the empty view is also shown.
                                mAdapter.setNewData(newList);
                                if (newList == null || newList.size() == 0) {
                                    mRootView.showEmptyView();
                                }
                            } else {
                                // On load-more an empty page shows a message and leaves the
                                // current list as it is.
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

    /**
     * Runs the base teardown, then clears the four framework references. The adapter and
     * mUserModel keep their values.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }
}
