/*
 * Callbacks delivering NewsDetailData through onGetData, or a failure message through onFail.
 */
package com.lc.yongyuapp.mvp.view;

import com.base.app.common.base.BaseView;
import com.lc.yongyuapp.mvp.model.index.NewsDetailData;

public interface CustomerView extends BaseView {
    void onGetData(NewsDetailData newsDetailData);
    void onFail(String msg);
}
