/*
 * Backs a company list with location filters. getCompanyList pages through companies matching a
 * keyword, a province and a city, and the three address methods load provinces, the cities of a
 * province and the areas of a city. Each reply goes to its own CompanyListView callback without
 * its code being checked, and every transport failure goes to onFail. getCityList takes a province
 * id and getAreaList a city id, so the ids from one level are the input for the next.
 */
package com.lc.yongyuapp.mvp.presenter;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.network.exception.CommonException;
import com.base.app.common.network.observer.HttpRxObserver;
import com.lc.yongyuapp.mvp.model.CompanyListData;
import com.lc.yongyuapp.mvp.model.common.AddressListData;
import com.lc.yongyuapp.mvp.view.CompanyListView;
import com.lc.yongyuapp.utils.UserHelper;

public class CompanyListPresenter extends AppBasePresenter<CompanyListView> {

    public CompanyListPresenter(CompanyListView view, BaseRxActivity activity) {
        super(view, activity);
    }

    public void getCompanyList(String key, String provId, String cityId, int page, int type) {
        // The user id goes with every search, and page 3 is sent as "3". type is reduced to a
        // flag: 1 sends "1", and any other value, such as 0 or 2, sends "0".
        subscribe(mService.getCompanyList(UserHelper.getUserId(), key, provId, cityId, String.valueOf(page), type == 1 ? "1" : "0"), new HttpRxObserver<CompanyListData>(mActivity, TAG, false) {
            @Override
            protected void onFail(CommonException exception) {
                if (getView() != null) {
                    getView().onFail(exception.getMessage());
                }
            }

            @Override
            protected void onSuccess(CompanyListData data) {
                if (getView() != null) {
                    getView().onGetCompanyList(data);
                }
            }
        });
    }

    public void getProvList() {
        // Takes no arguments and returns the top level of the address list.
        subscribe(mService.getProvList(), new HttpRxObserver<AddressListData>(mActivity, TAG, false) {
            @Override
            protected void onFail(CommonException exception) {
                if (getView() != null) {
                    getView().onFail(exception.getMessage());
                }
            }

            @Override
            protected void onSuccess(AddressListData data) {
                if (getView() != null) {
                    getView().onGetProvList(data);
                }
            }
        });
    }

    public void getCityList(String provId) {
        // Uses the same getCityArea endpoint as getAreaList and is told apart only by the second
        // argument: "1" here with a province id, "2" there with a city id.
        subscribe(mService.getCityArea(provId, "1"), new HttpRxObserver<AddressListData>(mActivity, TAG, false) {
            @Override
            protected void onFail(CommonException exception) {
                if (getView() != null) {
                    getView().onFail(exception.getMessage());
                }
            }

            @Override
            protected void onSuccess(AddressListData data) {
                if (getView() != null) {
                    getView().onGetCityList(data);
                }
            }
        });
    }

    public void getAreaList(String cityId) {
        // The same endpoint as getCityList, with "2" and a city id; the result goes to
        // onGetAreaList instead of onGetCityList.
        subscribe(mService.getCityArea(cityId, "2"), new HttpRxObserver<AddressListData>(mActivity, TAG, false) {
            @Override
            protected void onFail(CommonException exception) {
                if (getView() != null) {
                    getView().onFail(exception.getMessage());
                }
            }

            @Override
            protected void onSuccess(AddressListData data) {
                if (getView() != null) {
                    getView().onGetAreaList(data);
                }
            }
        });
    }
}
