/*
 * Callbacks for withdrawal: WithdrawData on load, MsgData from onChangeAvatar and onPostWithdraw,
 * and failure text via onFail.
 */
package com.lc.yongyuapp.mvp.view;

import com.base.app.common.base.BaseView;
import com.lc.yongyuapp.mvp.model.common.MsgData;
import com.lc.yongyuapp.mvp.model.mine.WithdrawData;

public interface WithdrawView extends BaseView {
    void onWithdraw(WithdrawData model);
    void onChangeAvatar(MsgData msgData);
    void onPostWithdraw(MsgData model);

    void onFail(String msg);
}
