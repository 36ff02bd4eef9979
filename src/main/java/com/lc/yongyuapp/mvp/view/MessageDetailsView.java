/*
 * Callbacks delivering one MessageDetailData through onSuccess, or a failure message through
 * onFail.
 */
package com.lc.yongyuapp.mvp.view;

import com.base.app.common.base.BaseView;
import com.lc.yongyuapp.mvp.model.MessageDetailData;

public interface MessageDetailsView extends BaseView {
    void onSuccess(MessageDetailData model);

    void onFail(String msg);
}
