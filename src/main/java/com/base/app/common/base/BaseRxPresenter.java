package com.base.app.common.base;

import android.content.Context;

/**
 * Presenter base: holds the view and the hosting activity; the view is dropped when the host is destroyed.
 */
public class BaseRxPresenter<V extends BaseView> {
    protected V mView;
    protected BaseRxActivity mActivity;
    protected Context mContext;

    public BaseRxPresenter(V view, BaseRxActivity activity) {
        mView = view;
        mActivity = activity;
        mContext = activity;
    }

    public V getView() {
        return mView;
    }

    /**
     * After this, getView returns null, so callbacks that finish later must check it.
     */
    public void detachView() {
        mView = null;
    }
}
