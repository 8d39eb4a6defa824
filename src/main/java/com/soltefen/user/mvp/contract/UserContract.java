/*
 * View side of the user tab: the presenter pushes the user-centre info, a newer version for the
 * update dialog, and the end of each refresh.
 */
package com.soltefen.user.mvp.contract;

import com.jess.arms.mvp.IView;
import com.soltefen.user.mvp.model.entity.UserCenterInfo;

import me.jessyan.armscomponent.commonsdk.entity.VersionEntity;

public interface UserContract {

    interface UserView extends IView {
        void setUserCenterInfo(UserCenterInfo userCenterInfo);

        void showVersionUpdateDialog(VersionEntity versionEntity);

        /**
         * Called when every user-centre request ends, however it ended.
         */
        void finishRefresh();
    }
}
