/*
 * Callbacks for a news list: NewsData for the list, MsgData after deleting a case,
 * CertifyDetailData for info, and failure text via onFail.
 */
package com.lc.yongyuapp.mvp.view;

import com.base.app.common.base.BaseView;
import com.lc.yongyuapp.mvp.model.CertifyDetailData;
import com.lc.yongyuapp.mvp.model.common.MsgData;
import com.lc.yongyuapp.mvp.model.index.NewsData;

public interface NewsView extends BaseView {
    void onGetData(NewsData newsData);
    void onDelCase(MsgData msgData);
    void onGetInfo(CertifyDetailData certifyDetailData);

    void onFail(String msg);
}
