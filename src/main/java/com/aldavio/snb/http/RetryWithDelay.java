/*
 * Used with retryWhen: each error from the request arrives in attempts, and the returned stream
 * either waits, which resubscribes, or fails.
 */
package com.aldavio.snb.http;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

/**
 * For retryWhen: a failed request is sent again after the delay, at most maxRetries times.
 */
public class RetryWithDelay implements Function<Observable<Throwable>, ObservableSource<?>> {

    private final int maxRetries;
    private final int retryDelaySeconds;
    private int retryCount;

    public RetryWithDelay(int maxRetries, int retryDelaySeconds) {
        this.maxRetries = maxRetries;
        this.retryDelaySeconds = retryDelaySeconds;
    }

    @Override
    public ObservableSource<?> apply(Observable<Throwable> attempts) {
        // retryCount is never reset, so one instance counts all of its errors; with maxRetries 2,
        // errors one and two retry after the delay and the third is passed on.
        return attempts.flatMap(throwable -> ++retryCount <= maxRetries
                ? Observable.timer(retryDelaySeconds, TimeUnit.SECONDS)
                : Observable.error(throwable));
    }
}
