/*
 * Registration screen hosted by NewLoginActivity. It checks the user's phone, SMS code, image
 * captcha and login password, then passes them to the host activity's presenter together with the
 * pay password and superior phone data. Two countdown helpers drive the "get code" buttons, one
 * for the user's own phone and one for the superior phone. sendSmsSuccessfully and sendSmsFail
 * take the same smsType strings ("register" or "mobilelogin") to start or reset the matching
 * countdown. initData must run before any SMS or register action, because it sets mActivity and
 * both countdowns. The image captcha is fetched without caching on every resume, on tap, and after
 * a failed register SMS.
 */
package com.soltefen.login.mvp.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.soltefen.login.R;
import com.soltefen.login.R2;
import com.soltefen.login.mvp.ui.activity.NewLoginActivity;

import me.jessyan.armscomponent.commonres.utils.CountDownUtils;
import me.jessyan.armscomponent.commonres.ui.WebviewActivity;
import me.jessyan.armscomponent.commonsdk.entity.UserInfo;
import me.jessyan.armscomponent.commonsdk.utils.UserInfoHelper;

public class NewRegisterFragment extends BaseFragment {
    @BindView(R2.id.et_phone_number)
    EditText etPhone;
    @BindView(R2.id.et_verify_code)
    EditText etVerifyCode;
    @BindView(R2.id.tv_get_verify_code)
    TextView tvGetVerifyCode;
    @BindView(R2.id.et_password)
    EditText etLoginPassword;
    @BindView(R2.id.cb_login_password_eye)
    CheckBox cbLoginPasswordEye;
    @BindView(R2.id.et_pay_password)
    EditText etPayPassword;
    @BindView(R2.id.cb_pay_password_eye)
    CheckBox cbPayPasswordEye;
    @BindView(R2.id.et_superior_phone_number)
    EditText etSuperiorPhoneNumber;
    @BindView(R2.id.et_superior_verify_code)
    EditText etSuperiorVerifyCode;
    @BindView(R2.id.tv_get_superior_verify_code)
    TextView tvGetSuperiorVerifyCode;
    @BindView(R2.id.rl_superior_verify_code)
    RelativeLayout rlSuperiorVerifyCode;
    @BindView(R2.id.cb_agreement)
    CheckBox cbAgreement;
    @BindView(R2.id.et_img_verify_code)
    EditText etImgVerifyCode;
    @BindView(R2.id.iv_img_verify_code)
    ImageView ivImgVerifyCode;
    @BindView(R2.id.rl_superior_phone_number)
    RelativeLayout rlSuperiorPhoneNumber;
    @BindView(R2.id.rl_pay_password)
    RelativeLayout rlPayPassword;

    /**
     * Host activity cast in initData. Its presenter receives every SMS and register request. The
     * cast throws ClassCastException if this fragment is hosted by any other activity.
     */
    private NewLoginActivity mActivity;
    private Context mContext;
    /**
     * Bound to tvGetVerifyCode for the user's own number. mSuperiorCountDownUtils below does the
     * same for tvGetSuperiorVerifyCode.
     */
    private CountDownUtils mCountDownUtils;
    private CountDownUtils mSuperiorCountDownUtils;
    /**
     * Stays 0 unless the stored user's flag is exactly "Y". register() reads it to decide whether
     * to send the superior SMS code or an empty string.
     */
    private int mSuperiorSmsVerifyStatus;// 是否需要上级手机号验证码  0:否  1:是

    public static NewRegisterFragment newInstance() {
        return new NewRegisterFragment();
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_new_register, container, false);
    }

    public void setData(@Nullable Object data) {

    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        mContext = getContext();
        mActivity = (NewLoginActivity) getActivity();

        // With no stored user, or any flag other than "Y", the superior code stays optional.
        UserInfo localUser = UserInfoHelper.getInstance().getUserInfo();
        if (localUser != null) {
            if (!TextUtils.isEmpty(localUser.getSuperiorSmsVerifyStatus()) && localUser.getSuperiorSmsVerifyStatus().equals("Y")) {
                mSuperiorSmsVerifyStatus = 1;
            }
        }
        // A click on the countdown's text view only asks for an SMS. The countdown itself starts
        // later, in sendSmsSuccessfully.
        mCountDownUtils = new CountDownUtils(tvGetVerifyCode);
        mCountDownUtils.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendSms("register");
            }
        });
        // The superior phone's code is requested with type "mobilelogin" and no image captcha.
        mSuperiorCountDownUtils = new CountDownUtils(tvGetSuperiorVerifyCode);
        mSuperiorCountDownUtils.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendSms("mobilelogin");
            }
        });

        // Toggles the login password between shown and masked. The cursor is then put back at the
        // end of the text after the input type changes. The cast works because an EditText's text
        // is an Editable, which is Spannable.
        cbLoginPasswordEye.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (cbLoginPasswordEye.isChecked()) {
                    etLoginPassword.setInputType(EditorInfo.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    CharSequence text = etLoginPassword.getText();
                    Spannable spanText = (Spannable) text;
                    Selection.setSelection(spanText, text.length());
                } else {
                    etLoginPassword.setInputType(EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_PASSWORD);
                    CharSequence text = etLoginPassword.getText();
                    Spannable spanText = (Spannable) text;
                    Selection.setSelection(spanText, text.length());
                }
            }
        });
        // Same show/hide toggle as the login password, applied to the pay password field.
        cbPayPasswordEye.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (cbPayPasswordEye.isChecked()) {
                    etPayPassword.setInputType(EditorInfo.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    CharSequence text = etPayPassword.getText();
                    Spannable spanText = (Spannable) text;
                    Selection.setSelection(spanText, text.length());
                } else {
                    etPayPassword.setInputType(EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_PASSWORD);
                    CharSequence text = etPayPassword.getText();
                    Spannable spanText = (Spannable) text;
                    Selection.setSelection(spanText, text.length());
                }
            }
        });

        //开始构造 SpannableString 对象
        SpanUtils.with(cbAgreement)
                .append("已阅读并同意使用 ")
                .append("《隐私政策》").setForegroundColor(ContextCompat.getColor(mContext, R.color.public_text_blue))
                .setClickSpan(new ClickableSpan() {
                    // Only the "《隐私政策》" portion of the checkbox label reacts to taps. Tapping it
                    // opens the policy page in WebviewActivity.
                    @Override
                    public void onClick(@NonNull View widget) {
                        WebviewActivity.start(mContext, "隐私协议", "https://cs.service.example/index/user/xieyi?gameid=14");
                    }
                })
                .create();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The captcha is fetched again on each resume, so returning to the screen always shows a
        // fresh image.
        loadImgVerifyCode();
    }

    /**
     * Requests the captcha image with a custom header. Memory and disk caching are both disabled,
     * so every call hits the server and the user never sees a stale code. The refresh icon shows
     * while loading and on error, and tapping the image calls this again through onViewClicked.
     */
    private void loadImgVerifyCode() {
        GlideUrl glideUrl = new GlideUrl("https://cs.service.example//captcha", new LazyHeaders.Builder().addHeader("gameid", "14").build());
        Glide.with(getContext())
                .load(glideUrl)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(R.mipmap.ic_refresh)
                .error(R.mipmap.ic_refresh)
                .into(ivImgVerifyCode);
    }

    /**
     * The annotation needs the R2 constants, while the runtime comparisons use R. Both name the
     * same ids.
     */
    @OnClick({R2.id.btn_register, R2.id.iv_img_verify_code, R2.id.ibtn_clear_pay_password, R2.id.ibtn_clear_password})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.btn_register) {
            // Registration is refused until the agreement box is ticked. No fields are checked
            // before this gate.
            if (!cbAgreement.isChecked()) {
                showMessage("请先阅读并勾选《隐私协议》!");
                return;
            }
            register();
        } else if (id == R.id.ibtn_clear_password) {
            etLoginPassword.getText().clear();
        } else if (id == R.id.ibtn_clear_pay_password) {
            etPayPassword.getText().clear();
        } else if (id == R.id.iv_img_verify_code) {
            loadImgVerifyCode();
        }
    }

    /**
     * "register" validates the user's phone and requires the image captcha. "mobilelogin"
     * validates only the superior phone and sends a null captcha. Any other type skips validation
     * and passes null contact and captcha. On a failed check the offending field gets focus and
     * nothing is sent.
     */
    private void sendSms(String smsType) {
        String contact = null;
        String imgVerifyCode = null;
        if (smsType.equals("register")) {
            contact = etPhone.getText().toString();
            // isMobileSimple accepts an 11-digit number starting with 1, so an empty field also
            // fails here.
            if (!RegexUtils.isMobileSimple(contact)) {
                etPhone.requestFocus();
                showMessage("手机号不能为空/不可用!");
                return;
            }
            imgVerifyCode = etImgVerifyCode.getText().toString();
            if (TextUtils.isEmpty(imgVerifyCode)) {
                etImgVerifyCode.requestFocus();
                showMessage("图形验证码不能为空!");
                return;
            }
        } else if (smsType.equals("mobilelogin")) {
            contact = etSuperiorPhoneNumber.getText().toString();
            if (!RegexUtils.isMobileSimple(contact)) {
                etSuperiorPhoneNumber.requestFocus();
                showMessage("上级手机号不能为空/不可用!");
                return;
            }
        }
        mActivity.getPresenter().sendSms(contact, smsType, imgVerifyCode);
    }

    /**
     * Clears phone, captcha, login password and both superior fields. The SMS code and pay
     * password fields are left as they are.
     */
    public void clearRegEdit() {
        etPhone.getText().clear();
        etImgVerifyCode.getText().clear();
        etLoginPassword.getText().clear();
        etSuperiorPhoneNumber.getText().clear();
        etSuperiorVerifyCode.getText().clear();
    }

    /**
     * Checks run in order: phone, SMS code, image captcha, login password. The first failure
     * focuses its field and stops. Pay password and superior phone are passed unchecked and may be
     * empty.
     */
    private void register() {
        String phone = etPhone.getText().toString();
        if (!RegexUtils.isMobileSimple(phone)) {
            etPhone.requestFocus();
            showMessage("手机号不能为空/不可用!");
            return;
        }
        String verifyCode = etVerifyCode.getText().toString();
        if (TextUtils.isEmpty(verifyCode)) {
            etVerifyCode.requestFocus();
            showMessage("验证码不能为空/不可用!");
            return;
        }
        String imgVerifyCode = etImgVerifyCode.getText().toString();
        if (TextUtils.isEmpty(imgVerifyCode)) {
            etImgVerifyCode.requestFocus();
            showMessage("图形验证码不能为空!");
            return;
        }
        String loginPsd = etLoginPassword.getText().toString();
        // A password of 5 characters such as "abcde" is rejected, while "abcdef" passes.
        if (TextUtils.isEmpty(loginPsd) || loginPsd.length() < 6) {
            etLoginPassword.requestFocus();
            showMessage("登录密码不能小于六位数!");
            return;
        }
        String payPsd = etPayPassword.getText().toString();
        String superiorMobile = etSuperiorPhoneNumber.getText().toString();
        // Empty when the superior check is off, so a code typed into the hidden field is not sent.
        String superiorSmsVerfy = mSuperiorSmsVerifyStatus==1?etSuperiorVerifyCode.getText().toString():"";

        // The keyboard is dismissed before the request so it does not cover any result shown
        // afterwards.
        hideSoftInput();
        mActivity.getPresenter().register(phone, verifyCode, loginPsd, payPsd, superiorMobile, superiorSmsVerfy, imgVerifyCode);
    }

    public void hideSoftInput() {
        // Hides only when the keyboard is showing.
        if (KeyboardUtils.isSoftInputVisible(getActivity())) {
            KeyboardUtils.hideSoftInput(getActivity());
        }
    }

    /**
     * The countdown starts only on success, so a failed request leaves the button usable. The null
     * checks cover calls made before initData.
     */
    public void sendSmsSuccessfully(String smsType) {
        if (smsType.equals("register")) {
            if (mCountDownUtils != null) {
                mCountDownUtils.start();
            }
        } else if (smsType.equals("mobilelogin")) {
            if (mSuperiorCountDownUtils != null) {
                mSuperiorCountDownUtils.start();
            }
        }
    }
    /**
     * Resets the matching countdown so the user can retry at once. A failed register SMS also
     * fetches a new captcha, since that request carries the captcha code.
     */
    public void sendSmsFail(String smsType) {
        if (smsType.equals("register")) {
            if (mCountDownUtils != null) {
                mCountDownUtils.reset();
            }
            loadImgVerifyCode();
        } else if (smsType.equals("mobilelogin")) {
            if (mSuperiorCountDownUtils != null) {
                mSuperiorCountDownUtils.reset();
            }
        }
    }

    /**
     * Nothing is injected here. The presenter is reached through mActivity.
     */
    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {

    }

    public void showMessage(@NonNull String message) {
        // Empty messages are dropped rather than shown as blank toasts.
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.showShort(message);
        }
    }

    public void launchActivity(@NonNull Intent intent) {
        // Throws on a null intent before anything is started.
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

}
