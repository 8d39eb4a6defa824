/*
 * View callbacks a paged subordinate list needs: end of refresh, end of load-more, and the empty
 * state.
 */
package com.soltefen.user.mvp.contract;

import com.jess.arms.mvp.IView;

public interface SubordinateListContract {

    interface SubordinateListView extends IView {
        void finishRefresh();

        void finishLoadMore();

        void showEmptyView();
    }
}
