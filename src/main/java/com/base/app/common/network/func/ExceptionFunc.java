/*
 * Used as an error handler for requests. An error that is already a CommonException passes
 * unchanged; any other is wrapped with a message chosen by its type. The original is kept as the
 * cause so RetryWhenNetworkException can still see it.
 */
package com.base.app.common.network.func;

import com.base.app.common.network.exception.CommonException;
import com.google.gson.JsonParseException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import retrofit2.HttpException;

/**
 * Turns any error of a request into a CommonException with a readable message.
 */
public class ExceptionFunc<T> implements Function<Throwable, Observable<T>> {

    @Override
    public Observable<T> apply(Throwable t) {
        if (t instanceof CommonException) {
            return Observable.error(t);
        }
        String message;
        if (t instanceof ConnectException || t instanceof UnknownHostException) {
            message = "网络连接失败，请检查网络设置";
        } else if (t instanceof SocketTimeoutException) {
            message = "网络请求超时，请稍后再试";
        } else if (t instanceof HttpException) {
            // The status code goes into the text: a 500 response gives "服务器错误(500)".
            message = "服务器错误(" + ((HttpException) t).code() + ")";
        } else if (t instanceof JsonParseException) {
            message = "数据解析错误";
        } else {
            // Other errors keep their own message, which may be null.
            message = t.getMessage();
        }
        return Observable.error(new CommonException(message, t));
    }
}
