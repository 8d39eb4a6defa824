/*
 * Opens the user module's record screens (rewards, coin balance, withdrawals, subordinate lists)
 * in Robolectric after a login, with records seeded straight into the server state, and checks row
 * text, paging and which list opens from which row. pagesThrough checks the paging rule the list
 * screens share: a first page of UserRoutes.PAGE_SIZE rows, a load more that appends the rest, a
 * further load more that only toasts, and a refresh back to one page. Rows are read through row,
 * which scrolls to a position and waits for its view holder, since RecyclerView binds rows only as
 * they come into view. Two tests call the app's Retrofit APIs directly so that server-side rewards
 * are produced the way the app produces them.
 */
package com.soltefen.user.records;

import static com.soltefen.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.utils.ArmsUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.soltefen.TestSupport;
import com.soltefen.login.mvp.model.api.service.LoginApi;
import com.soltefen.server.ServerState;
import com.soltefen.server.ServerState.User;
import com.soltefen.server.UserRoutes;
import com.soltefen.task.mvp.model.api.TaskApi;
import com.soltefen.user.R;
import com.soltefen.user.mvp.model.api.UserApi;
import com.soltefen.user.mvp.ui.activity.BalanceRecordActivity;
import com.soltefen.user.mvp.ui.activity.RewardRecordActivity;
import com.soltefen.user.mvp.ui.activity.SubordinateListActivity;
import com.soltefen.user.mvp.ui.activity.WithdrawalRecordActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The record lists against the server stand-in, as a logged-in user opens them. */
@RunWith(RobolectricTestRunner.class)
public class RecordListsTest {
    private ServerState state;
    /**
     * The logged-in user's server record; rewards and subordinates are attached to it.
     */
    private User me;

    @Before
    public void logIn() {
        state = TestSupport.server().state;
        TestSupport.loginAs("13800000001", "123456");
        me = state.userByPhone("13800000001");
    }

    @Test
    public void teamRewardsPageByTheTitlesTypeAndCoinRecordsListEveryType() throws Exception {
        // Thirteen rows are more than one page, so pagesThrough sees a second page.
        for (int i = 0; i < 13; i++) {
            UserRoutes.reward(state, me, UserRoutes.TEAM, 5, 0);
        }
        // A reward of another type: the team list leaves it out (13 rows), while the coin record
        // lists it first as the newest.
        UserRoutes.reward(state, me, UserRoutes.MANAGE, 7, 0);
        // titleResId decides both the screen title and which reward type the list asks for.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RewardRecordActivity.class)
                .putExtra("titleResId", R.string.user_team_commission_reward);

        Activity team = Robolectric.buildActivity(RewardRecordActivity.class, intent).setup().get();
        assertEquals(team.getString(R.string.user_team_commission_reward), team.getTitle().toString());
        pagesThrough(team, 13);
        assertEquals("+5", text(team, 0, R.id.tv_balance));

        Activity coins = Robolectric.buildActivity(BalanceRecordActivity.class).setup().get();
        assertEquals(coins.getString(R.string.records_balance_record), coins.getTitle().toString());
        assertEquals("+7", text(coins, 0, R.id.tv_balance));
    }

    @Test
    public void withdrawalsPageAndShowTheirStatus() throws Exception {
        // Each entry is paired with the label at the same index in labels below.
        String[] statuses = {"successed", "rejected", "created", "dkz", "waiting", "paid"};
        for (int i = 0; i < 12; i++) {
            UserRoutes.Withdrawal w = new UserRoutes.Withdrawal();
            w.userId = me.id;
            w.balance = 100;
            w.realMoney = 1;
            w.status = statuses[i % statuses.length];
            // i % 10 keeps the seconds field to two digits, :00 to :09, so each time string stays
            // well formed.
            w.createTime = "2024-01-01 10:00:0" + (i % 10);
            // The rows are expected to come back with the first inserted entries first: rows 0 to
            // 5 carry statuses[0] to statuses[5] in order.
            UserRoutes.data(state).withdrawals.add(0, w);
        }

        Activity activity = Robolectric.buildActivity(WithdrawalRecordActivity.class).setup().get();

        pagesThrough(activity, 12);
        String[] labels = {"已通过", "已拒绝", "申请中", "打款中", "挂单中", "未知"};
        for (int i = 0; i < labels.length; i++) {
            assertEquals(labels[i], text(activity, i, R.id.tv_status));
        }
        // realMoney 1 is shown with a sign and two decimals.
        assertEquals("+1.00", text(activity, 0, R.id.tv_real_money));
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void withdrawalRowsAreFourDpApartOnADenseScreen() throws Exception {
        for (int i = 0; i < 2; i++) {
            UserRoutes.Withdrawal w = new UserRoutes.Withdrawal();
            w.userId = me.id;
            w.createTime = "2024-01-01 10:00:00";
            UserRoutes.data(state).withdrawals.add(w);
        }
        Activity activity = Robolectric.buildActivity(WithdrawalRecordActivity.class).setup().get();
        View first = row(activity, 0);
        // The gap between the bottom of the first row and the top of the second.
        assertEquals(8, row(activity, 1).getTop() - first.getBottom());
    }

    @Test
    public void anEmptyListShowsTheEmptyPage() throws Exception {
        Activity activity = Robolectric.buildActivity(WithdrawalRecordActivity.class).setup().get();

        // The empty page is the adapter's empty view inside the RecyclerView, so it is looked up
        // there.
        waitUntil(() -> recycler(activity).findViewById(R.id.tv_empty) != null, 5000);
        assertEquals(0, adapter(activity).getData().size());
    }

    @Test
    public void theWholeTeamPages() throws Exception {
        // One direct subordinate with 12 of their own: type 1 lists all 13, one more than a page.
        User sub = subordinate(me, "13900000100");
        for (int i = 0; i < 12; i++) {
            // "139000002" plus 10 to 21 gives twelve distinct phone numbers of the same length.
            subordinate(sub, "139000002" + (10 + i));
        }

        Activity activity = Robolectric.buildActivity(SubordinateListActivity.class,
                new Intent().putExtra("type", 1)).setup().get();

        pagesThrough(activity, 13);
        // The team list hides the recruitment reward column in its header.
        assertEquals(View.GONE, activity.findViewById(R.id.ll_header).findViewById(R.id.tv_recruitment_reward).getVisibility());
        row(activity, 1).performClick(); // a second-level member's (empty) list opens from the team list
        // The intent from the row click is used to build the second-level list.
        Activity theirs = Robolectric.buildActivity(SubordinateListActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        waitUntil(() -> recycler(theirs).findViewById(R.id.tv_empty) != null, 5000);
    }

    @Test
    public void aSubordinatesRowOpensTheirListWhereRowsOpenNothing() throws Exception {
        User sub = subordinate(me, "13900000100");
        subordinate(sub, "13900000200");
        subordinate(sub, "13900000201");
        // A commission of 20 tied to sub.id appears on that subordinate's row.
        UserRoutes.reward(state, me, UserRoutes.COMMISSION, 20, sub.id);

        // Type 0 lists only direct subordinates, so just sub appears, not the two below it.
        Activity mine = Robolectric.buildActivity(SubordinateListActivity.class, new Intent().putExtra("type", 0)).setup().get();
        waitUntil(() -> adapter(mine).getData().size() == 1, 5000);
        assertEquals("20", text(mine, 0, R.id.tv_recruitment_reward));
        row(mine, 0).performClick();

        Intent opened = shadowOf(mine).getNextStartedActivity();
        // The row passes the subordinate's id, so the next screen lists their recruits.
        assertEquals(sub.id, opened.getLongExtra("userId", 0));
        Activity theirs = Robolectric.buildActivity(SubordinateListActivity.class, opened).setup().get();
        waitUntil(() -> adapter(theirs).getData().size() == 2, 5000);
        assertEquals("下级邀请记录", theirs.getTitle().toString());
        row(theirs, 0).performClick();
        // Rows in a subordinate's own list start nothing.
        assertNull(shadowOf(theirs).getNextStartedActivity());
    }

    @Test
    public void anAnswerListsAboveAnEarlierWithdrawalAndARecruitPaysTheInviter() throws Exception {
        // The app's repository manager provides the same Retrofit services the screens use, so the
        // calls go to the server as the app's would.
        IRepositoryManager api = ArmsUtils.obtainAppComponentFromContext(RuntimeEnvironment.getApplication()).repositoryManager();
        UserRoutes.reward(state, me, null, -5, 0); // the record a withdrawal keeps
        ServerState.Question q = state.questions.get(0);
        // A correct answer to the first question credits answerReward; blockingFirst waits for the
        // response.
        api.obtainRetrofitService(TaskApi.class).startAnswer(q.id, q.answer).blockingFirst();
        Activity coins = Robolectric.buildActivity(BalanceRecordActivity.class).setup().get();
        // The newer answer reward is row 0 and the earlier -5 record is row 1; the time is shown
        // in full to the second.
        assertEquals("+" + state.answerReward, text(coins, 0, R.id.tv_balance));
        assertTrue(text(coins, 0, R.id.tv_create_time).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertEquals("-5", text(coins, 1, R.id.tv_balance));

        // Registering with me.inviteCode makes the new user a recruit of me; the SMS code comes
        // straight from state.sendSms.
        api.obtainRetrofitService(LoginApi.class).register("13800000002", state.sendSms("13800000002", "register"), "123456", "",
                me.inviteCode, "", "x7k2").blockingFirst();
        // The recruitment reward is expected in three places: the invite list, the total
        // commission records and the user center total.
        String paid = String.valueOf(state.recruitmentReward);
        Activity invites = Robolectric.buildActivity(SubordinateListActivity.class, new Intent().putExtra("type", 0)).setup().get();
        assertEquals(paid, text(invites, 0, R.id.tv_recruitment_reward));
        Activity commissions = Robolectric.buildActivity(RewardRecordActivity.class,
                new Intent().putExtra("titleResId", R.string.user_total_commission_reward)).setup().get();
        assertEquals("+" + paid, text(commissions, 0, R.id.tv_balance));
        assertEquals(paid, String.valueOf(api.obtainRetrofitService(UserApi.class).userCenterInfo().blockingFirst().getResult().getTotalCommissionReward()));
    }

    /** Page one, a pull up appends page two, a further load more says no more, refresh starts again. */
    private static void pagesThrough(Activity activity, int total) throws Exception {
        BaseQuickAdapter<?, ?> adapter = adapter(activity);
        // Paging is driven through this layout, both by drag and in code.
        SmartRefreshLayout refresh = activity.findViewById(R.id.refresh_layout);
        // The first load fills exactly one page.
        waitUntil(() -> adapter.getData().size() == UserRoutes.PAGE_SIZE, 5000);
        // a finger pull up scrolls the list to its bottom and goes on into a load more
        TestSupport.drag(refresh.getRootView(), 100, 400, -3000);
        waitUntil(() -> adapter.getData().size() == total, 5000);
        // autoLoadMore returns false when it cannot start, so it is retried until a load actually
        // begins.
        waitUntil(refresh::autoLoadMore, 5000);
        waitUntil(() -> "没有更多数据~".equals(ShadowToast.getTextOfLatestToast()), 5000);
        // The extra load more adds no rows.
        assertEquals(total, adapter.getData().size());
        // Retried the same way until the refresh actually starts.
        waitUntil(refresh::autoRefresh, 5000);
        // A refresh replaces the rows with the first page again.
        waitUntil(() -> adapter.getData().size() == UserRoutes.PAGE_SIZE, 5000);
    }

    private User subordinate(User superior, String phone) {
        // Each subordinate gets the same password; only the superior link matters here.
        User u = state.addUser(phone, "123456");
        u.superiorId = superior.id;
        return u;
    }

    private static RecyclerView recycler(Activity activity) {
        return activity.findViewById(R.id.recycler_view);
    }

    private static BaseQuickAdapter<?, ?> adapter(Activity activity) {
        return (BaseQuickAdapter<?, ?>) recycler(activity).getAdapter();
    }

    private static View row(Activity activity, int position) throws Exception {
        RecyclerView recycler = recycler(activity);
        // Scrolling first binds the row when it lies beyond the visible part of the list.
        recycler.scrollToPosition(position);
        waitUntil(() -> recycler.findViewHolderForAdapterPosition(position) != null, 5000);
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(Activity activity, int position, int id) throws Exception {
        return ((TextView) row(activity, position).findViewById(id)).getText().toString();
    }
}
