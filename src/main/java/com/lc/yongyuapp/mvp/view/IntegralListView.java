/*
 * Callbacks delivering IntegralListData through onSuccess, or a failure message through onFail.
 */
package com.lc.yongyuapp.mvp.view;

import com.base.app.common.base.BaseView;
import com.lc.yongyuapp.mvp.model.mine.IntegralListData;

public interface IntegralListView extends BaseView {
    void onSuccess(IntegralListData model);

    void onFail(String msg);
}
