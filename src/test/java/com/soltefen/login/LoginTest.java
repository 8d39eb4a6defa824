/*
 * Drives NewLoginActivity end to end against the shared StubServer. It covers registering with an
 * SMS code, password login, form validation toasts and the version-update check. It also covers
 * the presenter's WeChat login, password reset and logout. Views are filled with setText and
 * clicked through helpers that idle the main looper after each click. Outcomes are read from the
 * started-activity queue, the latest toast, the shared preferences and UserInfoHelper.
 */
package com.soltefen.login;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;
import com.soltefen.TestSupport;
import com.soltefen.hztask.mvp.ui.activity.Main1Activity;
import com.soltefen.login.mvp.presenter.NewLoginPresenter;
import com.soltefen.login.mvp.ui.activity.NewLoginActivity;
import com.soltefen.server.ServerState;
import com.soltefen.server.StubServer;

import me.jessyan.armscomponent.commonres.view.dialog.PublicVersionUpdateDialog;
import me.jessyan.armscomponent.commonsdk.utils.UserInfoHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * One phone number for every test; the server reset in setUp lets each test add it again.
     */
    private static final String PHONE = "13800138000";
    private StubServer server;

    @Before
    public void setUp() {
        server = TestSupport.server();
        // SPUtils and UserInfoHelper keep their instances across tests.
        SPUtils.getInstance("share_data").clear();
        UserInfoHelper.getInstance().clearUserInfo();
    }

    @After
    public void resetRouter() {
        ARouter.openDebug();
        ARouter.getInstance().destroy();
    }

    @Test
    public void newUserRegistersWithTheSmsCodeLogsInAndReachesTheMainScreen() throws Exception {
        NewLoginActivity activity = open();
        // Registration fields live on the register tab, so it is selected before typing.
        click(activity, R.id.tv_tab_register);
        type(activity, R.id.et_phone_number, PHONE);
        type(activity, R.id.et_img_verify_code, "x7k2");
        click(activity, R.id.tv_get_verify_code);
        // The countdown runs once the server has sent the code.
        TestSupport.waitUntil(() -> !activity.findViewById(R.id.tv_get_verify_code).isEnabled(), 5000);
        // The SMS code is read from the server's record of sent codes, keyed by phone number.
        type(activity, R.id.et_verify_code, server.state.smsCodes.get(PHONE));
        type(activity, R.id.et_password, "secret1");
        ((CheckBox) activity.findViewById(R.id.cb_agreement)).setChecked(true);
        // Register is pressed with the agreement box ticked.
        click(activity, R.id.btn_register);
        // Registering also logs in: the main screen starts, the login screen finishes, and the
        // cached user id matches the server's record.
        assertEquals(Main1Activity.class.getName(), waitForStart().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertEquals(server.state.userByPhone(PHONE).id, UserInfoHelper.getInstance().getUserId());

        // Dropping the token and opening a fresh login screen tests password login with the
        // account just made.
        SPUtils.getInstance("share_data").remove("token");
        NewLoginActivity login = open();
        type(login, R.id.et_account, PHONE);
        type(login, R.id.et_login_password, "secret1");
        click(login, R.id.btn_login);
        assertEquals(Main1Activity.class.getName(), waitForStart().getComponent().getClassName());
        // A successful login leaves a non-empty token in share_data.
        assertFalse(SPUtils.getInstance("share_data").getString("token").isEmpty());
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndLeavesNoToken() throws Exception {
        // The user is added straight to the server state, skipping registration.
        server.state.addUser(PHONE, "secret1");
        NewLoginActivity activity = open();
        type(activity, R.id.et_account, PHONE);
        type(activity, R.id.et_login_password, "secret2");
        click(activity, R.id.btn_login);
        // The toast text comes from the server's reply; it is polled because the request finishes
        // on another thread.
        TestSupport.waitUntil(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()), 5000);
        // No token was written and the screen stays open.
        assertEquals("", SPUtils.getInstance("share_data").getString("token"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void emptyPhoneOrShortPasswordShowsTheFormsMessageAndSendsNothing() throws Exception {
        NewLoginActivity activity = open();
        ((CheckBox) activity.findViewById(R.id.cb_agreement)).setChecked(true);
        // Register with every field empty: the phone check fails first.
        click(activity, R.id.btn_register);
        assertEquals("手机号不能为空/不可用!", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.et_phone_number, PHONE);
        type(activity, R.id.et_verify_code, "123456");
        type(activity, R.id.et_img_verify_code, "x7k2");
        // A five-character password, so with the other fields filled only the length check can
        // fail.
        type(activity, R.id.et_password, "12345");
        click(activity, R.id.btn_register);
        assertEquals("登录密码不能小于六位数!", ShadowToast.getTextOfLatestToast());
        // A request would end in a toast with the server's message.
        pause(500);
        // Exactly the two validation toasts: a request would have added a third from the server's
        // message.
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void onlyANewerServerVersionAsksForAnUpdate() throws Exception {
        // The installed version code; the server first reports the same number.
        int local = AppUtils.getAppVersionCode();
        synchronized (server.state) {
            // Written under the state lock because the server thread reads the version map.
            server.state.version.put("versionCode", local);
        }
        NewLoginActivity activity = open();
        // Lets the check made on opening complete with no dialog before the server's version is
        // raised.
        pause(500);
        synchronized (server.state) {
            server.state.version.put("versionCode", local + 1);
        }
        // An explicit second check now sees local + 1 and shows the update dialog.
        activity.getPresenter().checkVersion();
        TestSupport.waitUntil(() -> updateDialogs(activity) == 1, 5000);
        // Waits a further 300 ms to confirm no second dialog appears.
        pause(300);
        assertEquals(1, updateDialogs(activity));
    }

    @Test
    public void wxLoginForgotPasswordAndLogoutEndAsTheirCodeSays() throws Exception {
        // A user bound to WeChat id wx-1, plus a password-reset SMS code issued for that phone.
        ServerState.User user = server.state.addUser(PHONE, "secret1");
        user.weixin = "wx-1";
        String code = server.state.sendSms(PHONE, "changepwd");
        NewLoginActivity activity = open();
        NewLoginPresenter presenter = activity.getPresenter();

        // WeChat login with the bound id sets the cached user id to this user.
        presenter.wxLogin("wx-1");
        TestSupport.waitUntil(() -> UserInfoHelper.getInstance().getUserId() == user.id, 5000);

        // Resetting with the issued code finishes the screen with the server's toast and changes
        // the password on the server.
        presenter.forgotPassword(PHONE, code, "secret2");
        TestSupport.waitUntil(activity::isFinishing, 5000);
        assertEquals("密码已重置", ShadowToast.getTextOfLatestToast());
        // user is the server's own object, so the new password is visible here directly.
        assertEquals("secret2", user.password);

        // A token is placed so that logout can be seen to clear it.
        SPUtils.getInstance("share_data").put("token", "t1");
        presenter.logout();
        // logout takes effect at once: the checks follow without waiting.
        assertNull(UserInfoHelper.getInstance().getUserInfo());
        assertEquals("", SPUtils.getInstance("share_data").getString("token"));
    }

    private static NewLoginActivity open() {
        NewLoginActivity activity = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
        // Idles the looper so work posted during setup runs before the test reads or clicks views.
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** ButterKnife's debouncer lets the next click through only after the main looper ran. */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private static Intent waitForStart() throws InterruptedException {
        Intent[] started = new Intent[1];
        // Same polling as SplashFlowTest.opens: the started intent is removed from the queue and
        // returned.
        TestSupport.waitUntil(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 5000);
        return started[0];
    }

    private static void pause(long ms) throws InterruptedException {
        // A wall-clock pause that keeps idling the main looper so replies are handled meanwhile;
        // the extra second of timeout keeps waitUntil from failing first.
        long end = System.currentTimeMillis() + ms;
        TestSupport.waitUntil(() -> System.currentTimeMillis() >= end, ms + 1000);
    }

    private static long updateDialogs(NewLoginActivity activity) {
        // Counts PublicVersionUpdateDialog fragments attached to the activity, that is, the update
        // dialogs shown.
        return activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PublicVersionUpdateDialog).count();
    }
}
