package com.soltefen;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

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

    /** Scrolls the view into its window and checks that all of it shows there. */
    public static void showFully(View view) {
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        Rect shown = new Rect();
        assertTrue("not fully shown: " + view, view.getGlobalVisibleRect(shown) && shown.height() == view.getHeight());
    }

    /** A finger tap on the middle of the view, once it is fully shown. */
    public static void tap(View view) {
        showFully(view);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        drag(view.getRootView(), at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f, 0);
    }

    /** A finger put on the window at (x, y), moved by dy in moves of 20 px, lifted; idles the main looper. */
    public static void drag(View window, float x, float y, float dy) {
        long t = SystemClock.uptimeMillis();
        int moves = (int) Math.ceil(Math.abs(dy) / 20);
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= moves; i++) {
            window.dispatchTouchEvent(MotionEvent.obtain(t, t + 16 * i, MotionEvent.ACTION_MOVE, x, y + dy * i / moves, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 16 * (moves + 1), MotionEvent.ACTION_UP, x, y + dy, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
