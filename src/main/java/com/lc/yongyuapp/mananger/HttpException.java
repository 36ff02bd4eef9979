package com.lc.yongyuapp.mananger;

/**
 * A request failure with an error code, also used as a code-to-message entry of HttpExceptionConvertor.
 */
public class HttpException extends Exception {
    /**
     * A String, so compare codes with equals, not ==.
     */
    private final String errorCode;

    public HttpException(String errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
