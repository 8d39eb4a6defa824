/*
 * Screen for adding a WeChat or Alipay withdrawal account with the holder's real name, an account
 * and a payment QR image. Launch extras decide which type buttons are shown. Tapping the QR image
 * opens the album; the picked picture is turned into a file path and uploaded by the presenter,
 * which hands back the image URL through setImageUrl. Submit checks the name, account and image,
 * then sends the type and fields to the presenter, after a password popup when the pay password is
 * set. On success it returns RESULT_OK to the caller and closes.
 */
package com.soltefen.user.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.soltefen.user.R;
import com.soltefen.user.R2;
import com.soltefen.user.di.component.DaggerAddWithdrawalModeComponent;
import com.soltefen.user.mvp.contract.AddWithdrawalModeContract;
import com.soltefen.user.mvp.presenter.AddWithdrawalModePresenter;

import java.util.Arrays;

import me.jessyan.armscomponent.commonres.utils.ClipboardHelper;
import me.jessyan.armscomponent.commonres.utils.ImageLoader;
import me.jessyan.armscomponent.commonres.view.dialog.ProgressDialog;
import me.jessyan.armscomponent.commonres.view.popup.PasswordPopupWindow;
import me.jessyan.armscomponent.commonres.view.popup.SelectPicturePopupWindow;
import me.jessyan.armscomponent.commonsdk.utils.FilePathUtils;

public class AddWithdrawalModeActivity extends BaseActivity<AddWithdrawalModePresenter> implements AddWithdrawalModeContract.AddWithdrawalModeView {


    @BindView(R2.id.rg_withdrawal_type)
    RadioGroup rgWithdrawalType;
    @BindView(R2.id.rbtn_wechat)
    RadioButton rbtnWechat;
    @BindView(R2.id.rbtn_alipay)
    RadioButton rbtnAlipay;
    @BindView(R2.id.et_real_name)
    EditText etRealName;
    @BindView(R2.id.et_phone)
    EditText etPhone;
    @BindView(R2.id.iv_qr_code)
    ImageView ivQrCode;

    /**
     * Popup labels, where index 0 is the camera and index 1 the album, matching the position check
     * in showSelectPicturePopupWindow.
     */
    private static final String[] mPictureFrom = new String[]{"拍摄", "从相册选择"};

    private FragmentActivity mContext;
    private ProgressDialog mProgresDialog;
    private SelectPicturePopupWindow mSelectPicturePopupWindow;
    private PasswordPopupWindow mPaymentMethodsPopupwindow;

    /**
     * Set only by setImageUrl after an upload; while it is null, submit is refused.
     */
    private String mQrImageUrl;
    private String mCameraSavePath;//拍照保存地址

    private int mPayPasswordStatus;//支付密码状态 0=未设置 1=已设置
    /**
     * A value of 1 hides the matching type button in initData.
     */
    private int mWithWechatStatus;
    private int mWithAlipayStatus;

    public static void start(Activity context, int payPasswordStatus, int withWechatStatus, int withAlipayStatus) {
        Intent intent = new Intent(context, AddWithdrawalModeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("payPasswordStatus", payPasswordStatus);
        bundle.putInt("withWechatStatus", withWechatStatus);
        bundle.putInt("withAlipayStatus", withAlipayStatus);
        intent.putExtras(bundle);
        // Started for a result with request code 1, so the caller's onActivityResult sees
        // RESULT_OK from submitSuccessfully.
        context.startActivityForResult(intent, 1);
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerAddWithdrawalModeComponent.builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_add_withdrawal_mode;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        mContext = this;
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Missing extras default to 0, which shows both type buttons.
            mPayPasswordStatus = bundle.getInt("payPasswordStatus", 0);
            mWithWechatStatus = bundle.getInt("withWechatStatus", 0);
            mWithAlipayStatus = bundle.getInt("withAlipayStatus", 0);

            // A status of 1 hides that type and leaves it unchecked; for example WeChat 1 and
            // Alipay 0 hides WeChat and checks Alipay.
            rbtnWechat.setVisibility(mWithWechatStatus == 1 ? View.GONE : View.VISIBLE);
            rbtnAlipay.setVisibility(mWithAlipayStatus == 1 ? View.GONE : View.VISIBLE);

            rbtnWechat.setChecked(mWithWechatStatus == 0);
            rbtnAlipay.setChecked(mWithAlipayStatus == 0);
        }
    }

    @OnClick({R2.id.iv_qr_code, R2.id.btn_submit})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.iv_qr_code) {
            // Tapping the QR image goes straight to the album; the picked picture returns through
            // onActivityResult.
            ClipboardHelper.openAlbum(mContext);
        } else if (id == R.id.btn_submit) {
            if (TextUtils.isEmpty(etRealName.getText().toString())) {
                showMessage("真实姓名不能为空!");
                return;
            }
            if (TextUtils.isEmpty(etPhone.getText().toString())) {
                showMessage("收款账号不能为空!");
                return;
            }
            // The image counts as added only after an upload has returned a URL.
            if (mQrImageUrl == null) {
                showMessage("请添加收款码!");
                return;
            }

            if (mPayPasswordStatus == 1) {
                showPaymentMethodsPopupwindow(view);
            } else {
                submitAccountWithdrawal("");
            }
        }
    }

    public void submitAccountWithdrawal(String payPwd) {
        String realName = etRealName.getText().toString();
        String account = etPhone.getText().toString();

        String type;
        // Any checked id other than Alipay, including none, gives WECHAT.
        if (R.id.rbtn_alipay == rgWithdrawalType.getCheckedRadioButtonId()) {
            type = "ALIPAY";
        } else {
            type = "WECHAT";
        }

        mPresenter.addAccountWithdrawal(type, realName, account, mQrImageUrl, payPwd);
    }

    private void showPaymentMethodsPopupwindow(View anchor) {
        // Passes 0 where the withdrawal screen passes the real money; on confirm the popup
        // dismisses itself and then submits with the typed password.
        mPaymentMethodsPopupwindow = new PasswordPopupWindow(mContext, "提示", "请输入您的二级密码", 0, new PasswordPopupWindow.OnPasswordConfirmListener() {
            @Override
            public void onConfirm(PopupWindow popupWindow, String payPwd) {
                popupWindow.dismiss();
                submitAccountWithdrawal(payPwd);
            }
        });
        mPaymentMethodsPopupwindow.show(anchor);
    }

    private void showSelectPicturePopupWindow(View view) {
        // Created once and reused; position 0 opens the camera and any other position opens the
        // album.
        if (mSelectPicturePopupWindow == null) {
            mSelectPicturePopupWindow = new SelectPicturePopupWindow<String>(mContext, Arrays.asList(mPictureFrom), (adapter, itemView, position) -> {
                if (position == 0) {
                    // The save path is kept in a field because the camera result is uploaded from
                    // it in onActivityResult.
                    mCameraSavePath = FilePathUtils.getCameraSavePath(mContext, 0);
                    ClipboardHelper.openCamera(mContext, mCameraSavePath);
                } else {
                    ClipboardHelper.openAlbum(mContext);
                }
            }) {
                @Override
                public void convert(BaseViewHolder viewHolder, String item) {
                    viewHolder.setText(R.id.tv_content, item);
                }
            };
        }
        mSelectPicturePopupWindow.show(view);
    }

    private void showProgress(boolean show) {
        if (mProgresDialog == null) {
            mProgresDialog = new ProgressDialog(this);
            mProgresDialog.setTitle(R.string.public_loading);
        }

        if (show) {
            mProgresDialog.show();
        } else {
            mProgresDialog.dismiss();
        }
    }

    @Override
    public void showLoading() {
        showProgress(true);
    }

    @Override
    public void hideLoading() {
        showProgress(false);
    }

    @Override
    public void showMessage(@NonNull String message) {
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.showShort(message);
        }
    }

    @Override
    public void setImageUrl(String url) {
        // Stored before the image is displayed, so submit can see it as soon as the upload is
        // done.
        mQrImageUrl = url;
        ImageLoader.loadImage(mContext, url, ivQrCode);
    }

    @Override
    public void submitSuccessfully() {
        // RESULT_OK makes AccountWithdrawalActivity reload its data.
        setResult(RESULT_OK);
        finish();
    }

    public void launchActivity(@NonNull Intent intent) {
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    @Override
    public void killMyself() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks upload nothing.
        if (RESULT_OK != resultCode) return;

        if (requestCode == ClipboardHelper.REQUEST_CODE_ALBUM) {
            // picture picked from the album
            Uri uri = ClipboardHelper.getAlbumUri(mContext, data);
            // The album Uri is converted to a file path before the presenter uploads it.
            String picturePath = FilePathUtils.getPathFromUri(mContext, uri);
            mPresenter.uploadImageFile(picturePath);
        } else if (requestCode == ClipboardHelper.REQUEST_CODE_CAMERA) {
            // photo taken with the camera
            mPresenter.uploadImageFile(mCameraSavePath);
        }
    }
}
