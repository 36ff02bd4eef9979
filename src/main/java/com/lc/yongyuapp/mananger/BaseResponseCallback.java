package com.lc.yongyuapp.mananger;

/**
 * 数据返回的回调
 *
 * @param <T> model
 */
public interface BaseResponseCallback<T> {


    /**
     * Delivers the parsed model of a successful response.
     */
    void onSuccess(T data);


    /**
     * Receives the failure cause instead of a model.
     */
    void onFailure(Throwable error);
}
