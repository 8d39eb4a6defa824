/*
 * View side of the withdrawal screen: callbacks the presenter uses to show the loaded account data
 * and to report a delete, a submit, or the real-name step.
 */
package com.soltefen.user.mvp.contract;

import com.jess.arms.mvp.IView;
import com.soltefen.user.mvp.model.entity.AccountWithdrawalInfo;

public interface AccountWithdrawalContract {

    interface AccountWithdrawalView extends IView {
        void setAccountWithdrawalInfo(AccountWithdrawalInfo accountWithdrawalInfo);

        void delWithdrawalAccountSuccessfully();

        void submitWithdrawalSuccessfully();

        void showRealNameDialog();
    }
}
