/*
 * Passed to retryWhen. Each error is first unwrapped from CommonException. Network failures
 * (refused connection, timeout, unknown host) resubscribe after 100 ms until count retries are
 * used; any other error ends the stream.
 */
package com.base.app.common.network.exception;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

/**
 * retryWhen handler: resubscribes up to count times, after a short delay, when the request failed on the network.
 */
public class RetryWhenNetworkException implements Function<Observable<? extends Throwable>, Observable<?>> {
    private static final long DELAY_MILLIS = 100;
    private final int count;

    public RetryWhenNetworkException(int count) {
        this.count = count;
    }

    @Override
    public Observable<?> apply(Observable<? extends Throwable> errors) {
        int[] retries = {0};
        return errors.flatMap(e -> {
            Throwable cause = e instanceof CommonException && e.getCause() != null ? e.getCause() : e;
            boolean network = cause instanceof ConnectException
                    || cause instanceof SocketTimeoutException
                    || cause instanceof UnknownHostException;
            // The counter only grows on network errors. With count 3, the first three network
            // failures retry and the fourth (3 < 3 fails) is passed on; count 0 never retries.
            if (network && retries[0]++ < count) {
                return Observable.timer(DELAY_MILLIS, TimeUnit.MILLISECONDS);
            }
            return Observable.error(e);
        });
    }
}
