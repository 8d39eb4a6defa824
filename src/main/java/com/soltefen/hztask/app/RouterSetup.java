package com.soltefen.hztask.app;

import android.app.Application;
import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;
import java.lang.reflect.Method;

/**
 * Registers arouter-compiler's generated classes by name before {@link ARouter#init}, as the
 * arouter-register Gradle plugin would (it inserts the same register(String) calls): a build without
 * that plugin (Maven, Robolectric) has no dex for ARouter to scan.
 */
public final class RouterSetup {
    private static final String ROUTES = "com.alibaba.android.arouter.routes.ARouter$$";
    /** One Root and one Providers class per module (AROUTER_MODULE_NAME); arouterapi's holds the interceptor service. */
    static final String[] GENERATED = {
        ROUTES + "Root$$arouterapi", ROUTES + "Providers$$arouterapi",
        ROUTES + "Root$$app", ROUTES + "Providers$$app",
    };

    private RouterSetup() {
    }

    public static void init(Application app) {
        try {
            Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
            register.setAccessible(true);
            for (String name : GENERATED) {
                register.invoke(null, name); // logs and goes on if a class is missing
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("ARouter's LogisticsCenter.register(String) not found", e);
        }
        ARouter.init(app);
    }
}
