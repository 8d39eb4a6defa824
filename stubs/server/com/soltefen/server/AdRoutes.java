/*
 * Stand-in for the app's server (see StubServer): the endpoint of the ad screens' RewardVideoApi.
 */
package com.soltefen.server;

import static com.soltefen.server.StubServer.ok;

import java.util.ArrayList;
import java.util.List;

/** RewardVideoApi: the ECPM reports of shown reward ads, kept per user in {@link Reports}. */
public class AdRoutes {

    /** One ECPM report as sent. */
    public static class EcpmReport {
        public long userId;
        public String answerId;
        public String adnName;
        public String ritId;
        public String preEcpm;
        public String requestId;
    }

    /** The reports in arrival order (ServerState.area(Reports.class)). */
    public static class Reports {
        public final List<EcpmReport> list = new ArrayList<>();
    }

    static void register(StubServer s) {
        s.route("POST", "auction/callback/ad_ecpm", req -> {
            EcpmReport r = new EcpmReport();
            r.userId = req.user().id;
            r.answerId = req.str("a_id");
            r.adnName = req.str("adn_name");
            r.ritId = req.str("rit_id");
            r.preEcpm = req.need("pre_ecpm", "ecpm不能为空");
            r.requestId = req.str("request_id");
            req.state.area(Reports.class).list.add(r);
            return ok(null);
        });
    }
}
