/*
 * Callbacks reporting a feedback submission's MsgData, or a failure message via onFail.
 */
package com.lc.yongyuapp.mvp.view;

import com.base.app.common.base.BaseView;
import com.lc.yongyuapp.mvp.model.common.MsgData;

public interface FeedBackView extends BaseView {
    void onRelease(MsgData msgData);

    void onFail(String msg);
}
