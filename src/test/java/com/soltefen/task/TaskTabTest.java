/*
 * Exercises the quiz tab (AdTaskFragment) inside Main1Activity against the shared StubServer:
 * answers, the reward dialog and its video, the home ad button, day limits and a failed video
 * report. setUp logs in a user and copies the server's config into AppConfigManager through a Gson
 * round trip; tearDown clears it. Each test calls open, which waits until the first question is
 * bound. The tests then act through real taps and ad activities built from the intents the main
 * screen started. Coins are checked on the server's user object under its lock.
 */
package com.soltefen.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.SoundPool;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jess.arms.base.BaseFragment;
import com.jess.arms.utils.ArmsUtils;
import com.soltefen.TestSupport;
import com.soltefen.ad_gm.mvp.ui.activity.RewardVideoAdActivity;
import com.soltefen.hztask.mvp.ui.activity.Main1Activity;
import com.soltefen.server.ServerState;
import com.soltefen.server.StubServer;
import com.soltefen.task.mvp.model.TaskModel;
import com.soltefen.task.mvp.model.bean.RewardInfo;
import com.soltefen.task.mvp.presenter.TaskPresenter;
import com.soltefen.task.mvp.ui.fragment.AdTaskFragment;

import io.reactivex.Observable;

import java.lang.reflect.Field;
import java.time.Duration;

import me.jessyan.armscomponent.commonres.ui.XlxVoiceAdActivity;
import me.jessyan.armscomponent.commonsdk.entity.AppConfig;
import me.jessyan.armscomponent.commonsdk.entity.BaseResponse;
import me.jessyan.armscomponent.commonsdk.utils.AppConfigManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The quiz tab on the main screen against the server stand-in, as a new user meets it. */
@RunWith(RobolectricTestRunner.class)
public class TaskTabTest {
    private StubServer server;
    /**
     * The server-side record of the logged-in user; its balance is what the coin checks compare.
     */
    private ServerState.User user;
    private Main1Activity main;
    private AdTaskFragment task;

    @Before
    public void setUp() {
        server = TestSupport.server();
        TestSupport.loginAs("13800000071", "secret1");
        user = server.state.userByPhone("13800000071");
        // The Gson round trip turns the server's config object into the app's AppConfig type.
        AppConfigManager.getInstance().setAppConfig(StubServer.GSON.fromJson(
                StubServer.GSON.toJson(server.state.config), AppConfig.class));
    }

    @After
    public void tearDown() {
        // AppConfigManager is a singleton, so its config is cleared to keep it out of other tests.
        AppConfigManager.getInstance().setAppConfig(null);
        ARouter.openDebug();
        ARouter.getInstance().destroy();
    }

    private void open() throws InterruptedException {
        main = Robolectric.buildActivity(Main1Activity.class).setup().get();
        task = (AdTaskFragment) main.getSupportFragmentManager().findFragmentByTag("/task/CyTaskFragment");
        // The progress text contains "/" (e.g. "0/10") only once the question data has been bound.
        TestSupport.waitUntil(() -> text(R.id.tv_current_progress).contains("/"), 5000);
    }

    private String text(int id) {
        return ((TextView) task.getView().findViewById(id)).getText().toString();
    }

    private int balance() {
        // The server thread changes the balance, so it is read under the same lock.
        synchronized (server.state) {
            return user.balance;
        }
    }

    private void choose(String option) {
        // Runs 100 ms of looper time so the options list lays out its children before they are
        // searched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView rv = task.getView().findViewById(R.id.rv_options);
        for (int i = 0; i < rv.getChildCount(); i++) {
            // Only laid-out children are searched; an option not laid out ends in the "no option"
            // error.
            if (((TextView) rv.getChildAt(i)).getText().toString().equals(option)) {
                // tap scrolls the option fully into view, then sends a real down and up touch at
                // its centre.
                TestSupport.tap(rv.getChildAt(i));
                return;
            }
        }
        throw new AssertionError("no option " + option);
    }

    /** Runs the screen the main screen started for its result, and hands the result back. */
    private void runAd(Class<? extends Activity> type, int requestCode) throws InterruptedException {
        // Like RewardAdTest.run, and then receiveResult feeds the ad's result code and data back
        // to the main activity as its activity result.
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(requestCode, started.requestCode);
        Activity ad = Robolectric.buildActivity(type, started.intent).setup().get();
        TestSupport.waitUntil(ad::isFinishing, 5000);
        shadowOf(main).receiveResult(started.intent, shadowOf(ad).getResultCode(), shadowOf(ad).getResultIntent());
    }

    private boolean rewardSoundPlayed() throws Exception {
        // Reflection reaches the fragment's private SoundPool so its shadow can report whether the
        // reward sound played.
        Field pool = AdTaskFragment.class.getDeclaredField("mSoundPool");
        pool.setAccessible(true);
        return shadowOf((SoundPool) pool.get(task)).wasResourcePlayed(R.raw.reward);
    }

    @Test
    public void answersEarnCoinsAndTheVideoMore() throws Exception {
        open();
        assertEquals("画蛇添？", text(R.id.tv_question));
        // The title's four characters go to the four tiles, the "？" one marked.
        assertEquals("画", text(R.id.tv_word_1));
        assertEquals("？", text(R.id.tv_word_4));
        // getCreatedFromResId tells which drawable each tile's background came from: the normal
        // one for a letter, the focused one for the "？" tile.
        assertEquals(R.mipmap.task_word_normal, shadowOf(task.getView().findViewById(R.id.tv_word_1).getBackground()).getCreatedFromResId());
        assertEquals(R.mipmap.task_word_focused, shadowOf(task.getView().findViewById(R.id.tv_word_4).getBackground()).getCreatedFromResId());
        assertTrue(text(R.id.tv_current_progress).startsWith("0/10"));
        // at the default screen the image question's four options can each be scrolled to
        assertEquals(View.VISIBLE, task.getView().findViewById(R.id.iv_question).getVisibility());
        RecyclerView options = task.getView().findViewById(R.id.rv_options);
        // All four options of the image question are laid out at once.
        assertEquals(4, options.getChildCount());
        for (int i = 0; i < 4; i++) {
            TestSupport.showFully(options.getChildAt(i));
        }
        // The reward field is empty before any answer.
        assertEquals("", text(R.id.tv_reward_coin));

        // The right answer: progress reaches 1/10, the next question loads, and the balance shows
        // 10.
        choose("足");
        TestSupport.waitUntil(() -> text(R.id.tv_current_progress).startsWith("1/10"), 5000);
        assertEquals("守株待？", text(R.id.tv_question));
        assertEquals("10", text(R.id.tv_balance));
        assertTrue(rewardSoundPlayed());
        // The reward dialog is a child fragment of the quiz fragment, found by its tag, and names
        // the 10 coins.
        DialogFragment dialog = (DialogFragment) task.getChildFragmentManager().findFragmentByTag("RedPacketRewardDialog");
        assertTrue(((TextView) dialog.getView().findViewById(R.id.tv_reward)).getText().toString().contains("10"));

        // Watching the video from the dialog starts the reward ad for request 274.
        dialog.getView().findViewById(R.id.btn_watch_video).performClick();
        runAd(RewardVideoAdActivity.class, 274);
        // the app has handled the reward reply (and its toast) once the statistics show the new balance
        TestSupport.waitUntil(() -> "40".equals(text(R.id.tv_balance)), 5000);
        // 40 in all: 10 from the answer plus 30 credited for the video.
        assertEquals(40, balance());

        // A wrong answer: the next question still loads, the wrong-answer toast shows, and the
        // balance stays 40.
        choose("鸟");
        TestSupport.waitUntil(() -> "对？弹琴".equals(text(R.id.tv_question)), 5000);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("回答错误"));
        assertEquals(40, balance());
    }

    @Test
    public void aSuccessWithoutARewardMovesOnToTheNextQuestion() throws Exception {
        open();
        // Replaces the presenter's model, reached through the private mPresenter and mTaskModel
        // fields, with one whose submit returns a bare success.
        Field presenter = BaseFragment.class.getDeclaredField("mPresenter");
        presenter.setAccessible(true);
        Field model = TaskPresenter.class.getDeclaredField("mTaskModel");
        model.setAccessible(true);
        model.set(presenter.get(task), new TaskModel(ArmsUtils.obtainAppComponentFromContext(main).repositoryManager()) {
            @Override
            public Observable<BaseResponse<RewardInfo>> submitQuestionOption(long ansId, String ansCorrect) {
                // A reply with code 1 and no data, so there is no reward object to show.
                return Observable.just(StubServer.GSON.fromJson("{\"code\":1,\"msg\":\"成功\"}", BaseResponse.class));
            }
        });
        choose("足");
        // Even without a reward the next question appears.
        TestSupport.waitUntil(() -> "守株待？".equals(text(R.id.tv_question)), 5000);
    }

    @Test
    public void homeAdButtonEarnsCoins() throws Exception {
        open();
        // The button shows today's watched ads over the day's limit, 0 of 5.
        assertEquals("看广告赚金币 0/5", text(R.id.btn_redpacket_video));
        TestSupport.tap(task.getView().findViewById(R.id.btn_redpacket_video));
        // The ad starts some time after the tap, so the test waits until the start is recorded;
        // peek leaves it in the queue for runAd.
        TestSupport.waitUntil(() -> shadowOf(main).peekNextStartedActivityForResult() != null, 5000);
        runAd(XlxVoiceAdActivity.class, 275);
        TestSupport.waitUntil(() -> text(R.id.btn_redpacket_video).equals("看广告赚金币 1/5"), 5000);
        // The home ad credits 50 coins to the new user's balance of 0.
        assertEquals(50, balance());
    }

    @Test
    public void dayLimitsShowTheirMessages() throws Exception {
        synchronized (server.state) {
            // No answers or ads left for the day; set under the lock the server thread uses.
            server.state.answerLimit = 0;
            server.state.advertLimit = 0;
        }
        open();
        assertEquals("今日答题次数已用完！", text(R.id.tv_question));
        // No options are bound once answers are used up.
        assertEquals(0, ((RecyclerView) task.getView().findViewById(R.id.rv_options)).getAdapter().getItemCount());
        View button = task.getView().findViewById(R.id.btn_redpacket_video);
        // The ad button is disabled and its text replaced by the limit message.
        assertFalse(button.isEnabled());
        assertEquals("今日观看次数已用完", text(R.id.btn_redpacket_video));
    }

    @Test
    public void videoErrorIsReportedWithoutReward() throws Exception {
        open();
        // Starts the video screen for 274 by hand and returns at once with a data extra whose
        // isVerify is "false".
        Intent ad = new Intent(main, RewardVideoAdActivity.class);
        main.startActivityForResult(ad, 274);
        shadowOf(main).receiveResult(ad, Activity.RESULT_OK, new Intent().putExtra("data", "{\"isVerify\":\"false\"}"));
        TestSupport.waitUntil(() -> {
            synchronized (server.state) {
                // The app passes the raw data string on to the server's eCPM reports, which are
                // polled for it under the lock.
                return server.state.ecpmReports.contains("{\"isVerify\":\"false\"}");
            }
        }, 5000);
        // An error toast shows and no coins are added.
        assertEquals("错误请求!!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, balance());
    }
}
