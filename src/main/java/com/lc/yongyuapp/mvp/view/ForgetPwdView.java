/*
 * Callbacks for password reset: code sending gives CodeData, while code checking and the final
 * change both give MsgData; failures arrive via onFail.
 */
package com.lc.yongyuapp.mvp.view;

import com.base.app.common.base.BaseView;
import com.lc.yongyuapp.mvp.model.common.CodeData;
import com.lc.yongyuapp.mvp.model.common.MsgData;

public interface ForgetPwdView extends BaseView {
    void onSenVerifyCode(CodeData codeData);

    void onCheckVerifyCode(MsgData captchaData);

    void onChangeSucceed(MsgData msgData);

    void onFail(String msg);
}
