/*
 * Checks that a user with a stored token passes the splash screen straight to Main1Activity. It
 * also checks that Main1Activity's two tab fragments, found by their route-path tags, swap
 * visibility when the user tab is clicked. setUp clears the shared preferences, then sets the
 * consent flag so the splash skips the consent screen. Finally it logs in, which stores the token.
 */
package com.soltefen.hztask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SPUtils;
import com.soltefen.TestSupport;
import com.soltefen.hztask.mvp.ui.activity.Main1Activity;
import com.soltefen.hztask.mvp.ui.activity.SplashActivity;
import com.soltefen.task.mvp.ui.fragment.AdTaskFragment;
import com.soltefen.user.mvp.ui.fragment.UserFragment;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The main screen a logged-in user reaches: two tabs. */
@RunWith(RobolectricTestRunner.class)
public class Main1ActivityTest {
    @Before
    public void setUp() {
        TestSupport.server();
        SPUtils.getInstance("share_data").clear();
        SPUtils.getInstance("share_data").put("agreement_privacy", true);
        TestSupport.loginAs("13800000051", "secret1");
    }

    @After
    public void resetRouter() {
        ARouter.openDebug();
        ARouter.getInstance().destroy();
    }

    @Test
    public void storedTokenLeadsToBothTabs() throws Exception {
        // Reuses SplashFlowTest.opens; with consent and a token the splash opens the main screen
        // rather than login.
        assertEquals(Main1Activity.class.getName(), SplashFlowTest.opens(SplashActivity.class, null));

        Main1Activity main = Robolectric.buildActivity(Main1Activity.class).setup().get();
        // Tab fragments are tagged with their route paths; the task route yields an
        // AdTaskFragment, shown first, with the user tab hidden.
        Fragment task = main.getSupportFragmentManager().findFragmentByTag("/task/CyTaskFragment");
        Fragment user = main.getSupportFragmentManager().findFragmentByTag("/user/MyFragment");
        assertTrue(task instanceof AdTaskFragment && task.isVisible());
        assertTrue(user instanceof UserFragment && user.isHidden());

        // Clicking the user radio button swaps the tabs; idling lets the fragment transaction run
        // before the visibility checks.
        main.findViewById(R.id.rb_user).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(user.isVisible() && task.isHidden());
    }
}
