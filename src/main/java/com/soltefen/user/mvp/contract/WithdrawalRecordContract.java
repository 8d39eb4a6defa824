/*
 * View callbacks a paged withdrawal list needs: end of refresh, end of load-more, and the empty
 * state.
 */
package com.soltefen.user.mvp.contract;

import com.jess.arms.mvp.IView;

public interface WithdrawalRecordContract {

    interface WithdrawalRecordView extends IView {
        void finishRefresh();

        void finishLoadMore();

        void showEmptyView();
    }
}
