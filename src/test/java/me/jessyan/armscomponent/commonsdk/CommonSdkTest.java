package me.jessyan.armscomponent.commonsdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.util.Base64;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.SPUtils;
import com.jess.arms.mvp.IView;
import com.jess.arms.utils.ArmsUtils;
import com.soltefen.TestSupport;
import com.soltefen.server.StubServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;

import io.reactivex.Observable;
import me.jessyan.armscomponent.commonsdk.entity.BaseResponse;
import me.jessyan.armscomponent.commonsdk.model.CommonModel;
import me.jessyan.armscomponent.commonsdk.utils.RootUtils;
import me.jessyan.armscomponent.commonsdk.utils.RsaUtils;
import me.jessyan.armscomponent.commonsdk.utils.RxUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CommonSdkTest {

    private static CommonModel model() {
        return new CommonModel(ArmsUtils.obtainAppComponentFromContext(RuntimeEnvironment.getApplication()).repositoryManager());
    }

    @Test
    public void rsaOutputDecryptsWithTheMatchingPrivateKey() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(512);
        KeyPair pair = generator.generateKeyPair();
        String publicKey = Base64.encodeToString(pair.getPublic().getEncoded(), Base64.NO_WRAP);

        String encrypted = RsaUtils.encrypt("7,0.5,5100001", publicKey);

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
        final Thread[] threads = new Thread[2];
        Observable.fromCallable(() -> threads[0] = Thread.currentThread())
                .compose(RxUtils.applySchedulers(view))
                .subscribe(t -> {
                    threads[1] = Thread.currentThread();
                    events.add("result");
                });

        TestSupport.waitUntil(() -> events.contains("hide"), 5000);
        assertEquals("[show, result, hide]", events.toString());
        assertNotSame(Looper.getMainLooper().getThread(), threads[0]);
        assertSame(Looper.getMainLooper().getThread(), threads[1]);
    }

    @Test
    public void smsCodeWaitsInTheServerForARegisteredPhoneOnly() {
        StubServer server = TestSupport.server();
        server.state.addUser("13800000011", "secret1");

        BaseResponse<Object> sent = model().sendSms("13800000011", "mobilelogin", "").blockingFirst();
        BaseResponse<Object> taken = model().sendSms("13800000011", "register", "ab12").blockingFirst();
        BaseResponse<Object> unknown = model().sendSms("13800000012", "mobilelogin", "").blockingFirst();

        assertTrue(sent.getMessage(), sent.isSuccess());
        String logged = server.state.log.get(server.state.log.size() - 1);
        assertTrue(logged, logged.endsWith(server.state.smsCodes.get("13800000011")));
        assertFalse(taken.isSuccess());
        assertFalse(unknown.isSuccess());
    }

    @Test
    public void uploadedPictureIsServedBackByItsUrl() throws Exception {
        TestSupport.server();
        byte[] picture = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        String dataUri = "data:image/png;base64," + Base64.encodeToString(picture, Base64.NO_WRAP);
        SPUtils.getInstance("share_data").remove("token");
        assertFalse(model().uploadBase64Image(dataUri).blockingFirst().isSuccess());

        TestSupport.loginAs("13800000013", "secret1");
        BaseResponse<String> reply = model().uploadBase64Image(dataUri).blockingFirst();

        assertTrue(reply.getMessage(), reply.isSuccess());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = new URL(reply.getResult()).openStream()) {
            for (int b; (b = in.read()) >= 0; ) {
                out.write(b);
            }
        }
        assertArrayEquals(picture, out.toByteArray());
    }
}
