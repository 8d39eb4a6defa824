/*
 * Backs the add-withdrawal-mode screen in two steps: it uploads a chosen image file as a base64
 * data URI, then registers a new withdrawal account. uploadImageFile reports the returned string
 * to the view through setImageUrl, while addAccountWithdrawal takes its qrImage as a plain
 * argument from the caller. Both requests go through the shared RxUtils compose step bound to the
 * view and an ErrorHandleSubscriber on mErrorHandler, and both show the server message for every
 * response that arrives.
 */
package com.soltefen.user.mvp.presenter;

import android.app.Application;
import android.text.TextUtils;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.mvp.IModel;
import com.soltefen.user.mvp.contract.AddWithdrawalModeContract.AddWithdrawalModeView;
import com.soltefen.user.mvp.model.UserModel;

import java.io.File;

import javax.inject.Inject;

import me.jessyan.armscomponent.commonsdk.entity.BaseResponse;
import me.jessyan.armscomponent.commonsdk.model.CommonModel;
import me.jessyan.armscomponent.commonsdk.utils.Base64Utils;
import me.jessyan.armscomponent.commonsdk.utils.RxUtils;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

@ActivityScope
public class AddWithdrawalModePresenter extends BasePresenter<IModel, AddWithdrawalModeView> {
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    Application mApplication;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    AppManager mAppManager;
    @Inject
    UserModel mUserModel;
    @Inject
    CommonModel mCommonModel;

    @Inject
    public AddWithdrawalModePresenter(AddWithdrawalModeView rootView) {
        super(rootView);
    }

    /**
     * Checks the path before reading it. An empty path or a file that does not exist shows the
     * same message and returns without sending any request.
     */
    public void uploadImageFile(String path) {
        if (TextUtils.isEmpty(path)) {
            mRootView.showMessage("文件损坏,请重新选择!");
            return;
        }
        File file = new File(path);
        if (!file.exists()) {
            mRootView.showMessage("文件损坏,请重新选择!");
            return;
        }

        // Worked example: "/sdcard/DCIM/a.JPG" gives ext "jpg", the text after the last dot
        // lowercased. The URI then begins "data:image/jpg;base64," followed by the encoded file
        // content.
        String ext = path.substring(path.lastIndexOf(".") + 1, path.length()).toLowerCase();
        // The whole file is encoded on the calling thread before the upload observable is even
        // created.
        String encodeContent = Base64Utils.fileToBase64(path);
        String imageUri = String.format("data:image/%s;base64,%s", ext, encodeContent);

        mCommonModel
                .uploadBase64Image(imageUri)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<String>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseResponse<String> objectBaseResponse) {
                        handleUploadImageResult(objectBaseResponse);
                    }

                    // The message is shown in every case, and only a successful response passes
                    // its result string to setImageUrl.
                    public void handleUploadImageResult(BaseResponse<String> response) {
                        mRootView.showMessage(response.getMessage());
                        if (response.isSuccess()) {
                            mRootView.setImageUrl(response.getResult());
                        }
                    }
                });
    }

    /**
     * All five values go to the model unchanged. submitSuccessfully is called only when the
     * response reports success, after the message has been shown.
     */
    public void addAccountWithdrawal(String mode, String realName, String account, String qrImage, String payPassword) {
        mUserModel
                .addAccountWithdrawal(mode, realName, account, qrImage, payPassword)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<Object>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseResponse<Object> objectBaseResponse) {
                        handleAddAccountResult(objectBaseResponse);
                    }

                    public void handleAddAccountResult(BaseResponse response) {
                        mRootView.showMessage(response.getMessage());
                        if (response.isSuccess()) {
                            mRootView.submitSuccessfully();
                        }
                    }
                });
    }

    /**
     * Same teardown as the other presenters. mUserModel and mCommonModel keep their values.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }
}
