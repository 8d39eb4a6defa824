// Stand-in for the GroMore ad SDK (com.bytedance.msdk.api.AdError): why a load or show failed.
package com.bytedance.msdk.api;

public class AdError {
    public static final int ERROR_CODE_AD_UNIT_ID_EMPTY = 40000;
    public static final int ERROR_CODE_NOT_READY = 40001;

    public final int code;
    public final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "AdError{code=" + code + ", message='" + message + "'}";
    }
}
