/*
 * Callbacks for binding a phone: sending a code yields CodeData, checking it yields CaptchaData, a
 * completed bind yields ForgetPwdData, and failures arrive through onFail.
 */
package com.lc.yongyuapp.mvp.view;

import com.base.app.common.base.BaseView;
import com.lc.yongyuapp.mvp.model.common.CaptchaData;
import com.lc.yongyuapp.mvp.model.common.CodeData;
import com.lc.yongyuapp.mvp.model.common.ForgetPwdData;

public interface BindPhoneView extends BaseView {
    void onSenVerifyCode(CodeData codeData);
    void onCheckVerifyCode(CaptchaData captchaData);
    void bindSuccess(ForgetPwdData data);

    void onFail(String msg);
}
