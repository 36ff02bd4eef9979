/*
 * Loads one case's detail by its numeric id and passes the reply to a CustomerView. Transport
 * failures are reported through onFail.
 */
package com.lc.yongyuapp.mvp.presenter;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.network.exception.CommonException;
import com.base.app.common.network.observer.HttpRxObserver;
import com.lc.yongyuapp.mvp.model.index.NewsDetailData;
import com.lc.yongyuapp.mvp.view.CustomerView;

public class CustomerDetailPresenter extends AppBasePresenter<CustomerView> {

    public CustomerDetailPresenter(CustomerView view, BaseRxActivity activity) {

        super(view, activity);
    }

    public void getCaseDetail(int id) {
        // The first argument is sent as null with the int id. Unlike the other observers in these
        // presenters, this one is built with true as its last argument.
        subscribe(mService.getCaseDetail(null, id), new HttpRxObserver<NewsDetailData>(mActivity, TAG,true) {
            @Override
            protected void onFail(CommonException exception) {
                if (getView() != null) {
                    // The exception message goes to the view only while one is attached.
                    getView().onFail(exception.getMessage());
                }
            }

            @Override
            protected void onSuccess(NewsDetailData data) {
                // The observer shows the progress dialog while the request runs and dismisses it
                // before this, whether or not a view is still attached.
                if (getView() != null) {
                    // The reply's code is not checked here, so the view receives error replies
                    // through onGetData too.
                    getView().onGetData(data);
                }
            }
        });
    }

}
