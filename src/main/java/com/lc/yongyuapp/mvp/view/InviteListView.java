/*
 * Callbacks delivering InviteListData through onSuccess, or a failure message through onFail.
 */
package com.lc.yongyuapp.mvp.view;

import com.base.app.common.base.BaseView;
import com.lc.yongyuapp.mvp.model.list.InviteListData;

public interface InviteListView extends BaseView {
    void onSuccess(InviteListData model);

    void onFail(String msg);
}
