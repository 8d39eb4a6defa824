package me.jessyan.armscomponent.commonsdk.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * A main-thread Handler that passes messages to its callback without keeping it alive: once the
 * callback (e.g. an activity) is gone, messages are dropped.
 */
public class WeakHandler extends Handler {
    private final WeakReference<MessageCallback> mCallback;

    public WeakHandler(MessageCallback callback) {
        super(Looper.getMainLooper());
        mCallback = new WeakReference<>(callback);
    }

    @Override
    public void handleMessage(Message msg) {
        MessageCallback callback = mCallback.get();
        if (callback != null) {
            callback.handleMsg(msg);
        }
    }

    public interface MessageCallback {
        void handleMsg(Message msg);
    }
}
