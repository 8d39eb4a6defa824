/*
 * Drives the reward-ad screens under Robolectric. In each test a plain host activity starts an ad
 * screen for a result. The test then builds that screen from the captured intent and idles the
 * main looper until it finishes. It checks the result code and extras, and the eCPM reports the
 * shared StubServer recorded. setUp resets the server state and stores a login token before the
 * host exists, and the router teardown keeps ARouter's singleton from carrying into the next test.
 */
package com.soltefen.ad_gm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.soltefen.TestSupport;
import com.soltefen.ad_gm.mvp.ui.activity.RewardVideoAdActivity;
import com.soltefen.server.AdRoutes;
import com.soltefen.server.StubServer;

import java.util.List;

import me.jessyan.armscomponent.commonres.ui.XlxVoiceAdActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

/** The ad screens on the ad SDK stand-in, started for their results as the task screen starts them. */
@RunWith(RobolectricTestRunner.class)
public class RewardAdTest {
    /**
     * Shared StubServer from TestSupport; TestSupport.server() resets its state in setUp, so
     * reports from earlier tests are gone.
     */
    private StubServer server;
    private Activity host;

    @Before
    public void setUp() {
        server = TestSupport.server();
        TestSupport.loginAs("13800000021", "secret1");
        // A bare Activity serves as host; its shadow records the startActivityForResult calls the
        // static start helpers make, which run reads back.
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void resetRouter() {
        // ARouter's destroy only acts in debug mode, so openDebug comes first; otherwise the
        // initialised router would leak into the next test.
        ARouter.openDebug();
        ARouter.getInstance().destroy();
    }

    /** Runs the started screen until it closes; returns its shadow (result code and data). */
    private ShadowActivity run(Class<? extends Activity> type, int requestCode) throws InterruptedException {
        // Takes and removes the next start-for-result the host issued; if the start helper
        // launched nothing this is null and the next line throws.
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(requestCode, started.requestCode);
        // Builds the ad screen from the exact intent the start helper made, so its extras (answer
        // id, ad unit ids) arrive as in the app.
        Activity activity = Robolectric.buildActivity(type, started.intent).setup().get();
        // The ad flow ends asynchronously; waitUntil keeps idling the main looper so posted
        // callbacks run, and fails after 5 s.
        TestSupport.waitUntil(activity::isFinishing, 5000);
        return shadowOf(activity);
    }

    private List<AdRoutes.EcpmReport> reports() {
        // Locked because the server thread appends reports while the test reads them.
        synchronized (server.state) {
            return server.state.area(AdRoutes.Reports.class).list;
        }
    }

    @Test
    public void answerAdReturnsRewardAndTransIdAndReportsEcpm() throws Exception {
        // The second argument is a comma-separated list of ad unit ids; the report below shows the
        // first, 945200001, is the one reported.
        RewardVideoAdActivity.start(host, "1001", "945200001,945200002");
        // 274 is the request code this screen is started with; run asserts it.
        ShadowActivity ad = run(RewardVideoAdActivity.class, 274);

        assertEquals(Activity.RESULT_OK, ad.getResultCode());
        Intent data = ad.getResultIntent();
        assertEquals(GMRewardAd.PRE_ECPM, data.getStringExtra("reward"));
        assertEquals("1001", data.getStringExtra("answerId"));
        assertFalse(data.getStringExtra("transId").isEmpty());
        // A rewarded close carries no "data" extra; the task screen's error case
        // (videoErrorIsReportedWithoutReward) is the one that sends it.
        assertFalse(data.hasExtra("data"));
        // The report arrives after the result is set, so it is polled rather than read at once;
        // exactly one is expected.
        TestSupport.waitUntil(() -> reports().size() == 1, 5000);
        AdRoutes.EcpmReport report = reports().get(0);
        assertEquals("1001", report.answerId);
        assertEquals("945200001", report.ritId);
        assertEquals(GMRewardAd.PRE_ECPM, report.preEcpm);
        // The report's requestId equals the transId handed back to the caller, tying the two
        // together.
        assertEquals(data.getStringExtra("transId"), report.requestId);
    }

    @Test
    public void emptyCodeIdClosesWithTheLoadError() throws Exception {
        // An empty ad unit id list: the screen still finishes, cancelled, and logs the load error
        // under its class name tag.
        RewardVideoAdActivity.start(host, "1002", "");
        ShadowActivity ad = run(RewardVideoAdActivity.class, 274);

        assertEquals(Activity.RESULT_CANCELED, ad.getResultCode());
        assertTrue(ShadowLog.getLogsForTag("RewardVideoAdActivity").stream()
                .anyMatch(log -> log.msg.contains("ad unit id is empty")));
        // No ad loaded, so nothing is reported.
        assertTrue(reports().isEmpty());
    }

    @Test
    public void homeAdReturnsItsRewardToRequest275() throws Exception {
        // This screen takes a single ad unit id and answers request code 275.
        XlxVoiceAdActivity.start(host, "945100001");
        ShadowActivity ad = run(XlxVoiceAdActivity.class, 275);

        assertEquals(Activity.RESULT_OK, ad.getResultCode());
        assertEquals(GMRewardAd.PRE_ECPM, ad.getResultIntent().getStringExtra("reward"));
        // The default of true makes the check fail if the extra is missing, so AdClicked must be
        // present and false.
        assertFalse(ad.getResultIntent().getBooleanExtra("AdClicked", true));
    }
}
