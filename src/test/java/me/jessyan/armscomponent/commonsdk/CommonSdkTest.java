/*
 * Robolectric tests of three commonsdk utilities: RsaUtils output is decrypted with a freshly made
 * private key, RootUtils is checked to report the test machine as not rooted, and
 * RxUtils.applySchedulers is checked for its thread switch and for calling the view's showLoading
 * and hideLoading around the result.
 */
package me.jessyan.armscomponent.commonsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.os.Looper;
import android.util.Base64;

import androidx.annotation.NonNull;

import com.jess.arms.mvp.IView;
import com.soltefen.TestSupport;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;

import io.reactivex.Observable;
import me.jessyan.armscomponent.commonsdk.utils.RootUtils;
import me.jessyan.armscomponent.commonsdk.utils.RsaUtils;
import me.jessyan.armscomponent.commonsdk.utils.RxUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommonSdkTest {

    @Test
    public void rsaOutputDecryptsWithTheMatchingPrivateKey() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        // 512-bit keys keep key generation quick; the 13-byte plaintext fits inside the 53 bytes
        // that one PKCS#1 v1.5 block allows at that size (64 bytes less 11).
        generator.initialize(512);
        KeyPair pair = generator.generateKeyPair();
        // The public key goes to RsaUtils as NO_WRAP Base64 of its X.509 encoding, so the string
        // holds no line breaks.
        String publicKey = Base64.encodeToString(pair.getPublic().getEncoded(), Base64.NO_WRAP);

        String encrypted = RsaUtils.encrypt("7,0.5,5100001", publicKey);

        // PKCS#1 padding is random, so ciphertexts can't be compared; decrypting with this
        // transformation gives the text back only if RsaUtils used the same padding and NO_WRAP
        // Base64.
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, pair.getPrivate());
        byte[] plain = cipher.doFinal(Base64.decode(encrypted, Base64.NO_WRAP));
        assertEquals("7,0.5,5100001", new String(plain, StandardCharsets.UTF_8));
    }

    @Test
    public void thisMachineIsNotARootedDevice() {
        assertFalse(RootUtils.isRoot());
    }

    @Test
    public void applySchedulersRunsOffTheMainThreadAndShowsLoadingAround() throws Exception {
        final List<String> events = new ArrayList<>();
        IView view = new IView() {
            @Override
            public void showLoading() {
                events.add("show");
            }

            @Override
            public void hideLoading() {
                events.add("hide");
            }

            @Override
            public void showMessage(@NonNull String message) {
            }
        };
        // Slot 0 records the thread the callable ran on and slot 1 the thread that got the result;
        // an array lets the lambdas store them, since captured locals must be effectively final.
        final Thread[] threads = new Thread[2];
        Observable.fromCallable(() -> threads[0] = Thread.currentThread())
                .compose(RxUtils.applySchedulers(view))
                .subscribe(t -> {
                    threads[1] = Thread.currentThread();
                    events.add("result");
                });

        // The work finishes on another thread after subscribe returns, so the test waits up to
        // 5000 ms for hide, the last expected event, before checking.
        TestSupport.waitUntil(() -> events.contains("hide"), 5000);
        // Hide coming after result shows that loading ends only once the value has been delivered.
        assertEquals("[show, result, hide]", events.toString());
        assertNotSame(Looper.getMainLooper().getThread(), threads[0]);
        assertSame(Looper.getMainLooper().getThread(), threads[1]);
    }
}
