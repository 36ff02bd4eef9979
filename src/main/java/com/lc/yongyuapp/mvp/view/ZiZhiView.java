/*
 * Callbacks delivering ZiZhiData through onSucceed, or failure text through onFail.
 */
package com.lc.yongyuapp.mvp.view;

import com.base.app.common.base.BaseView;
import com.lc.yongyuapp.mvp.model.ZiZhiData;

public interface ZiZhiView extends BaseView {
    void onSucceed(ZiZhiData ziZhiData);

    void onFail(String msg);
}
