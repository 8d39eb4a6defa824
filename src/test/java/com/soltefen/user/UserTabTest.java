/*
 * Drives the main screen's user tab in Robolectric against an in-process StubServer whose state
 * each test edits directly, then checks the figures the tab shows, which screens its controls
 * start and what the server state holds afterwards. The @Before step logs in, then sets a balance
 * and a pay password, records a team reward of 7 and adds one invited user, and the figure
 * assertions depend on these. Clicks go through helpers that idle the main looper afterwards, so
 * work the handlers post has run before anything is asserted. assertStarts takes the next intent
 * from the application's started-activity queue, so checks must follow the order in which screens
 * were started. openUserTab stores the activity in main, which userFragment reads, so it has to
 * run before any fragment lookup.
 */
package com.soltefen.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.soltefen.TestSupport;
import com.soltefen.hztask.mvp.ui.activity.Main1Activity;
import com.soltefen.login.mvp.ui.activity.NewLoginActivity;
import com.soltefen.server.ServerState;
import com.soltefen.server.StubServer;
import com.soltefen.server.UserRoutes;
import com.soltefen.user.mvp.model.entity.FunctionItem;
import com.soltefen.user.mvp.ui.activity.AccountWithdrawalActivity;
import com.soltefen.user.mvp.ui.activity.BalanceRecordActivity;
import com.soltefen.user.mvp.ui.activity.ChangePasswordActivity;
import com.soltefen.user.mvp.ui.activity.InviteFriendsActivity;
import com.soltefen.user.mvp.ui.activity.RewardRecordActivity;
import com.soltefen.user.mvp.ui.activity.SetOperatorActivity;
import com.soltefen.user.mvp.ui.activity.SubordinateListActivity;
import com.soltefen.user.mvp.ui.activity.WithdrawalRecordActivity;

import me.jessyan.armscomponent.commonsdk.entity.AppConfig;
import me.jessyan.armscomponent.commonsdk.utils.AppConfigManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The user tab on the main screen, logged in against the server stand-in, and its small screens. */
@RunWith(RobolectricTestRunner.class)
public class UserTabTest {
    /**
     * Used to log in, to find the server record, and as the number the change-password screens
     * expect an SMS code for.
     */
    private static final String PHONE = "13900000001";
    private StubServer server;
    /**
     * Changes made here show up in what the server returns, and the test reads back from it the
     * changes the server makes, such as new passwords or the operator.
     */
    private ServerState.User user;
    /**
     * Set by openUserTab and null until it runs.
     */
    private Activity main;

    @Before
    public void logIn() {
        server = TestSupport.server();
        // The inviteCode and the password checks below rely on this login; "old-pw" is the old
        // password the change test types.
        TestSupport.loginAs(PHONE, "old-pw");
        user = server.state.userByPhone(PHONE);
        // openUserTab waits for this figure, "1234", before it returns the tab.
        user.balance = 1234;
        user.payPassword = "111111";
        // Gives the team reward counter its value: the tab shows "7" above its label.
        UserRoutes.reward(server.state, user, UserRoutes.TEAM, 7, 0);
        // A second user whose superior is the logged-in user makes the invite count 1.
        server.state.addUser("13900000002", "x").superiorId = user.id;
    }

    @After
    public void reset() {
        // Clears the AppConfig that operatorIsSetOnTheServerWithTheSmsCode sets, so later tests
        // start without it.
        AppConfigManager.getInstance().setAppConfig(null);
        // ARouter only destroys itself in debug mode, so debug has to be switched on first for the
        // router to be rebuilt in the next test.
        ARouter.openDebug();
        ARouter.getInstance().destroy();
    }

    @Test
    public void userTabShowsServerFiguresAndFlags() throws Exception {
        View tab = openUserTab();
        assertEquals(user.inviteCode, text(tab, R.id.tv_my_invite_code));
        assertEquals("1\n邀请人数", text(tab, R.id.tv_invite_number));
        assertEquals("7\n团队奖励", text(tab, R.id.tv_team_commission));
        // The placeholder shown while the user has no operator.
        assertEquals("暂无", text(tab, R.id.tv_my_operatpr));
        // Five function cells while the server's switches are at their defaults; turning off the
        // summary below drops this to four.
        assertEquals(5, grid(tab).getItemCount());

        // the server turns the summary off and withdrawal off: a finger pull down shows it
        UserRoutes.data(server.state).totalAppStatus = 0;
        // withdrawalStatus 1 is the case where the withdraw button becomes INVISIBLE, not GONE, as
        // the last assertion checks.
        UserRoutes.data(server.state).withdrawalStatus = 1;
        // A new balance lets the wait below tell that the refresh has brought in fresh data.
        user.balance = 99;
        // Positive distance pulls down from (100, 200); RecordListsTest uses a negative one to
        // pull up.
        TestSupport.drag(tab.getRootView(), 100, 200, 400);
        TestSupport.waitUntil(() -> text(tab, R.id.tv_balance).equals("99"), 5000);
        assertEquals(4, grid(tab).getItemCount());
        assertEquals(View.INVISIBLE, tab.findViewById(R.id.tv_immediate_withdrawal).getVisibility());
    }

    @Test
    public void eachControlOpensWhatItNames() throws Exception {
        View tab = openUserTab();
        // click returns Void only so that it can be passed as an argument: Java evaluates it, and
        // so performs the click, before assertStarts reads the queue.
        assertStarts(WithdrawalRecordActivity.class, click(tab, R.id.tv_withdrawal_record));
        // payPasswordStatus is 1 because logIn gave the user a pay password.
        assertEquals(1, assertStarts(AccountWithdrawalActivity.class, click(tab, R.id.tv_immediate_withdrawal)).getIntExtra("payPasswordStatus", -1));
        // The invite counter opens the list with type 0; the total-app grid cell further down
        // opens type 1.
        assertEquals(0, assertStarts(SubordinateListActivity.class, click(tab, R.id.tv_invite_number)).getIntExtra("type", -1));
        assertStarts(SetOperatorActivity.class, click(tab, R.id.tv_set_my_operatpr));
        // All three reward counters open RewardRecordActivity, and only titleResId tells them
        // apart.
        assertEquals(R.string.user_team_commission_reward, assertStarts(RewardRecordActivity.class, click(tab, R.id.tv_team_commission)).getIntExtra("titleResId", 0));
        assertEquals(R.string.user_manage_commission_reward, assertStarts(RewardRecordActivity.class, click(tab, R.id.tv_manage_commission)).getIntExtra("titleResId", 0));
        assertEquals(R.string.user_total_commission_reward, assertStarts(RewardRecordActivity.class, click(tab, R.id.tv_total_commission)).getIntExtra("titleResId", 0));
        // Nothing is started here; the copy is checked on the system clipboard instead.
        click(tab, R.id.tv_copy_invitation_code);
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(user.inviteCode, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        assertEquals(1, assertStarts(SubordinateListActivity.class, clickItem(tab, R.mipmap.user_total_app)).getIntExtra("type", -1));
        assertStarts(BalanceRecordActivity.class, clickItem(tab, R.mipmap.user_rev_exp_detail));
        Intent change = assertStarts(ChangePasswordActivity.class, clickItem(tab, R.mipmap.user_change_password));
        // The change-password screen gets the logged-in phone, which it uses to request the SMS
        // code.
        assertEquals(PHONE, change.getStringExtra("phone"));
        // The pay-password cell reuses ChangePasswordActivity with a different title.
        assertEquals(R.string.user_change_pay_password, assertStarts(ChangePasswordActivity.class, clickItem(tab, R.mipmap.user_set_pay_password)).getIntExtra("titleResId", 0));

        // version: the same code says so, a newer one opens the update dialog
        clickItem(tab, R.mipmap.user_app_version);
        // The server's version matches the app's, so only a toast appears.
        TestSupport.waitUntil(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()), 5000);
        // A versionCode of 99 is newer than the app, so the next check adds the dialog.
        server.state.version.put("versionCode", 99);
        clickItem(tab, R.mipmap.user_app_version);
        // The dialog is a child of the user fragment, not of the activity.
        TestSupport.waitUntil(() -> userFragment().getChildFragmentManager().findFragmentByTag("versionUpdateDialog") != null, 5000);
        // closed, the next check shows it again with what the server now has
        DialogFragment update = (DialogFragment) userFragment().getChildFragmentManager().findFragmentByTag("versionUpdateDialog");
        click(update.getView(), R.id.btn_cancel);
        server.state.version.put("versionName", "2.0.0");
        clickItem(tab, R.mipmap.user_app_version);
        // The instance saved in update must become visible again with the new versionName, so the
        // check reuses the dialog fragment rather than adding another.
        TestSupport.waitUntil(() -> update.isVisible() && "发现新版本 2.0.0".equals(text(update.getView(), R.id.tv_version_name)), 5000);

        // with a QQ group the join dialog comes before the withdrawal screen
        UserRoutes.data(server.state).qqGroup = "12345";
        // A new balance shows when the refresh has loaded the qqGroup setting too.
        user.balance = 555;
        ((SmartRefreshLayout) tab.findViewById(R.id.refreshLayout)).autoRefresh();
        // This refresh is triggered in code, where the first test used a drag.
        TestSupport.waitUntil(() -> text(tab, R.id.tv_balance).equals("555"), 5000);
        click(tab, R.id.tv_immediate_withdrawal);
        // The click adds the dialog instead of starting a screen, so no intent is checked here.
        assertNotNull(userFragment().getChildFragmentManager().findFragmentByTag("JoinQqGroupDialog"));
    }

    @Test
    public void quitReturnsToLoginWithNoToken() throws Exception {
        View tab = openUserTab();
        click(tab, R.id.btn_quit_login);
        Fragment dialog = userFragment().getChildFragmentManager().findFragmentByTag("signOutDialog");
        // Confirms in the sign-out dialog, which is looked up in the fragment's child manager.
        dialog.getView().findViewById(R.id.btn_positive).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Logging out removes the token from the "share_data" preferences.
        assertFalse(SPUtils.getInstance("share_data").contains("token"));
        // null stands in for a click that has already happened; the intent it started is still
        // waiting in the queue.
        assertStarts(NewLoginActivity.class, null);
    }

    @Test
    public void operatorIsSetOnTheServerWithTheSmsCode() throws Exception {
        // With operatorSmsVerifyStatus 1 the operator screen shows its verify-code row.
        server.state.config.put("operatorSmsVerifyStatus", 1);
        // the config the splash screen would have loaded
        AppConfigManager.getInstance().setAppConfig(StubServer.GSON.fromJson(StubServer.GSON.toJson(server.state.config), AppConfig.class));
        // The operator being set must exist on the server.
        server.state.addUser("13900000009", "x");
        View tab = openUserTab();
        Activity screen = open(SetOperatorActivity.class, click(tab, R.id.tv_set_my_operatpr));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_verify_code).getVisibility());
        ((TextView) screen.findViewById(R.id.et_operator)).setText("13900000009");
        click(screen.getWindow().getDecorView(), R.id.tv_get_verify_code);
        // The code is read back from server state once the request has arrived.
        TestSupport.waitUntil(() -> server.state.smsCodes.containsKey("13900000009"), 5000);
        ((TextView) screen.findViewById(R.id.et_verify_code)).setText(server.state.smsCodes.get("13900000009"));
        click(screen.getWindow().getDecorView(), R.id.btn_confirm);
        // The screen finishes on success, and only then is the operator checked.
        TestSupport.waitUntil(screen::isFinishing, 5000);
        assertEquals("13900000009", user.operator);
    }

    @Test
    public void loginAndPayPasswordsChangeOnTheServer() throws Exception {
        View tab = openUserTab();
        Activity screen = open(ChangePasswordActivity.class, clickItem(tab, R.mipmap.user_change_password));
        // A wrong old password is rejected with a toast and leaves the stored password unchanged.
        sendCodeAndFill(screen, "wrong", "new-pw");
        TestSupport.waitUntil(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertEquals("old-pw", user.password);
        // the old password is checked first, so the code is still good
        ((TextView) screen.findViewById(R.id.et_old_password)).setText("old-pw");
        // The same code is used again without a new request.
        click(screen.getWindow().getDecorView(), R.id.btn_confirm);
        TestSupport.waitUntil(screen::isFinishing, 5000);
        assertEquals("new-pw", user.password);

        Activity pay = open(ChangePasswordActivity.class, clickItem(tab, R.mipmap.user_set_pay_password));
        // The pay-password variant hides the old password; sendCodeAndFill still writes "" into
        // the hidden field.
        assertEquals(View.GONE, pay.findViewById(R.id.et_old_password).getVisibility());
        sendCodeAndFill(pay, "", "222222");
        TestSupport.waitUntil(pay::isFinishing, 5000);
        assertEquals("222222", user.payPassword);
    }

    @Test
    public void inviteScreenShowsTheShareInfo() throws Exception {
        // Built directly rather than from the tab; the login from logIn is enough for it to load.
        Activity screen = Robolectric.buildActivity(InviteFriendsActivity.class).setup().get();
        TestSupport.waitUntil(() -> user.inviteCode.equals(text(screen.getWindow().getDecorView(), R.id.tv_my_invite_code)), 5000);
        assertTrue(text(screen.getWindow().getDecorView(), R.id.tv_share_url).endsWith("share?code=" + user.inviteCode));
    }

    private void sendCodeAndFill(Activity screen, String oldPassword, String password) throws Exception {
        // Clearing first means the wait below sees the code from this request, not an older one
        // for the same phone.
        server.state.smsCodes.clear();
        screen.findViewById(R.id.tv_get_verify_code).performClick();
        TestSupport.waitUntil(() -> server.state.smsCodes.containsKey(PHONE), 5000);
        ((TextView) screen.findViewById(R.id.et_verify_code)).setText(server.state.smsCodes.get(PHONE));
        ((TextView) screen.findViewById(R.id.et_old_password)).setText(oldPassword);
        ((TextView) screen.findViewById(R.id.et_password)).setText(password);
        click(screen.getWindow().getDecorView(), R.id.btn_confirm);
    }

    /** The main screen on the user tab, once the server's figures show; returns the tab's view. */
    private View openUserTab() throws Exception {
        main = Robolectric.buildActivity(Main1Activity.class).setup().get();
        // The tab button comes from the hztask module's resources, not this module's.
        main.findViewById(com.soltefen.hztask.R.id.rb_user).performClick();
        View tab = userFragment().getView();
        // Waits for the @Before balance, for example 1234 shown as "1234", so the server's figures
        // have arrived.
        TestSupport.waitUntil(() -> text(tab, R.id.tv_balance).equals(String.valueOf(user.balance)), 5000);
        return tab;
    }

    /** Checks that the click started the screen, and runs it. */
    private static Activity open(Class<? extends Activity> screen, Void click) {
        // The intent that was taken from the queue is used to build the screen, so its extras
        // reach it.
        return Robolectric.buildActivity(screen, assertStarts(screen, click)).setup().get();
    }

    private Fragment userFragment() {
        // The user fragment is tagged with its route path.
        return ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("/user/MyFragment");
    }

    private static BaseQuickAdapter<?, ?> grid(View tab) {
        return (BaseQuickAdapter<?, ?>) ((RecyclerView) tab.findViewById(R.id.rv_funciton)).getAdapter();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static Void click(View root, int id) {
        root.findViewById(id).performClick();
        // Idling the main looper runs whatever the click posted before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
        return null;
    }

    /** Clicks the grid cell with that icon. */
    private static Void clickItem(View tab, int icon) {
        RecyclerView rv = tab.findViewById(R.id.rv_funciton);
        // Without a measure and layout the RecyclerView has no view holders and
        // findViewHolderForAdapterPosition returns null; an unspecified height lays out every
        // cell.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        // Clicks each cell with a matching icon; if none match nothing is clicked and the
        // following assertStarts fails on a null intent.
        for (int i = 0; i < grid(tab).getItemCount(); i++) {
            if (((FunctionItem) grid(tab).getItem(i)).getImgResId() == icon) {
                rv.findViewHolderForAdapterPosition(i).itemView.performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        return null;
    }

    private static Intent assertStarts(Class<?> screen, Void click) {
        // Takes the intent off the queue, so each started screen can be checked once; when nothing
        // was started it is null and the message names the screen expected.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing started, expected " + screen.getSimpleName(), started);
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return started;
    }
}
