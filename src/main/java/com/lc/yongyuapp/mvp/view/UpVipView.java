/*
 * Callbacks reporting MsgData through onUpVip, or failure text through onFail.
 */
package com.lc.yongyuapp.mvp.view;

import com.base.app.common.base.BaseView;
import com.lc.yongyuapp.mvp.model.common.MsgData;

public interface UpVipView extends BaseView {
    void onUpVip(MsgData msgData);

    void onFail(String msg);
}
