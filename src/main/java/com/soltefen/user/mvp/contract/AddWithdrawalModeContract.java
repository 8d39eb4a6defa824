/*
 * View callbacks for adding a withdrawal account: show an image URL and report a successful
 * submit.
 */
package com.soltefen.user.mvp.contract;

import com.jess.arms.mvp.IView;

public interface AddWithdrawalModeContract {

    interface AddWithdrawalModeView extends IView {
        void setImageUrl(String url);

        void submitSuccessfully();
    }
}
