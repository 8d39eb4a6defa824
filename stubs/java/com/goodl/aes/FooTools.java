// Stand-in for FooTools (com.goodl.aes.FooTools), the native helper that encrypts TaskModel's
// RSA output: AES/CBC/PKCS5Padding with a key and IV kept here, Base64 (no wrap) output.
package com.goodl.aes;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class FooTools {
    private static final byte[] KEY = "hz7Tq2Lw9Xc4Vb1N".getBytes(StandardCharsets.UTF_8);
    private static final byte[] IV = "p3Rk8Ye5Us0Ia6Do".getBytes(StandardCharsets.UTF_8);

    public static String method01(String data) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(IV));
        byte[] encrypted = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }
}
