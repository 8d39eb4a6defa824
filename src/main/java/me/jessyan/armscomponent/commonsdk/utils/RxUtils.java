package me.jessyan.armscomponent.commonsdk.utils;

import androidx.lifecycle.Lifecycle;

import com.jess.arms.mvp.IView;
import com.jess.arms.utils.RxLifecycleUtils;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Thread and lifecycle rules for the app's requests: the request runs on an io thread and its
 * result arrives on the main thread.
 */
public class RxUtils {

    private RxUtils() {
    }

    /**
     * Shows the view's loading while the request runs and hides it when the request ends or is
     * dropped; the result is dropped once the view is destroyed.
     */
    public static <T> ObservableTransformer<T, T> applySchedulers(final IView view) {
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> view.showLoading())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(view::hideLoading)
                .compose(RxLifecycleUtils.bindToLifecycle(view));
    }

    /**
     * For requests no view waits on: no loading and no lifecycle binding.
     */
    public static <T> ObservableTransformer<T, T> applyBackgroundSchedulers() {
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Without loading; the result is dropped when the view's lifecycle ends.
     */
    public static <T> ObservableTransformer<T, T> bindToLifecycle(final IView view) {
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(view));
    }

    /**
     * Without loading; the result is dropped once the view is destroyed.
     */
    public static <T> ObservableTransformer<T, T> bindToLifecycleDestroy(final IView view) {
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindUntilEvent(view, Lifecycle.Event.ON_DESTROY));
    }
}
