/*
 * Exercises withdrawing in Robolectric: AccountWithdrawalActivity for a user credited with 1000
 * coins in @Before, adding an account through AddWithdrawalModeActivity, paying out with the pay
 * password, real-name checking, deleting an account, the qqGroup dialog on UserFragment, and
 * dialogs surviving recreation. Screens started for a result are run by hand: the test builds the
 * child screen from the recorded intent, and then delivers the result to the parent with
 * receiveResult. open waits until the screen shows 1000, the starting figure the tests rely on,
 * and account() puts a saved account straight into the server data so the list has a row to work
 * on.
 */
package com.soltefen.user.withdraw;

import static com.soltefen.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltefen.TestSupport;
import com.soltefen.server.ServerState;
import com.soltefen.server.ServerState.User;
import com.soltefen.server.UserRoutes;
import com.soltefen.user.R;
import com.soltefen.user.mvp.ui.activity.AccountWithdrawalActivity;
import com.soltefen.user.mvp.ui.activity.AddWithdrawalModeActivity;
import com.soltefen.user.mvp.ui.activity.WithdrawalRecordActivity;
import com.soltefen.user.mvp.ui.fragment.UserFragment;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

/** Withdrawing against the server stand-in, as a logged-in user with 1000 coins. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawalTest {
    private ServerState state;
    private User me;

    @Before
    public void logIn() {
        state = TestSupport.server().state;
        TestSupport.loginAs("13800000001", "123456");
        me = state.userByPhone("13800000001");
        // Every test starts from this balance; open waits until it is shown.
        state.credit(me, 1000);
    }

    @Test
    public void withNoAccountSubmitAddsOneWithAnAlbumQrThatIsChosen() throws Exception {
        // payPasswordStatus 0 is the case with no pay password set.
        AppCompatActivity withdrawal = open(0);

        // With no account, submit starts the add screen for a result instead of withdrawing.
        withdrawal.findViewById(R.id.btn_submit).performClick();
        IntentForResult add = shadowOf(withdrawal).getNextStartedActivityForResult();
        assertEquals(AddWithdrawalModeActivity.class.getName(), add.intent.getComponent().getClassName());

        Activity mode = Robolectric.buildActivity(AddWithdrawalModeActivity.class, add.intent).setup().get();
        // rbtn_alipay is checked by default, and that is the mode stored on submit below.
        assertTrue(((RadioButton) mode.findViewById(R.id.rbtn_alipay)).isChecked());
        ((EditText) mode.findViewById(R.id.et_real_name)).setText("张三");
        ((EditText) mode.findViewById(R.id.et_phone)).setText("zs@alipay.com");
        mode.findViewById(R.id.iv_qr_code).performClick();
        IntentForResult album = shadowOf(mode).getNextStartedActivityForResult();
        // The image picker is started with request code 257.
        assertEquals(257, album.requestCode);
        File picture = new File(mode.getFilesDir(), "qr.png");
        // A 3-byte file in the app's files directory is enough; only its upload is checked.
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        // The file's Uri is returned as the picked image, which starts the upload.
        shadowOf(mode).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        waitUntil(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()), 5000);
        mode.findViewById(R.id.btn_submit).performClick();
        waitUntil(mode::isFinishing, 5000);
        // The add screen finishes with RESULT_OK, which the parent uses to reload.
        assertEquals(Activity.RESULT_OK, shadowOf(mode).getResultCode());

        UserRoutes.Account account = UserRoutes.data(state).accounts.get(0);
        assertEquals("ALIPAY", account.mode);
        assertTrue(account.qrImage.endsWith(".png"));
        // Delivers the add screen's result to the withdrawal screen with no data, so it loads the
        // new account.
        shadowOf(withdrawal).receiveResult(add.intent, Activity.RESULT_OK, null);
        View row = row(withdrawal);
        // A row shows the account name and its phone field, joined by a space.
        assertEquals("张三 zs@alipay.com", ((TextView) row.findViewById(R.id.tv_account)).getText().toString());
        // The only account is selected without a click.
        assertTrue(((RadioButton) row.findViewById(R.id.rbtn_select)).isChecked());
    }

    @Test
    public void aWithdrawalWithThePayPasswordLowersTheBalanceAndIsRecorded() throws Exception {
        me.payPassword = "8888";
        // With an idNumber stored, submit skips the real-name dialog that
        // theRealNameDialogRefusesABadIdNumber, where it is not set, runs into.
        me.idNumber = "110101199003071234";
        account();
        // payPasswordStatus 1 makes submit ask for the pay password in a popup.
        AppCompatActivity withdrawal = open(1);
        // Waiting for the row ensures an account is loaded and selected before submit.
        row(withdrawal);

        withdrawal.findViewById(R.id.btn_submit).performClick();
        // The password prompt is a PopupWindow, so it is found through the application shadow
        // rather than the fragment manager.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) popup.findViewById(R.id.et_password)).setText("8888");
        popup.findViewById(R.id.btn_confirm).performClick();

        // The whole 1000 is withdrawn, so the screen and the server balance both drop to 0.
        waitUntil(() -> "0".equals(text(withdrawal, R.id.tv_withdrawal_coin)), 5000);
        assertEquals(0, me.balance);
        Activity records = Robolectric.buildActivity(WithdrawalRecordActivity.class).setup().get();
        View record = row(records);
        assertEquals("提现金币：1000", ((TextView) record.findViewById(R.id.tv_withdrawal_coin)).getText().toString());
        // A new withdrawal shows the same label that RecordListsTest expects for the "created"
        // status.
        assertEquals("申请中", ((TextView) record.findViewById(R.id.tv_status)).getText().toString());
    }

    @Test
    public void theRealNameDialogRefusesABadIdNumber() throws Exception {
        account();
        AppCompatActivity withdrawal = open(0);
        row(withdrawal);

        withdrawal.findViewById(R.id.btn_submit).performClick();
        DialogFragment dialog = dialog(withdrawal.getSupportFragmentManager(), "RealNameDialog");
        View view = dialog.getView();
        // The dialog starts with the name of the saved account filled in.
        assertEquals("张三", ((EditText) view.findViewById(R.id.et_real_name)).getText().toString());
        ((EditText) view.findViewById(R.id.et_id_number)).setText("12345619900307");
        ((EditText) view.findViewById(R.id.et_phone_number)).setText("13800000001");
        view.findViewById(R.id.btn_submit).performClick();
        // A 14-digit number is refused at once with a toast, and the dialog stays added.
        assertEquals("无效身份证号码，请重新输入！", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isAdded());

        ((EditText) view.findViewById(R.id.et_id_number)).setText("110101199003071234");
        view.findViewById(R.id.btn_submit).performClick();
        waitUntil(() -> "实名认证成功".equals(ShadowToast.getTextOfLatestToast()), 5000);
        // A valid number is stored on the server record.
        assertEquals("110101199003071234", me.idNumber);
    }

    @Test
    public void deleteRemovesTheAccount() throws Exception {
        account();
        AppCompatActivity withdrawal = open(0);

        row(withdrawal).findViewById(R.id.btn_del).performClick();
        // Deleting needs a confirmation in a dialog tagged DelWithdrawalAccountDialog.
        dialog(withdrawal.getSupportFragmentManager(), "DelWithdrawalAccountDialog").getView().findViewById(R.id.btn_positive).performClick();

        RecyclerView accounts = withdrawal.findViewById(R.id.rv_withdrawal_type);
        waitUntil(() -> accounts.getAdapter().getItemCount() == 0, 5000);
        // The account is gone from the server data, not just from the list.
        assertTrue(UserRoutes.data(state).accounts.isEmpty());
    }

    @Test
    public void theUserTabAsksToJoinTheQqGroupsOnTheWayToWithdraw() throws Exception {
        // Two comma-separated groups, each expected as its own entry in the dialog text.
        UserRoutes.data(state).qqGroup = "111,222";
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        UserFragment tab = new UserFragment();
        // The fragment is hosted in a plain AppCompatActivity, with no main screen involved.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        // The tab has loaded the qqGroup setting once the balance shows.
        waitUntil(() -> "1000".equals(text(host, R.id.tv_balance)), 5000);

        host.findViewById(R.id.tv_immediate_withdrawal).performClick();
        DialogFragment dialog = dialog(tab.getChildFragmentManager(), "JoinQqGroupDialog");
        String groups = ((TextView) dialog.getView().findViewById(R.id.tvContent)).getText().toString();
        assertTrue(groups, groups.contains("QQ群：111") && groups.contains("QQ群：222"));
        // Submitting the dialog goes on to the withdrawal screen.
        dialog.getView().findViewById(R.id.btnSubmit).performClick();

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AccountWithdrawalActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void theDialogsKeepTheirContentWhenTheScreenIsRebuilt() throws Exception {
        account();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccountWithdrawalActivity.class);
        // An ActivityController is kept so the screen can be recreated later.
        ActivityController<AccountWithdrawalActivity> withdrawal = Robolectric.buildActivity(AccountWithdrawalActivity.class, intent).setup();
        row(withdrawal.get());
        withdrawal.get().findViewById(R.id.btn_submit).performClick();
        dialog(withdrawal.get().getSupportFragmentManager(), "RealNameDialog");
        // Recreating builds a new activity, so the dialog is looked up again in the new fragment
        // manager.
        withdrawal.recreate();
        View realName = dialog(withdrawal.get().getSupportFragmentManager(), "RealNameDialog").getView();
        assertEquals("张三", ((EditText) realName.findViewById(R.id.et_real_name)).getText().toString());

        UserRoutes.data(state).qqGroup = "111";
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new UserFragment()).commitNow();
        waitUntil(() -> "1000".equals(text(host.get(), R.id.tv_balance)), 5000);
        host.get().findViewById(R.id.tv_immediate_withdrawal).performClick();
        // The UserFragment is the only fragment added to the host, so it is index 0 both before
        // and after recreation.
        dialog(host.get().getSupportFragmentManager().getFragments().get(0).getChildFragmentManager(), "JoinQqGroupDialog");
        host.recreate();
        View groups = dialog(host.get().getSupportFragmentManager().getFragments().get(0).getChildFragmentManager(), "JoinQqGroupDialog").getView();
        assertTrue(((TextView) groups.findViewById(R.id.tvContent)).getText().toString().contains("QQ群：111"));
    }

    private void account() {
        UserRoutes.Account a = new UserRoutes.Account();
        // newId gives the account an id from the server's id source.
        a.id = state.newId();
        a.userId = me.id;
        a.mode = "WECHAT";
        a.username = "张三";
        // This is the field the withdrawal list shows after the name.
        a.phone = "zs_wx";
        UserRoutes.data(state).accounts.add(a);
    }

    private static AppCompatActivity open(int payPasswordStatus) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccountWithdrawalActivity.class)
                .putExtra("payPasswordStatus", payPasswordStatus);
        // The amount label is the screen's balance, which open waits for.
        AppCompatActivity activity = Robolectric.buildActivity(AccountWithdrawalActivity.class, intent).setup().get();
        waitUntil(() -> "1000".equals(text(activity, R.id.tv_withdrawal_coin)), 5000);
        return activity;
    }

    private static DialogFragment dialog(FragmentManager fragments, String tag) throws Exception {
        // A dialog fragment creates its view only after the show transaction runs, so the wait is
        // for both the tag and the view.
        waitUntil(() -> fragments.findFragmentByTag(tag) != null && fragments.findFragmentByTag(tag).getView() != null, 5000);
        return (DialogFragment) fragments.findFragmentByTag(tag);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The first row of the screen's list, once it is there. */
    private static View row(Activity activity) throws Exception {
        // The withdrawal screen lists accounts in rv_withdrawal_type; the record screen uses
        // recycler_view.
        RecyclerView list = activity.findViewById(activity instanceof AccountWithdrawalActivity ? R.id.rv_withdrawal_type : R.id.recycler_view);
        waitUntil(() -> list.findViewHolderForAdapterPosition(0) != null, 5000);
        return list.findViewHolderForAdapterPosition(0).itemView;
    }
}
