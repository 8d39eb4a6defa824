/*
 * Declares callbacks a register view gets for the SMS code request and for registration.
 */
package com.soltefen.login.mvp.contract;

import com.jess.arms.mvp.IView;

public interface RegisterContract {

    /**
     * View driven by RegisterPresenter.
     */
    interface RegisterView extends IView {

        void sendSmsSuccessfully();

        void sendSmsFail();

        void registerSuccessful();
    }

}
