/*
 * Callbacks delivering MyBalaneData and IntegralData through separate hooks, or failure text
 * through onFail.
 */
package com.lc.yongyuapp.mvp.view;

import com.base.app.common.base.BaseView;
import com.lc.yongyuapp.mvp.model.mine.IntegralData;
import com.lc.yongyuapp.mvp.model.mine.MyBalaneData;

public interface MyBalaneView extends BaseView {
    void onMyBalane(MyBalaneData model);
    void onIntegral(IntegralData integralData);

    void onFail(String msg);
}
