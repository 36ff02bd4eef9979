/*
 * Callbacks delivering ConnectUsData through onChangeSucceed, or a failure message through onFail.
 */
package com.lc.yongyuapp.mvp.view;

import com.base.app.common.base.BaseView;
import com.lc.yongyuapp.mvp.model.common.ConnectUsData;

public interface ConnectView extends BaseView {
    void onChangeSucceed(ConnectUsData model);

    void onFail(String msg);
}
