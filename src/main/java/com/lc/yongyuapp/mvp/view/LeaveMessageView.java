/*
 * Callbacks delivering LeaveMessageData through onSuccess, or a failure message through onFail.
 */
package com.lc.yongyuapp.mvp.view;

import com.base.app.common.base.BaseView;
import com.lc.yongyuapp.mvp.model.LeaveMessageData;

public interface LeaveMessageView extends BaseView {
    void onSuccess(LeaveMessageData model);

    void onFail(String msg);
}
