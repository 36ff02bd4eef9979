/*
 * Callbacks delivering NewsDetailData through onSuccessDetails, or failure text through onFail.
 */
package com.lc.yongyuapp.mvp.view;

import com.base.app.common.base.BaseView;
import com.lc.yongyuapp.mvp.model.index.NewsDetailData;

public interface NewsDetailsView extends BaseView {
    void onSuccessDetails(NewsDetailData model);

    void onFail(String msg);
}
