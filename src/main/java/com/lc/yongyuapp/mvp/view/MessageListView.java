/*
 * Callbacks delivering MessageData through onSuccess, or failure text through onFail.
 */
package com.lc.yongyuapp.mvp.view;

import com.base.app.common.base.BaseView;
import com.lc.yongyuapp.mvp.model.list.MessageData;

public interface MessageListView extends BaseView {
    void onSuccess(MessageData model);

    void onFail(String msg);
}
