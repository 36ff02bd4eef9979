/*
 * Callbacks for a bank form: submit and code-sending results, the selected BankData via
 * onMySelect, and failure text via onFail.
 */
package com.lc.yongyuapp.mvp.view;

import com.base.app.common.base.BaseView;
import com.lc.yongyuapp.mvp.model.common.CodeData;
import com.lc.yongyuapp.mvp.model.common.MsgData;
import com.lc.yongyuapp.mvp.model.mine.BankData;

public interface BankView extends BaseView {
    void onSubmit(MsgData msgData);
    void onSenVerifyCode(CodeData codeData);
    void onMySelect(BankData bankData);

    void onFail(String msg);
}
