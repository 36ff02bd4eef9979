package com.base.app.common.network.exception;

/**
 * The single failure form handed to observers: a message for the user, the original error as cause.
 */
public class CommonException extends Exception {

    public CommonException(String message) {
        super(message);
    }

    /**
     * Keep the cause: RetryWhenNetworkException reads it to recognise network errors.
     */
    public CommonException(String message, Throwable cause) {
        super(message, cause);
    }
}
