/*
 * The file is read whole into a buffer sized to its length and encoded with NO_WRAP, so the text
 * has no line breaks.
 */
package me.jessyan.armscomponent.commonsdk.utils;

import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A file's bytes as Base64 text, on one line.
 */
public class Base64Utils {

    private Base64Utils() {
    }

    /**
     * Null when the file cannot be read.
     */
    public static String fileToBase64(String path) {
        File file = new File(path);
        // A missing file has length 0, and opening it below throws, so the method returns null.
        byte[] bytes = new byte[(int) file.length()];
        try (InputStream in = new FileInputStream(file)) {
            int read = 0;
            // A single read may return fewer bytes than asked for, so the loop continues until the
            // buffer is full or the stream ends.
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
