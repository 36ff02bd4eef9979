/*
 * Callbacks for an order detail screen: OrderDetailData on load, MsgData after delete or complete,
 * and failure text via onFail.
 */
package com.lc.yongyuapp.mvp.view;

import com.base.app.common.base.BaseView;
import com.lc.yongyuapp.mvp.model.common.MsgData;
import com.lc.yongyuapp.mvp.model.mine.OrderDetailData;

public interface OrderDetailView extends BaseView {
    void onGetOrderDetail(OrderDetailData data);
    void onOrderDelete(MsgData msgData);
    void onOrderComplete(MsgData msgData);

    void onFail(String msg);
}
