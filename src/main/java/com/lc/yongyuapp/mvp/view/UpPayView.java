/*
 * Callbacks reporting MsgData through onUpPay, or failure text through onFail.
 */
package com.lc.yongyuapp.mvp.view;

import com.base.app.common.base.BaseView;
import com.lc.yongyuapp.mvp.model.common.MsgData;

public interface UpPayView extends BaseView {
    void onUpPay(MsgData msgData);

    void onFail(String msg);
}
