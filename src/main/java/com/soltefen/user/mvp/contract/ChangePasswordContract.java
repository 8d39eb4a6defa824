/*
 * View callbacks reporting whether the SMS code request for a password change succeeded or failed.
 */
package com.soltefen.user.mvp.contract;

import com.jess.arms.mvp.IView;

public interface ChangePasswordContract {

    interface ChangePasswordView extends IView {
        void sendSmsSuccessfully();

        void sendSmsFail();
    }
}
