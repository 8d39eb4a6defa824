/*
 * View callbacks reporting whether the SMS code request for setting the operator succeeded or
 * failed.
 */
package com.soltefen.user.mvp.contract;

import com.jess.arms.mvp.IView;

public interface SetOperatorContract {

    interface SetOperatorView extends IView {
        void sendSmsSuccessfully();

        void sendSmsFail();
    }
}
