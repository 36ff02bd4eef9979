/*
 * Callbacks delivering MyGongData through onMyGong, or failure text through onFail.
 */
package com.lc.yongyuapp.mvp.view;

import com.base.app.common.base.BaseView;
import com.lc.yongyuapp.mvp.model.mine.MyGongData;

public interface MyGongView extends BaseView {
    void onMyGong(MyGongData model);

    void onFail(String msg);
}
