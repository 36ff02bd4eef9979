/*
 * Observer base for requests. onSubscribe registers the subscription under tag and shows the host
 * activity's progress dialog. onNext, onError and onComplete hide the dialog again, and onError
 * and onComplete also unregister the subscription. onFail always receives a CommonException.
 */
package com.base.app.common.network.observer;

import android.text.TextUtils;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.network.exception.CommonException;
import com.base.app.common.network.utils.RxActionManagerImpl;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Request observer: hands the parsed body to onSuccess and any failure, as a CommonException, to onFail;
 * with showLoading the host's progress dialog is shown while the request runs.
 */
public abstract class HttpRxObserver<T> implements Observer<T> {
    private final BaseRxActivity activity;
    private final String tag;
    private final boolean showLoading;
    private Disposable disposable;

    public HttpRxObserver(BaseRxActivity activity, String tag, boolean showLoading) {
        this.activity = activity;
        this.tag = tag;
        this.showLoading = showLoading;
    }

    @Override
    public void onSubscribe(Disposable d) {
        disposable = d;
        // An empty or null tag skips registration, and finish then skips removal as well.
        if (!TextUtils.isEmpty(tag)) {
            RxActionManagerImpl.getInstance().add(tag, d);
        }
        if (showLoading) {
            showProgressDialog();
        }
    }

    @Override
    public void onNext(T t) {
        // Hidden here as well as in finish so the dialog is gone before onSuccess runs; hiding
        // twice is harmless because dismissProgressDialog checks isShowing.
        if (showLoading) {
            dismissProgressDialog();
        }
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        finish();
        // Errors not already wrapped get a CommonException that carries their own message.
        onFail(e instanceof CommonException ? (CommonException) e : new CommonException(e.getMessage(), e));
    }

    @Override
    public void onComplete() {
        finish();
    }

    private void finish() {
        if (disposable != null && !TextUtils.isEmpty(tag)) {
            RxActionManagerImpl.getInstance().remove(tag, disposable);
        }
        if (showLoading) {
            dismissProgressDialog();
        }
    }

    protected void showProgressDialog() {
        // With a null activity, show and hide do nothing.
        if (activity != null) {
            activity.showProgressDialog();
        }
    }

    protected void dismissProgressDialog() {
        if (activity != null) {
            activity.dismissProgressDialog();
        }
    }

    protected abstract void onSuccess(T t);

    protected abstract void onFail(CommonException e);
}
