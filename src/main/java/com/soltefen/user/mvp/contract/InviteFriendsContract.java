/*
 * View callback that receives the QR image, share link and invite code for the invite screen.
 */
package com.soltefen.user.mvp.contract;

import com.jess.arms.mvp.IView;
import com.soltefen.user.mvp.model.entity.ShareQrInfo;

public interface InviteFriendsContract {

    interface InviteFriendsView extends IView {
        void showShareQrInfo(ShareQrInfo shareQrInfo);
    }
}
