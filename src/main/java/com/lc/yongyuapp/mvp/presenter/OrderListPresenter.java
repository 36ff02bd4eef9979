/*
 * Drives the order list screen: it fetches a page of orders filtered by type and sends complete,
 * cancel and delete requests for a single order. Each request reports to OrderListView. Fetch and
 * complete forward every reply, while cancel and delete check for code 1 and show the server msg
 * as a toast in every case. Transport failures go to onFail, and view calls are skipped once the
 * view is detached.
 */
package com.lc.yongyuapp.mvp.presenter;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.network.exception.CommonException;
import com.base.app.common.network.observer.HttpRxObserver;
import com.base.app.common.utils.ToastUtils;
import com.lc.yongyuapp.mvp.model.common.MsgData;
import com.lc.yongyuapp.mvp.model.mine.OrderListData;
import com.lc.yongyuapp.mvp.view.OrderListView;
import com.lc.yongyuapp.utils.UserHelper;

public class OrderListPresenter extends AppBasePresenter<OrderListView> {

    public OrderListPresenter(OrderListView view, BaseRxActivity activity) {
        super(view, activity);
        // Sets the tag that is passed to every observer created here.
        TAG = "order list";
    }

    /**
     * Fetches one page of the user's orders, and the reply reaches onGetOrderList without its code
     * being checked.
     */
    public void getOrderList(int page, String type) {
        // The page index is sent as a string, followed by the type filter.
        subscribe(mService.getOrderList(UserHelper.getUserId(), page + "", type), new HttpRxObserver<OrderListData>(mActivity, TAG, false) {
            @Override
            protected void onFail(CommonException e) {
                if (getView() != null) {
                    if (getView() != null) {
                        getView().onFail(e.getMessage());
                    }
                }
            }

            @Override
            protected void onSuccess(OrderListData orderListData) {
                if (getView() != null) {
                    if (getView() != null) {
                        getView().onGetOrderList(orderListData);
                    }
                }
            }
        });
    }

    /**
     * Same taskOver request as on the detail screen, and its reply reaches onOrderComplete
     * whatever its code.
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
                if (getView() != null) {
                    if (getView() != null) {
                        getView().onOrderComplete(msgData);
                    }
                }
            }
        });
    }

    /**
     * Sends the cancel value along with the order and user ids to the closeOrder request.
     */
    public void cancelOrder(String orderID, String cancel) {
        subscribe(mService.closeOrder(orderID, UserHelper.getUserId(), cancel), new HttpRxObserver<MsgData>(mActivity, TAG, true) {
            @Override
            protected void onFail(CommonException e) {
                if (getView() != null) {
                    getView().onFail(e.getMessage());
                }
            }

            @Override
            protected void onSuccess(MsgData msgData) {
                // On code 1 the view gets onOrderCancel and the msg is shown. On any other code
                // only the msg is shown, so the toast appears either way.
                if (msgData.code == 1) {
                    if (getView() != null) {
                        getView().onOrderCancel(msgData);
                    }
                    ToastUtils.showShort(msgData.msg);
                } else {
                    ToastUtils.showShort(msgData.msg);
                }
            }
        });
    }

    public void deleteOrder(String orderID) {
        subscribe(mService.delOrder(orderID, UserHelper.getUserId()), new HttpRxObserver<MsgData>(mActivity, TAG, true) {
            @Override
            protected void onFail(CommonException e) {
                if (getView() != null) {
                    getView().onFail(e.getMessage());
                }
            }

            @Override
            protected void onSuccess(MsgData msgData) {
                // On code 1 the toast is shown only while the view is attached. Any other code
                // shows it regardless of the view.
                if (msgData.code == 1) {
                    if (getView() != null) {
                        getView().onOrderDelete(msgData);
                        ToastUtils.showShort(msgData.msg);
                    }
                } else {
                    ToastUtils.showShort(msgData.msg);
                }
            }
        });
    }

}
