/*
 * Builds two tab fragments through ARouter and adds them once to fl_content, each tagged with its
 * route path, then switches tabs by showing one fragment and hiding the other. The index order of
 * TAB_PATHS, mFragments and the tab mapping must stay the same, because index 1 is the rb_user
 * tab. Activity results are passed on to both fragments.
 */
package com.soltefen.hztask.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.mvp.IPresenter;
import com.soltefen.hztask.R;

/**
 * Main screen: the quiz and the user fragment under two tabs.
 */
@Route(path = "/app/Main1Activity")
public class Main1Activity extends BaseActivity<IPresenter> {
    /**
     * Each path also serves as the fragment's tag in the fragment manager.
     */
    private static final String[] TAB_PATHS = {"/task/CyTaskFragment", "/user/MyFragment"};

    /**
     * Same length and order as TAB_PATHS; every slot is filled in initData.
     */
    private final Fragment[] mFragments = new Fragment[TAB_PATHS.length];

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_main1;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Fragments restored after recreation are found by their path; the others come from ARouter.
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        for (int i = 0; i < TAB_PATHS.length; i++) {
            // After recreation the fragment manager already holds the fragment under this tag, so
            // it is reused rather than added twice.
            mFragments[i] = manager.findFragmentByTag(TAB_PATHS[i]);
            if (mFragments[i] == null) {
                mFragments[i] = (Fragment) ARouter.getInstance().build(TAB_PATHS[i]).navigation(this);
                transaction.add(R.id.fl_content, mFragments[i], TAB_PATHS[i]);
            }
        }
        // Runs the adds at once, before the show/hide transaction below is queued.
        transaction.commitNow();
        RadioGroup tabs = findViewById(R.id.rg_tabs);
        // rb_user maps to index 1 (MyFragment); any other checked id maps to 0.
        tabs.setOnCheckedChangeListener((group, checkedId) -> showTab(checkedId == R.id.rb_user ? 1 : 0));
        // Restores the tab that was checked; with none checked the id is -1, which maps to 0, the
        // task tab.
        showTab(tabs.getCheckedRadioButtonId() == R.id.rb_user ? 1 : 0);
    }

    /**
     * Exactly one fragment is shown and every other one is hidden, so both stay attached and keep
     * their state.
     */
    private void showTab(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < mFragments.length; i++) {
            if (i == index) {
                transaction.show(mFragments[i]);
            } else {
                transaction.hide(mFragments[i]);
            }
        }
        // Committed asynchronously; the switch appears on the next run of the main thread.
        transaction.commit();
    }

    /**
     * The fragments start their screens with getActivity(), so the results (274, 275 and the
     * others) arrive here first and are handed on to every fragment.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both fragments get every result, including ones they did not ask for, so each one must
        // filter by requestCode.
        for (Fragment fragment : mFragments) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
