/*
 * Callbacks for an address list: UserAddressData on load, MsgData after deleting or setting a
 * default, and failure text via onFail.
 */
package com.lc.yongyuapp.mvp.view;

import com.base.app.common.base.BaseView;
import com.lc.yongyuapp.mvp.model.common.MsgData;
import com.lc.yongyuapp.mvp.model.mine.UserAddressData;

public interface UserAddressView extends BaseView {
    void onGetAddressList(UserAddressData dateList);
    void onDelAddress(MsgData msgData);
    void onSetDefault(MsgData msgData);

    void onFail(String msg);
}
