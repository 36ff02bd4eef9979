/*
 * Loads the three address levels and hands each list to its own SelectAddressView callback:
 * provinces, then cities, then areas. Cities and areas use the same getCityArea endpoint and
 * differ only in the second argument, "1" for cities and "2" for areas, with the id passed through
 * as given. Responses go to the view without a response-code check, and transport errors go to
 * onFail.
 */
package com.lc.yongyuapp.mvp.presenter;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.network.exception.CommonException;
import com.base.app.common.network.observer.HttpRxObserver;
import com.lc.yongyuapp.mvp.model.common.AddressListData;
import com.lc.yongyuapp.mvp.view.SelectAddressView;

public class SelectAddressPresenter extends AppBasePresenter<SelectAddressView> {

    public SelectAddressPresenter(SelectAddressView view, BaseRxActivity mActivity) {
        super(view, mActivity);
    }

    public void getProvList(){
        subscribe(mService.getProvList(), new HttpRxObserver<AddressListData>(mActivity, TAG, false) {
            @Override
            protected void onFail(CommonException e) {
                getView().onFail(e.getMessage());
            }

            @Override
            protected void onSuccess(AddressListData bean) {
                getView().onGetProvList(bean);
            }
        });
    }

    public void getCityList(String id){
        subscribe(mService.getCityArea(id, "1"), new HttpRxObserver<AddressListData>(mActivity, TAG, false) {
            @Override
            protected void onFail(CommonException e) {
                getView().onFail(e.getMessage());
            }

            @Override
            protected void onSuccess(AddressListData bean) {
                getView().onGetCityList(bean);
            }
        });
    }

    /**
     * Same request as getCityList except that the level is "2"; the result goes to onGetAreaList.
     */
    public void getAreaList(String id){
        subscribe(mService.getCityArea(id, "2"), new HttpRxObserver<AddressListData>(mActivity, TAG, false) {
            @Override
            protected void onFail(CommonException e) {
                getView().onFail(e.getMessage());
            }

            @Override
            protected void onSuccess(AddressListData bean) {
                getView().onGetAreaList(bean);
            }
        });
    }

}
