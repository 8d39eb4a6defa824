/*
 * Collects real-name details for a withdrawal account. The dialog prefills the account's username,
 * checks the ID number and phone typed in, and hands them with the account id to a listener. The
 * account travels in the fragment arguments and is read back in onCreateView. The submit button
 * closes the dialog only after both checks pass.
 */
package com.soltefen.user.mvp.ui.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.soltefen.user.R;
import com.soltefen.user.mvp.model.entity.WithdrawalAccount;

/**
 * <pre>
 *     desc  : 设置实名信息
 *     <p>
 * </pre>
 */
public class RealNameDialog extends DialogFragment {
    private DialogFragment mDialog;
    private Context mContext;
    private WithdrawalAccount mAcountInfo;
    private OnSubmitListener mOnSubmitListener;

    private EditText etRealName, etIdNumber, etPhoneNumber, etImgVerifyCode;
    private ImageView ivImgVerifyCod;

    /**
     * The account must not be null, since onCreateView reads its username and the submit handler
     * later reads its id.
     */
    public RealNameDialog(WithdrawalAccount acountInfo) {
        Bundle args = new Bundle();
        args.putSerializable("acountInfo", acountInfo);
        setArguments(args);
    }

    /** For the system when it rebuilds the dialog; the account comes back in the arguments. */
    public RealNameDialog() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mDialog = RealNameDialog.this;
        mContext = getContext();
        // Null arguments or a null account would fail at the username lookup below.
        mAcountInfo = (WithdrawalAccount) getArguments().getSerializable("acountInfo");
        View view = inflater.inflate(R.layout.dialog_real_name, container);
        etRealName = view.findViewById(R.id.et_real_name);
        etIdNumber = view.findViewById(R.id.et_id_number);
        etPhoneNumber = view.findViewById(R.id.et_phone_number);
        etImgVerifyCode = view.findViewById(R.id.et_img_verify_code);

        // The name field is only prefilled from the account; the listener does not receive its
        // text.
        etRealName.setText(mAcountInfo.getUsername());

        Button btnSubmit = view.findViewById(R.id.btn_submit);

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String idNumber = etIdNumber.getText().toString();
                // The checks run in order, and the first failure returns early with focus on that
                // field and the dialog still open. So a bad ID number is reported even when the
                // phone is also wrong, and the phone check only runs once the ID passes.
                if (!RegexUtils.isIDCard18(idNumber)) {
                    etIdNumber.requestFocus();
                    ToastUtils.showShort("无效身份证号码，请重新输入！");
                    return;
                }
                String phoneNumber = etPhoneNumber.getText().toString();
                if (!RegexUtils.isMobileSimple(phoneNumber)) {
                    etPhoneNumber.requestFocus();
                    ToastUtils.showShort("无效手机号，请重新输入！");
                    return;
                }

                // Dismissing before the callback means the listener runs while the dialog is
                // already closing.
                mDialog.dismiss();

                if (mOnSubmitListener != null) {
                    // accountId comes from the account passed in, not from anything the user
                    // typed.
                    mOnSubmitListener.onSubmit(mAcountInfo.getId(), idNumber, phoneNumber);
                }
            }
        });

        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        return view;
    }

    /**
     * Returns the dialog for chaining; with no listener set, a valid submit only closes it.
     */
    public DialogFragment setOnSubmitListener(OnSubmitListener listener) {
        mOnSubmitListener = listener;

        return this;
    }

    @Override
    public void onResume() {
        WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
        // Reapplied on each resume so the window keeps full width and content height.
        layoutParams.width  = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setAttributes(layoutParams);
        super.onResume();
    }

    public interface OnSubmitListener {
        void onSubmit(long accountId, String idNumber, String phone);
    }
}
