/*
 * The Base64 key is decoded into an RSA public key, and the UTF-8 bytes of the text are encrypted
 * in a single doFinal call.
 */
package me.jessyan.armscomponent.commonsdk.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA/ECB/PKCS1 encryption with a Base64 X.509 public key; the result is Base64 on one line.
 */
public class RsaUtils {

    private RsaUtils() {
    }

    /**
     * Throws on a key that cannot be decoded or parsed, and on input too long for one RSA block;
     * the caller has to handle this.
     */
    public static String encrypt(String data, String publicKey) throws Exception {
        byte[] keyBytes = Base64.decode(publicKey, Base64.DEFAULT);
        PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        // PKCS#1 padding limits the input to the key size minus 11 bytes. With a 2048-bit key that
        // is 256 − 11 = 245 UTF-8 bytes.
        byte[] encrypted = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }
}
