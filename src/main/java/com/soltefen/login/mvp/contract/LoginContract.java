/*
 * Callbacks a login screen implements so its presenter can report SMS, login, registration and
 * version-check outcomes.
 */
package com.soltefen.login.mvp.contract;

import com.jess.arms.mvp.IView;

import me.jessyan.armscomponent.commonsdk.entity.VersionEntity;

public interface LoginContract {

    interface View extends IView {

        void sendSmsSuccessfully(String phone);

        void sendSmsFail(String phone);

        void loginSuccessful();

        void registerSuccessful();

        void showVersionUpdateDialog(VersionEntity info);
    }

}
