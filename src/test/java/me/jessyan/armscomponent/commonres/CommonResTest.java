/*
 * Robolectric tests of three helpers: CountDownUtils drives a TextView's text and enabled state as
 * the main looper's clock is moved on; ClipboardHelper.copyText puts text on the system clipboard;
 * ClipboardHelper starts camera and album activities for result. The camera test also checks that
 * the Uri handed to the camera maps back to the file path FilePathUtils gave.
 */
package me.jessyan.armscomponent.commonres;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import me.jessyan.armscomponent.commonres.utils.ClipboardHelper;
import me.jessyan.armscomponent.commonres.utils.CountDownUtils;
import me.jessyan.armscomponent.commonsdk.utils.FilePathUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class CommonResTest {

    @Test
    public void countDownShowsTheSecondsLeftThenGivesTheTextBack() {
        TextView view = new TextView(RuntimeEnvironment.getApplication());
        view.setText("获取验证码");
        CountDownUtils countDown = new CountDownUtils(view);

        countDown.start();
        // Idling the main looper for 10 seconds runs every countdown tick due in that span;
        // reading 50s after 10 seconds fits a count that starts at 60 and drops by one each
        // second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals("50s", view.getText().toString());
        assertFalse(view.isEnabled());
        // Reset in the middle of a count must give back the label the view held before start, not
        // a countdown value, and enable the view again.
        countDown.reset();
        assertEquals("获取验证码", view.getText().toString());
        assertTrue(view.isEnabled());

        countDown.start();
        // 61 seconds lets a second 60-second count on the same instance run past its end, so
        // finishing on its own must restore the label just as reset does.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("获取验证码", view.getText().toString());
        assertTrue(view.isEnabled());
    }

    @Test
    public void copiedTextIsOnTheClipboard() {
        Context context = RuntimeEnvironment.getApplication();
        ClipboardHelper.copyText(context, "A1B2C3");

        // Reading the first item of the primary clip from the same clipboard service checks that
        // the text arrived unchanged.
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("A1B2C3", manager.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void cameraWritesToTheGivenPathAndAnswers256AlbumAnswers257() throws Exception {
        // setup() takes the Activity through create, start and resume, so that it can start
        // activities for result.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String path = FilePathUtils.getCameraSavePath(activity, 0);

        ClipboardHelper.openCamera(activity, path);
        // Each getNextStartedActivityForResult takes the oldest recorded start, so each one is
        // read right after the call it belongs to.
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        ClipboardHelper.openAlbum(activity);
        ShadowActivity.IntentForResult album = shadowOf(activity).getNextStartedActivityForResult();

        assertEquals(256, camera.requestCode);
        // The camera's Uri stands for that file: the provider reports its size.
        Files.write(new File(path).toPath(), new byte[]{1, 2, 3});
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (Cursor cursor = activity.getContentResolver().query(output, new String[]{OpenableColumns.SIZE}, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            // 3 is the length of the byte array written above; any other size means the Uri does
            // not point at that file.
            assertEquals(3, cursor.getLong(0));
        }
        assertEquals(257, album.requestCode);
        assertEquals(Intent.ACTION_PICK, album.intent.getAction());
    }
}
