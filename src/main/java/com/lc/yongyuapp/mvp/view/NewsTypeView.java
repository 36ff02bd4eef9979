/*
 * Callbacks delivering NewsTypeData through onGetType, or failure text through onFail.
 */
package com.lc.yongyuapp.mvp.view;

import com.base.app.common.base.BaseView;
import com.lc.yongyuapp.mvp.model.index.NewsTypeData;

public interface NewsTypeView extends BaseView {
    void onGetType(NewsTypeData newsTypeData);

    void onFail(String msg);
}
