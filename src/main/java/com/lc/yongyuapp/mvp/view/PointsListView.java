/*
 * Callbacks delivering PointsListData through onSuccessPointsList, or failure text through onFail.
 */
package com.lc.yongyuapp.mvp.view;

import com.base.app.common.base.BaseView;
import com.lc.yongyuapp.mvp.model.list.PointsListData;

public interface PointsListView extends BaseView {
    void onSuccessPointsList(PointsListData model);

    void onFail(String msg);
}
