/*
 * Callbacks for an address form: saving reports MsgData, loading an existing address yields
 * EditAddressData, and failures come through onFail.
 */
package com.lc.yongyuapp.mvp.view;

import com.base.app.common.base.BaseView;
import com.lc.yongyuapp.mvp.model.common.MsgData;
import com.lc.yongyuapp.mvp.model.mine.EditAddressData;

public interface AddAddressView extends BaseView {
    void onSaveAddress(MsgData msgData);
    void onGetAddressDetail(EditAddressData editAddressData);

    void onFail(String msg);
}
