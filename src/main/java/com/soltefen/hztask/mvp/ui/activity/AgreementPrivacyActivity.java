/*
 * Puts a fresh consent dialog on screen in initData, replacing any dialog the fragment manager
 * restored under the same tag. Either button finishes the activity; agree first stores the flag
 * and starts SplashActivity.
 */
package com.soltefen.hztask.mvp.ui.activity;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.SPUtils;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.mvp.IPresenter;
import com.jess.arms.utils.ArmsUtils;
import com.soltefen.hztask.R;
import com.soltefen.hztask.mvp.ui.dialog.AgreementPrivacyDialog;

/**
 * Asks for consent on a first start: agree stores share_data/agreement_privacy and goes back to
 * the splash; disagree leaves.
 */
public class AgreementPrivacyActivity extends BaseActivity<IPresenter> {
    /**
     * Used both to look up a restored dialog and to show the new one, so the lookup finds it.
     */
    private static final String DIALOG_TAG = "agreement_privacy";

    /**
     * Left empty: no Dagger component, because there is no presenter.
     */
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        // No layout id; the dialog is all this screen shows.
        return 0;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // A dialog restored after recreation has lost its click listeners: a new one replaces it.
        Fragment restored = getSupportFragmentManager().findFragmentByTag(DIALOG_TAG);
        // Without this, a restored dialog and the new one would both be on screen.
        if (restored != null) {
            ((DialogFragment) restored).dismiss();
        }
        new AgreementPrivacyDialog()
                .setNegtiveButton(getString(R.string.start_disagree), (dialog, view) -> {
                    dialog.dismiss();
                    // Nothing is stored, so the flag keeps whatever value it had.
                    finish();
                })
                .setPositiveButton(getString(R.string.start_agree), (dialog, view) -> {
                    // Stored before the splash is started again.
                    SPUtils.getInstance("share_data").put("agreement_privacy", true);
                    dialog.dismiss();
                    ArmsUtils.startActivity(SplashActivity.class);
                    finish();
                })
                .show(getSupportFragmentManager(), DIALOG_TAG);
    }
}
