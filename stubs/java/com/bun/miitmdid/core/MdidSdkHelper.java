// Stand-in for the MSA device-identifier SDK (com.bun.miitmdid.core.MdidSdkHelper): a plain device
// service whose OAID is a random id made once and kept in the app's preferences ("mdid").
package com.bun.miitmdid.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

import java.util.UUID;

public class MdidSdkHelper {
    /** InitSdk's code when the identifiers were handed to the listener. */
    public static final int INIT_INFO_RESULT_OK = 1008610;

    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        SharedPreferences sp = context.getSharedPreferences("mdid", Context.MODE_PRIVATE);
        String oaid = sp.getString("oaid", null);
        if (oaid == null) {
            oaid = UUID.randomUUID().toString();
            sp.edit().putString("oaid", oaid).apply();
        }
        final String id = oaid;
        if (listener != null) {
            listener.OnSupport(true, new IdSupplier() {
                @Override
                public boolean isSupported() {
                    return true;
                }

                @Override
                public String getOAID() {
                    return id;
                }
            });
        }
        return INIT_INFO_RESULT_OK;
    }
}
