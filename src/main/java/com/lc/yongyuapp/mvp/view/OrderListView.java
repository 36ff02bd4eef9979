/*
 * Callbacks for an order list: OrderListData on load, then MsgData in separate hooks for delete,
 * cancel and complete; failures arrive via onFail.
 */
package com.lc.yongyuapp.mvp.view;

import com.base.app.common.base.BaseView;
import com.lc.yongyuapp.mvp.model.common.MsgData;
import com.lc.yongyuapp.mvp.model.mine.OrderListData;

public interface OrderListView extends BaseView {
    void onGetOrderList(OrderListData orderListData);
    void onOrderDelete(MsgData msgData);
    void onOrderCancel(MsgData msgData);
    void onOrderComplete(MsgData msgData);

    void onFail(String msg);
}
