package com.soltefen;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.blankj.utilcode.util.SPUtils;
import com.soltefen.server.ServerState;
import com.soltefen.server.StubServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Shared test helpers: the in-process server stand-in, waiting on the main looper, a logged-in user. */
public final class TestSupport {
    private static StubServer server;

    private TestSupport() {
    }

    /** The shared server on the app setting's port (started once per JVM), its state reset. */
    public static StubServer server() {
        StubServer s = started();
        s.state.reset();
        return s;
    }

    private static synchronized StubServer started() {
        if (server == null) {
            try {
                server = new StubServer().start(StubServer.settingPort());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return server;
    }

    /** Idles the paused main looper with short sleeps until the condition holds (AssertionError after ms). */
    public static void waitUntil(BooleanSupplier condition, long ms) throws InterruptedException {
        long deadline = System.nanoTime() + TimeUnit.MILLISECONDS.toNanos(ms);
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.nanoTime() - deadline > 0) {
                throw new AssertionError("condition not met within " + ms + " ms");
            }
            Thread.sleep(10);
        }
    }

    /** Makes the user (if new) in the shared server's state, and stores a token in share_data/token. */
    public static String loginAs(String phone, String password) {
        ServerState state = started().state;
        synchronized (state) {
            ServerState.User u = state.userByPhone(phone);
            if (u == null) {
                u = state.addUser(phone, password);
            }
            String token = state.newToken(u);
            SPUtils.getInstance("share_data").put("token", token);
            return token;
        }
    }
}
