/*
 * Callbacks for publishing: a raw BaseResponse from onRelease, NewsDetailData from onGetDetail,
 * MsgData after an edit, and failures via onFail.
 */
package com.lc.yongyuapp.mvp.view;

import com.base.app.common.base.BaseView;
import com.lc.yongyuapp.mvp.model.BaseResponse;
import com.lc.yongyuapp.mvp.model.common.MsgData;
import com.lc.yongyuapp.mvp.model.index.NewsDetailData;

public interface ReleaseView extends BaseView {
    void onRelease(BaseResponse model);
    void onGetDetail(NewsDetailData newsDetailData);
    void onEdit(MsgData msgData);

    void onFail(String msg);
}
