/*
 * Runs SplashActivity and AgreementPrivacyActivity under Robolectric and checks which screen each
 * starts. On first launch consent is asked; agreeing leads to login, and a stopped server still
 * leads there. A rooted device or an enabled accessibility service makes the splash finish at once
 * with a toast. opens is shared with Main1ActivityTest and reads the application's
 * started-activity queue, so every test begins from cleared preferences and a reset server.
 */
package com.soltefen.hztask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SPUtils;
import com.soltefen.TestSupport;
import com.soltefen.hztask.mvp.ui.activity.AgreementPrivacyActivity;
import com.soltefen.hztask.mvp.ui.activity.SplashActivity;
import com.soltefen.login.mvp.ui.activity.NewLoginActivity;
import com.soltefen.server.StubServer;

import me.jessyan.armscomponent.commonsdk.utils.AppConfigManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The launch gate: environment checks, consent, config, then login or the main screen. */
@RunWith(RobolectricTestRunner.class)
public class SplashFlowTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = TestSupport.server();
        SPUtils.getInstance("share_data").clear(); // utilcode keeps its instances across tests
    }

    @After
    public void resetRouter() {
        ARouter.openDebug();
        ARouter.getInstance().destroy();
    }

    /** Runs the screen until it opens the next one; returns that screen's class name. */
    static String opens(Class<? extends Activity> type, Intent intent) throws InterruptedException {
        // setup runs onCreate through onResume; the splash may still be waiting on the server, so
        // the next start is polled for.
        Robolectric.buildActivity(type, intent).setup();
        // A one-element array lets the lambda hand back the intent it found, since captured locals
        // must be effectively final.
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the first non-null one is kept
        // in the array; none within 5 s fails the test.
        TestSupport.waitUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 5000);
        return next[0].getComponent().getClassName();
    }

    @Test
    public void firstStartAsksConsentAndAgreeGoesOnToLogin() throws Exception {
        // Cleared preferences hold no consent flag, so the splash sends the user to the consent
        // screen.
        assertEquals(AgreementPrivacyActivity.class.getName(), opens(SplashActivity.class, null));

        // The consent screen is built directly; the intent opens returned is only inspected.
        Robolectric.buildActivity(AgreementPrivacyActivity.class).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The consent dialog's message includes the app name string resource.
        assertTrue(((TextView) dialog.findViewById(R.id.tv_message)).getText().toString().contains(
                RuntimeEnvironment.getApplication().getString(R.string.public_app_name)));
        // Agreeing stores agreement_privacy and restarts the splash, whose intent is taken from
        // the queue next.
        dialog.findViewById(R.id.btn_confirm).performClick();
        assertTrue(SPUtils.getInstance("share_data").getBoolean("agreement_privacy"));
        Intent splash = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());

        // The restarted splash now has consent but no token, so it opens login. Before that it has
        // loaded the app config from the server, checked here by its CSJ app id.
        assertEquals(NewLoginActivity.class.getName(), opens(SplashActivity.class, splash));
        assertEquals("5100001", AppConfigManager.getInstance().getAppConfigInfo().getCsjAppId());
    }

    @Test
    public void disagreeLeavesWithoutConsent() {
        AgreementPrivacyActivity activity = Robolectric.buildActivity(AgreementPrivacyActivity.class).setup().get();
        // Declines on the consent dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();

        assertTrue(activity.isFinishing());
        assertFalse(SPUtils.getInstance("share_data").getBoolean("agreement_privacy"));
        // Nothing is started after declining: the app is left rather than the splash reopened.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void serverDownStillGoesOn() throws Exception {
        SPUtils.getInstance("share_data").put("agreement_privacy", true);
        // Stops the shared server so the config request fails; finally restarts it on the same
        // port, since later tests reuse that instance.
        server.stop();
        try {
            // A failed config request does not block startup: login still opens.
            assertEquals(NewLoginActivity.class.getName(), opens(SplashActivity.class, null));
        } finally {
            server.start(StubServer.settingPort());
        }
    }

    @Test
    public void rootedDeviceClosesWithToast() {
        // test-keys among the build tags makes the device count as rooted.
        ShadowBuild.setTags("release-keys,test-keys");
        assertClosedWith("检测到ROOT危险环境，App即将关闭!!");
    }

    @Test
    public void accessibilityServiceClosesWithToast() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // Accessibility enabled with a service listed trips the splash's accessibility check.
        Settings.Secure.putInt(resolver, Settings.Secure.ACCESSIBILITY_ENABLED, 1);
        Settings.Secure.putString(resolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES, "com.example/.ClickService");
        assertClosedWith("检测到开启无障碍服务，请关闭后再使用!!");
    }

    private void assertClosedWith(String toast) {
        // Consent is set so the environment check is the only thing that can stop the splash.
        SPUtils.getInstance("share_data").put("agreement_privacy", true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        // The check runs during setup, so the activity is already finishing when setup returns and
        // no polling is needed; the exact toast text is compared.
        assertTrue(splash.isFinishing());
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
