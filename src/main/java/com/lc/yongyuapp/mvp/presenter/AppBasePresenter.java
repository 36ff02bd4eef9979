/*
 * Common base for the app's presenters. It creates the CommonService client for the host URL and
 * provides subscribe, which every presenter here uses to run a request and deliver it to an
 * HttpRxObserver.
 */
package com.lc.yongyuapp.mvp.presenter;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.base.BaseRxPresenter;
import com.base.app.common.base.BaseView;
import com.base.app.common.network.RestApi;
import com.base.app.common.network.exception.RetryWhenNetworkException;
import com.base.app.common.network.func.ExceptionFunc;
import com.base.app.common.network.observer.HttpRxObserver;
import com.base.app.common.network.utils.TransformUtils;
import com.lc.yongyuapp.constant.CommonService;
import com.lc.yongyuapp.constant.ConstantHttp;

import io.reactivex.Observable;

public class AppBasePresenter<V extends BaseView> extends BaseRxPresenter<V> {
    protected CommonService mService;
    /**
     * Default log tag; subclasses may overwrite it in their constructor, as AddAddressPresenter
     * does.
     */
    protected String TAG = "network request";

    public AppBasePresenter(V baseView, BaseRxActivity rxActivity) {
        super(baseView, rxActivity);
        // Created at construction, so subclasses can use mService right after super().
        mService = RestApi.getInstance().create(ConstantHttp.HTTP_HOST_URL, CommonService.class);
    }

    /**
     * Applies TransformUtils.ioToMain, maps errors with ExceptionFunc, and adds
     * RetryWhenNetworkException(2) before subscribing the observer. Raw types let any Observable
     * and observer pair through without a compile-time check that their element types match.
     */
    protected void subscribe(Observable observable, HttpRxObserver observer) {
        observable
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(new ExceptionFunc())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(observer);
    }
}
