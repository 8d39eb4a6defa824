// Stand-in for MVPArms (com.jess.arms), which no registry serves: the members this app calls.
package com.jess.arms.utils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.jess.arms.mvp.IView;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

/** Ends a stream when its view's Lifecycle reaches an event (by default ON_DESTROY). */
public final class RxLifecycleUtils {

    private RxLifecycleUtils() {
    }

    public static <T> LifecycleTransformer<T> bindToLifecycle(IView view) {
        return bindUntilEvent(view, Lifecycle.Event.ON_DESTROY);
    }

    /** A view without a Lifecycle never ends the stream; the Lifecycle is watched on the main thread. */
    public static <T> LifecycleTransformer<T> bindUntilEvent(IView view, Lifecycle.Event event) {
        if (!(view instanceof LifecycleOwner)) {
            return RxLifecycle.bindUntilEvent(Observable.<Lifecycle.Event>never(), event);
        }
        Lifecycle lifecycle = ((LifecycleOwner) view).getLifecycle();
        Observable<Lifecycle.Event> events = Observable.<Lifecycle.Event>create(emitter -> {
            LifecycleEventObserver observer = (source, e) -> emitter.onNext(e);
            lifecycle.addObserver(observer);
            emitter.setCancellable(() -> lifecycle.removeObserver(observer));
        }).subscribeOn(AndroidSchedulers.mainThread()).unsubscribeOn(AndroidSchedulers.mainThread());
        return RxLifecycle.bindUntilEvent(events, event);
    }
}
