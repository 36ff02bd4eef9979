/*
 * Callbacks for a region picker: province, city and area lists each arrive as AddressListData
 * through their own hook, and failures arrive via onFail.
 */
package com.lc.yongyuapp.mvp.view;

import com.base.app.common.base.BaseView;
import com.lc.yongyuapp.mvp.model.common.AddressListData;

public interface SelectAddressView extends BaseView {
    void onGetProvList(AddressListData addressListData);
    void onGetCityList(AddressListData addressListData);
    void onGetAreaList(AddressListData addressListData);

    void onFail(String msg);
}
