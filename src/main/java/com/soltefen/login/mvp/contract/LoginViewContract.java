/*
 * Declares callbacks for SMS code sending, login and the version check; NewLoginActivity
 * implements LoginContract.View, not this view.
 */
package com.soltefen.login.mvp.contract;

import com.jess.arms.mvp.IView;

import me.jessyan.armscomponent.commonsdk.entity.VersionEntity;

public interface LoginViewContract {

    /**
     * View driven by LoginPresenter.
     */
    interface LoginView extends IView {

        void sendSmsSuccessfully();

        void sendSmsFail();

        void loginSuccessful();

        void showVersionUpdateDialog(VersionEntity info);
    }

}
