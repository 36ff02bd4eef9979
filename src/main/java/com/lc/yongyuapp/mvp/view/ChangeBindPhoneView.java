/*
 * Callbacks for changing a bound phone, with the same code-send and code-check hooks as
 * BindPhoneView but ending in changeSuccess; failures arrive via onFail.
 */
package com.lc.yongyuapp.mvp.view;

import com.base.app.common.base.BaseView;
import com.lc.yongyuapp.mvp.model.common.CaptchaData;
import com.lc.yongyuapp.mvp.model.common.CodeData;
import com.lc.yongyuapp.mvp.model.common.ForgetPwdData;

public interface ChangeBindPhoneView extends BaseView {
    void onSenVerifyCode(CodeData codeData);
    void onCheckVerifyCode(CaptchaData captchaData);
    void changeSuccess(ForgetPwdData data);

    void onFail(String msg);
}
