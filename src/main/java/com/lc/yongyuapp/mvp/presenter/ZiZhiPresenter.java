/*
 * Sends one postZiZhi request and passes the ZiZhiData to the view's onSucceed when a view is
 * attached, without checking its code. A failure is only logged with Timber under TAG, so the view
 * hears nothing when the request fails.
 */
package com.lc.yongyuapp.mvp.presenter;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.network.exception.CommonException;
import com.base.app.common.network.observer.HttpRxObserver;
import com.lc.yongyuapp.mvp.model.ZiZhiData;
import com.lc.yongyuapp.mvp.view.ZiZhiView;

import timber.log.Timber;

public class ZiZhiPresenter extends AppBasePresenter<ZiZhiView> {

    public ZiZhiPresenter(ZiZhiView mView, BaseRxActivity mActivity) {
        super(mView, mActivity);
    }

    public void postZiZhi()  {

        subscribe(this.mService.postZiZhi(),new HttpRxObserver<ZiZhiData>(mActivity,TAG,false){
            @Override
            protected void onFail(CommonException e) {
                Timber.tag(TAG).d("onFail: %s", e.getMessage());
            }

            @Override
            protected void onSuccess(ZiZhiData data) {
                if (getView() != null) getView().onSucceed(data);
            }
        });


    }



}
