/*
 * Loads one company's detail by id and hands the reply to a CompanyDetailView. Any reply goes to
 * onGetDetail, and a transport failure goes to onFail with its message.
 */
package com.lc.yongyuapp.mvp.presenter;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.network.exception.CommonException;
import com.base.app.common.network.observer.HttpRxObserver;
import com.lc.yongyuapp.mvp.model.CompanyDetailData;
import com.lc.yongyuapp.view.CompanyDetailView;

public class CompanyDetailPresent extends AppBasePresenter<CompanyDetailView> {
    public CompanyDetailPresent(CompanyDetailView view, BaseRxActivity activity) {
        super(view, activity);
    }

    public void getCompanyDetail(String id) {
        subscribe(mService.getCompanyDetail(id), new HttpRxObserver<CompanyDetailData>(mActivity, TAG, false) {
            @Override
            protected void onFail(CommonException exception) {

                // The exception message is passed as is to the view.
                getView().onFail(exception.getMessage());
            }

            @Override
            protected void onSuccess(CompanyDetailData data) {


                // The reply is passed on without its code being checked, so the view sees success
                // and error replies alike here.
                getView().onGetDetail(data);
            }
        });
    }
}
