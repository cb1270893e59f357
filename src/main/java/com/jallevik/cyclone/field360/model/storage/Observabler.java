/*
 * Wraps a blocking Callable as an Observable that runs it on the shared single background thread.
 * Its value or exception is delivered on the Android main thread.
 */
package com.jallevik.cyclone.field360.model.storage;

import java.util.concurrent.Callable;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public abstract class Observabler {
    protected static <T> Observable<T> makeObservable(final Callable<T> func) {
        return Observable.<T>create(
                subscriber -> {
                    try {
                        // The callable runs once per subscription. Any exception skips onNext and
                        // onCompleted and goes to onError.
                        subscriber.onNext(func.call());
                        subscriber.onCompleted();
                    } catch (Exception e) {
                        subscriber.onError(e);
                    }
                })
                .subscribeOn(Schedulers.from(BackgroundExecutor.getInstance().getExecutorsService()))
                .observeOn(AndroidSchedulers.mainThread());
    }
}
