package com.lc.yongyuapp.utils.net;

import com.base.app.common.utils.ToastUtils;
import com.lc.yongyuapp.mananger.ExceptionHandler;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer that hands each response to onSuccess and shows a failure as a toast.
 */
public abstract class ResponseSubscriber<T> implements Observer<T> {

    public abstract void onSuccess(T data);

    /**
     * The Disposable is not kept, so a request cannot be cancelled through this observer.
     */
    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        // Failures never reach onSuccess; a subclass that must react to them overrides this.
        ToastUtils.showShort(ExceptionHandler.handleException(e));
    }

    @Override
    public void onComplete() {
    }
}
