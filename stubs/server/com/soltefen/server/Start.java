/*
 * The start (the host's part): launches the app's launcher activity through its real Application
 * under Robolectric, with the server stand-in running in-process. Not a test: runs only when named,
 *   mvn test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
 * It follows the screens the app opens by itself, then prints the screen reached with its visible
 * texts (dialogs and the last toast too) and writes it as a PNG under target/start/.
 */
package com.soltefen.server;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    /** How long a screen may take to open the next one (the splash waits for the server). */
    private static final long SETTLE_MS = 3000;

    @Test
    public void start() throws Exception {
        StubServer server = new StubServer().start(StubServer.settingPort());
        try {
            Application app = RuntimeEnvironment.getApplication();
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Activity screen = null;
            while (intent != null) {
                System.out.println("[start] opening " + intent.getComponent().getClassName());
                Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                screen = Robolectric.buildActivity(type, intent).setup().get();
                intent = nextStarted(app);
            }
            report(screen);
        } finally {
            server.stop();
        }
    }

    /** Idles the main looper until a screen is started, or null when none is within SETTLE_MS. */
    private static Intent nextStarted(Application app) throws InterruptedException {
        long deadline = System.currentTimeMillis() + SETTLE_MS;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                return next;
            }
            Thread.sleep(10);
        }
        return null;
    }

    private static void report(Activity screen) throws Exception {
        String name = screen.getClass().getSimpleName();
        System.out.println("[start] screen reached: " + screen.getClass().getName()
                + (screen.isFinishing() ? " (closed)" : "") + ", title \"" + screen.getTitle() + "\"");
        List<View> windows = new ArrayList<>();
        windows.add(screen.getWindow().getDecorView());
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && activityOf(dialog.getContext()) == screen) {
                windows.add(dialog.getWindow().getDecorView());
            }
        }
        for (int i = 0; i < windows.size(); i++) {
            System.out.println(i == 0 ? "[start] texts:" : "[start] dialog texts:");
            printTexts(windows.get(i));
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("[start] last toast: " + ShadowToast.getTextOfLatestToast());
        }
        View root = windows.get(0);
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            root.draw(canvas);
            for (View dialog : windows.subList(1, windows.size())) {
                canvas.drawColor(0x99000000);
                canvas.save();
                canvas.translate(Math.max(0, (root.getWidth() - dialog.getWidth()) / 2f),
                        Math.max(0, (root.getHeight() - dialog.getHeight()) / 2f));
                dialog.draw(canvas);
                canvas.restore();
            }
            File png = new File("target/start/" + name + ".png");
            png.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("[start] picture: " + png.getAbsolutePath());
        }
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    /** Prints the shown texts (a hint in brackets for an empty field) in layout order. */
    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            if (!TextUtils.isEmpty(text.getText())) {
                System.out.println("  " + text.getText());
            } else if (!TextUtils.isEmpty(text.getHint())) {
                System.out.println("  [" + text.getHint() + "]");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
