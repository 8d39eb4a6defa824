// Stand-in for RxErrorHandler (me.jessyan.rxerrorhandler.core.RxErrorHandler): the error handler
// that MVPArms hands to every ErrorHandleSubscriber. Built with a Context; tells the user each
// stream error with a toast.
package me.jessyan.rxerrorhandler.core;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;

public class RxErrorHandler {
    private final Context mContext;

    public RxErrorHandler(Context context) {
        this.mContext = context;
    }

    public void handleError(Throwable throwable) {
        String message = throwable.getMessage();
        ToastUtils.showShort(TextUtils.isEmpty(message) ? throwable.getClass().getSimpleName() : message);
    }
}
