/*
 * Places an order for the current user and sends address, goods, quantity and order type with the
 * user id in one request. A reply with code 1 goes to onOrderSuccess, any other code is shown only
 * as a toast, and a transport failure goes to onFail with the exception message.
 */
package com.lc.yongyuapp.mvp.presenter;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.network.exception.CommonException;
import com.base.app.common.network.observer.HttpRxObserver;
import com.base.app.common.utils.ToastUtils;
import com.lc.yongyuapp.mvp.model.index.OrderData;
import com.lc.yongyuapp.mvp.view.OrderSuccessView;
import com.lc.yongyuapp.utils.UserHelper;

/**
 * Presenter for placing an order and reporting success, or a failed request, to OrderSuccessView.
 */
public class OrderPlacePresenter extends AppBasePresenter<OrderSuccessView> {

    public OrderPlacePresenter(OrderSuccessView view, BaseRxActivity activity) {
        super(view, activity);
    }

    /**
     * All four ints are passed through unchanged with no range check here, so, for example, a
     * quantity of 0 reaches the server as is.
     */
    public void postOrderPlace(int addressId, int goodsId, int quantity, int orderType) {
        subscribe(mService.placeOrder(UserHelper.getUserId(), addressId, goodsId, quantity, orderType), new HttpRxObserver<OrderData>(mActivity, TAG, false) {
            @Override
            protected void onFail(CommonException e) {
                if (getView() != null) {
                    getView().onFail(e.getMessage());
                }
            }

            @Override
            protected void onSuccess(OrderData orderData) {
                if (orderData.code == 1) {
                    getView().onOrderSuccess(orderData);
                } else {
                    ToastUtils.showShort(orderData.msg);
                }
            }
        });
    }

}
