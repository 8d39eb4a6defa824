package me.jessyan.armscomponent.commonres.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Copies text to the clipboard, and asks the album or the camera for a picture. The picture comes
 * back to the activity's onActivityResult: request 257 from the album, 256 from the camera.
 */
public class ClipboardHelper {
    public static final int REQUEST_CODE_CAMERA = 256;
    public static final int REQUEST_CODE_ALBUM = 257;

    private ClipboardHelper() {
    }

    public static void copyText(Context context, String text) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (manager != null) {
            manager.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }

    public static void openAlbum(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, REQUEST_CODE_ALBUM);
    }

    /**
     * The camera writes the photo to path (in the app's files, see FilePathUtils), handed over as a
     * Uri of the app's FileProvider that lets the camera write it.
     */
    public static void openCamera(Activity activity, String path) {
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", new File(path));
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_CODE_CAMERA);
    }

    /**
     * The picked picture's Uri of an album result; null when there is none.
     */
    public static Uri getAlbumUri(Context context, Intent data) {
        return data == null ? null : data.getData();
    }
}
