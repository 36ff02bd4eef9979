/*
 * Callbacks delivering OrderData through onOrderSuccess, or failure text through onFail.
 */
package com.lc.yongyuapp.mvp.view;

import com.base.app.common.base.BaseView;
import com.lc.yongyuapp.mvp.model.index.OrderData;

public interface OrderSuccessView extends BaseView {
    void onOrderSuccess(OrderData orderData);

    void onFail(String msg);
}
