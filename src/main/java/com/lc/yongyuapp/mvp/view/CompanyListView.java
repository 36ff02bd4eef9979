/*
 * Callbacks for a company list with region filters: the list arrives as CompanyListData, while
 * province, city and area lists each use AddressListData in separate hooks.
 */
package com.lc.yongyuapp.mvp.view;

import com.base.app.common.base.BaseView;
import com.lc.yongyuapp.mvp.model.CompanyListData;
import com.lc.yongyuapp.mvp.model.common.AddressListData;

public interface CompanyListView extends BaseView {
    void onGetCompanyList(CompanyListData data);
    void onGetProvList(AddressListData data);
    void onGetCityList(AddressListData data);
    void onGetAreaList(AddressListData data);

    void onFail(String msg);
}
