/*
 * Presenter for the address form. getAddressDetail loads one saved address by id, and saveAddress
 * sends an AddressBody's fields as separate parameters. Both run through the inherited subscribe
 * pipeline and pass results to AddAddressView without checking the response code, which leaves
 * that check to the view. Transport failures go to onFail, but only while the view still exists.
 */
package com.lc.yongyuapp.mvp.presenter;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.network.exception.CommonException;
import com.base.app.common.network.observer.HttpRxObserver;
import com.lc.yongyuapp.mvp.model.common.MsgData;
import com.lc.yongyuapp.mvp.model.mine.EditAddressData;
import com.lc.yongyuapp.mvp.view.AddAddressView;
import com.lc.yongyuapp.utils.UserHelper;

import io.reactivex.Observable;

public class AddAddressPresenter extends AppBasePresenter<AddAddressView> {
    public AddAddressPresenter(AddAddressView baseView, BaseRxActivity rxActivity) {
        super(baseView, rxActivity);
        // Replaces the default tag from AppBasePresenter; the observers created below receive this
        // value, so their logs use it.
        TAG = "add address";

    }

    /**
     * Sends the user id with addressId, and the EditAddressData is passed on whatever its code.
     */
    public void getAddressDetail(String addressId) {
        Observable<EditAddressData> observable = mService.getEditAddress(UserHelper.getUserId(), addressId);

        subscribe(observable, new HttpRxObserver<EditAddressData>(mActivity, TAG, false) {
            @Override
            protected void onFail(CommonException e) {
                if (getView() != null) {
                    getView().onFail(e.getMessage());
                }
            }

            @Override
            protected void onSuccess(EditAddressData t) {
                if (getView() != null) {
                    getView().onGetAddressDetail(t);
                }
            }
        });

    }

    /**
     * Form values for saveAddress, passed positionally as id, province, city, area, text, name,
     * phone. Reordering the service parameters requires matching changes here.
     */
    public static class AddressBody {
        public String id;
        public String address_province;
        public String address_city;
        public String address_area;
        public String address_text;
        public String user_name;
        public String user_phone;

    }

    /**
     * The MsgData is handed to onSaveAddress even when its code signals an error, so the view must
     * read code and msg itself.
     */
    public void saveAddress(AddressBody body) {
        Observable<MsgData> observable = mService.saveAddress(UserHelper.getUserId(), body.id, body.address_province, body.address_city, body.address_area, body.address_text, body.user_name, body.user_phone);

        subscribe(observable, new HttpRxObserver<MsgData>(mActivity, TAG, false) {
            @Override
            protected void onFail(CommonException e) {
                if (getView() != null) {
                    getView().onFail(e.getMessage());
                }
            }

            @Override
            protected void onSuccess(MsgData t) {
                if (getView() != null) {
                    getView().onSaveAddress(t);
                }
            }
        });

    }
}
