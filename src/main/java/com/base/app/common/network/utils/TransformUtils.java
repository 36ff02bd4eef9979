/*
 * Thread switch for requests: work is subscribed on the IO scheduler and observers are called on
 * the Android main thread, where views and dialogs may be touched.
 */
package com.base.app.common.network.utils;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Common Rx thread switches.
 */
public class TransformUtils {

    public static <T> ObservableTransformer<T, T> ioToMain() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
