/*
 * Turns any Throwable into a message for the user. It first reduces the throwable to an error
 * code, then looks that code up through HttpExceptionConvertor, and falls back to the generic
 * system error text when the lookup gives nothing.
 */
package com.lc.yongyuapp.mananger;

import android.text.TextUtils;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import timber.log.Timber;

/**
 * 异常处理类
 */


public class ExceptionHandler {

    //系统异常
    private static final String ERROR_CODE_GLOBAL_STRING = "系统异常，请稍后再试！";
    /**
     * 处理异常
     */
    public static String handleException(Throwable t) {
        String errorCode = "";
        Timber.tag("ExceptionHandler").w("---handleException --" + t.getMessage());

        String str = t.getMessage();

        if(t instanceof HttpException){
            HttpException httpException = (HttpException) t;
            errorCode =  httpException.getErrorCode();
        }
        else if (t instanceof SocketTimeoutException || t instanceof UnknownHostException) {
            // Socket timeouts and unknown hosts both map to the "time out" code, so both show the
            // timeout message.
            errorCode = "time out";
        }
        else{
            if (str == null) {
                str = "";
            }
            // Each match replaces str with the bare keyword, which contains none of the later
            // keywords, so the first matching check decides; for example, "failed to connect:
            // timed out" becomes "time out".
            if(str.contains("time out")||str.contains("timeout")||str.contains("timed out"))
            {
                str = "time out";
            }
            if(str.contains("failed to connect"))
            {
                str = "failed to connect";
            }
            if(str.contains("json parse error"))
            {
                str = "json parse error";
            }
            errorCode = str;
            if (TextUtils.isEmpty(errorCode)) {
                errorCode = "system error";
            }
        }

        String msg = HttpExceptionConvertor.convert(errorCode);
        if(TextUtils.isEmpty(msg))
        {
            msg = ERROR_CODE_GLOBAL_STRING;
        }
        return msg;
    }
}
