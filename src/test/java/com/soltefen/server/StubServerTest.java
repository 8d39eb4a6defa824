package com.soltefen.server;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The server stand-in over HTTP, as the app (or curl) talks to it. */
public class StubServerTest {
    private static final String SEND_CODE = "api.php?i=1&c=entry&p=UserBean&do=Apis&m=sz_yi&op=sendcode";
    private StubServer server;

    @Before
    public void start() throws Exception {
        server = new StubServer().start(0);
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void registeredUserAnswersAndEarns() throws Exception {
        assertEquals(1, call("POST", SEND_CODE, null, "Cookie", "ab12", "mobile", "13800000001", "verifycode", "register").get("code").getAsInt());
        String logged = server.state.log.get(server.state.log.size() - 1);
        String code = logged.substring(logged.lastIndexOf(' ') + 1);
        JsonObject reg = call("POST", "wanlshop/user/register", null, "mobile", "13800000001", "code", code,
                "password", "secret1", "captcha", "ab12");
        assertEquals(1, reg.get("code").getAsInt());
        String token = call("POST", "wanlshop/user/login", null, "account", "13800000001", "password", "secret1").get("data").getAsString();

        JsonObject q = call("GET", "auction/answer/lists", token).getAsJsonArray("data").get(0).getAsJsonObject();
        String right = server.state.question(q.get("id").getAsLong()).answer;
        JsonObject answer = call("POST", "auction/answercore/start_ans", token, "ans_id", q.get("id").getAsString(), "ans_correct", right);

        assertEquals(server.state.answerReward, answer.getAsJsonObject("data").get("reward").getAsInt());
        assertEquals(server.state.answerReward, call("GET", "auction/answer/ans_info", token).getAsJsonObject("data").get("balance").getAsInt());
    }

    @Test
    public void wrongPasswordWrongCodeAndMissingTokenFail() throws Exception {
        server.state.addUser("13800000002", "secret1");
        server.state.sendSms("13900000003", "register");

        assertFailure(call("POST", "wanlshop/user/login", null, "account", "13800000002", "password", "nope"));
        assertFailure(call("POST", "wanlshop/user/register", null, "mobile", "13900000003", "code", "x",
                "password", "secret1", "captcha", "ab12"));
        assertFailure(call("GET", "auction/answer/lists", null));
    }

    @Test
    public void dayLimitsStopAnswersAndHomeAds() throws Exception {
        ServerState.User u = server.state.addUser("13800000004", "secret1");
        String token = server.state.newToken(u);
        server.state.answerLimit = 1;
        server.state.advertLimit = 1;

        call("POST", "auction/answercore/start_ans", token, "ans_id", "1", "ans_correct", "?");
        assertFailure(call("POST", "auction/answercore/start_ans", token, "ans_id", "2", "ans_correct", "?"));
        assertEquals(1, call("POST", "auction/advert/set_reward", token, "channels", "home", "is_mode", "0").get("code").getAsInt());
        assertFailure(call("GET", "auction/advert/check_info?channels=home", token));
        assertEquals(server.state.homeAdvertReward, u.balance);
    }

    private static void assertFailure(JsonObject reply) {
        assertEquals(0, reply.get("code").getAsInt());
        assertFalse(reply.get("msg").getAsString().isEmpty());
    }

    /** A request; pairs are a "Cookie" header (if first) and then form fields. */
    private JsonObject call(String method, String path, String token, String... pairs) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setRequestMethod(method);
        if (token != null) {
            c.setRequestProperty("token", token);
        }
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < pairs.length; i += 2) {
            if (pairs[i].equals("Cookie")) {
                c.setRequestProperty("Cookie", pairs[i + 1]);
            } else {
                form.append(form.length() == 0 ? "" : "&").append(pairs[i]).append('=').append(URLEncoder.encode(pairs[i + 1], "UTF-8"));
            }
        }
        if (method.equals("POST")) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.toString().getBytes(UTF_8));
            }
        }
        assertEquals(200, c.getResponseCode());
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                body.write(buf, 0, n);
            }
        }
        return new JsonParser().parse(body.toString("UTF-8")).getAsJsonObject();
    }
}
