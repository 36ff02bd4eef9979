/*
 * Loads one order's detail, deletes the order, or marks it complete, with each request sent as its
 * own subscription that reports to OrderDetailView. The load and delete treat a reply with code 1
 * as success and show any other code's msg as a toast. Completion forwards every reply. Transport
 * failures always go to onFail, and calls to the view are skipped once it is detached.
 */
package com.lc.yongyuapp.mvp.presenter;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.network.exception.CommonException;
import com.base.app.common.network.observer.HttpRxObserver;
import com.base.app.common.utils.ToastUtils;
import com.lc.yongyuapp.mvp.model.common.MsgData;
import com.lc.yongyuapp.mvp.model.mine.OrderDetailData;
import com.lc.yongyuapp.mvp.view.OrderDetailView;
import com.lc.yongyuapp.utils.UserHelper;

public class OrderDetailPresenter extends AppBasePresenter<OrderDetailView> {

    public OrderDetailPresenter(OrderDetailView view, BaseRxActivity activity) {
        super(view, activity);
        // Sets the tag that is passed to every observer created by this presenter.
        TAG = "order detail";
    }

    public void getOrderDetail(String orderid) {
        // Only the order id is sent, with no user id.
        subscribe(mService.getOrderDetail(orderid), new HttpRxObserver<OrderDetailData>(mActivity, TAG, false) {
            @Override
            protected void onFail(CommonException e) {
                if (getView() != null) {
                    getView().onFail(e.getMessage());
                }
            }

            @Override
            protected void onSuccess(OrderDetailData orderDetailData) {
                // Non-1 codes never reach the view; the msg is only shown as a toast.
                if (orderDetailData.code == 1) {
                    if (getView() != null) {
                        getView().onGetOrderDetail(orderDetailData);
                    }
                } else {
                    ToastUtils.showShort(orderDetailData.msg);
                }
            }
        });
    }

    public void deleteOrder(String orderID) {
        // Delete and complete build their observers with true where the load uses false, and both
        // send the user id after the order id.
        subscribe(mService.delOrder(orderID, UserHelper.getUserId()), new HttpRxObserver<MsgData>(mActivity, TAG, true) {
            @Override
            protected void onFail(CommonException e) {
                if (getView() != null) {
                    getView().onFail(e.getMessage());
                }
            }

            @Override
            protected void onSuccess(MsgData msgData) {
                // Code 1 calls onOrderDelete. Any other code shows the msg as a toast and leaves
                // the view untouched.
                if (msgData.code == 1) {
                    if (getView() != null) {
                        getView().onOrderDelete(msgData);
                    }
                } else {
                    ToastUtils.showShort(msgData.msg);
                }
            }
        });
    }

    /**
     * Sends the taskOver request for this order on behalf of the current user.
     */
    public void completeOrder(String orderID) {
        subscribe(mService.taskOver(orderID, UserHelper.getUserId()), new HttpRxObserver<MsgData>(mActivity, TAG, true) {
            @Override
            protected void onFail(CommonException e) {
                if (getView() != null) {
                    getView().onFail(e.getMessage());
                }
            }

            @Override
            protected void onSuccess(MsgData msgData) {
                // Unlike deleteOrder, the reply reaches onOrderComplete whatever its code, so the
                // view also receives failed codes.
                if (getView() != null) {
                    getView().onOrderComplete(msgData);
                }
            }
        });
    }

}
