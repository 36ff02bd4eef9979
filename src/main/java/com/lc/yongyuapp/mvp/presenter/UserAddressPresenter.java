/*
 * Loads, deletes and sets the default for the current user's addresses, each request sending the
 * user id from UserHelper and reporting back to the UserAddressView. Every callback here checks
 * that getView() is non-null before calling it, and every observer is built with the TAG set in
 * the constructor.
 */
package com.lc.yongyuapp.mvp.presenter;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.network.exception.CommonException;
import com.base.app.common.network.observer.HttpRxObserver;
import com.base.app.common.utils.ToastUtils;
import com.lc.yongyuapp.mvp.model.common.MsgData;
import com.lc.yongyuapp.mvp.model.mine.UserAddressData;
import com.lc.yongyuapp.mvp.view.UserAddressView;
import com.lc.yongyuapp.utils.UserHelper;

import io.reactivex.Observable;

public class UserAddressPresenter extends AppBasePresenter<UserAddressView> {
    public UserAddressPresenter(UserAddressView mView, BaseRxActivity mActivity) {
        super(mView, mActivity);
        // Set before any request so each observer created later receives this tag.
        TAG = "get address";
    }

    /**
     * The page number is sent as a string; the response goes to onGetAddressList without its code
     * being checked, and failures go to onFail with their message.
     */
    public void getAddressList(int page){
        Observable<UserAddressData> userAddressList = this.mService.getUserAddressList(UserHelper.getUserId(),String.valueOf(page));
        subscribe(userAddressList,new HttpRxObserver<UserAddressData>(mActivity,TAG,false){

            @Override
            protected void onFail(CommonException e) {
                if (getView() != null) getView().onFail(e.getMessage());
            }

            @Override
            protected void onSuccess(UserAddressData respond) {
                if (getView() != null) getView().onGetAddressList(respond);
            }
        });

    }

    /**
     * The response is handed to onDelAddress whatever its code, so the view decides what a
     * non-success code means.
     */
    public void delAddress(String id){
        Observable<MsgData> address = this.mService.delAddress(UserHelper.getUserId(), id);
        subscribe(address,new HttpRxObserver<MsgData>(mActivity,TAG,false){
            @Override
            protected void onFail(CommonException e) {
                if (getView() != null) getView().onFail(e.getMessage());
            }

            @Override
            protected void onSuccess(MsgData data) {
                if (getView() != null) getView().onDelAddress(data);
            }
        });
    }

    public void setDefault(String addressId) {
        Observable<MsgData> defaultAddress = this.mService.setDefault(UserHelper.getUserId(), addressId);
        subscribe(defaultAddress,new HttpRxObserver<MsgData>(mActivity,TAG,false){
            @Override
            protected void onFail(CommonException e) {
                if (getView() != null) getView().onFail(e.getMessage());
            }

            @Override
            protected void onSuccess(MsgData data) {
                // Only setDefault checks the code here: on anything but 1 the server's msg is
                // shown as a toast and the view is not told.
                if (data.code == 1L){
                    if (getView() != null) getView().onSetDefault(data);
                }else {
                    ToastUtils.showShort(data.msg);
                }

            }
        });
    }
}
