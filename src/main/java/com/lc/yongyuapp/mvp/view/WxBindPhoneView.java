/*
 * Callbacks for binding a phone: CodeData after sending a code, CaptchaData after checking it,
 * UserInfoData once bound, and failure text via onFail.
 */
package com.lc.yongyuapp.mvp.view;

import com.base.app.common.base.BaseView;
import com.lc.yongyuapp.mvp.model.common.CaptchaData;
import com.lc.yongyuapp.mvp.model.common.CodeData;
import com.lc.yongyuapp.mvp.model.common.UserInfoData;

public interface WxBindPhoneView extends BaseView {
    void onSenVerifyCode(CodeData codeData);
    void onCheckVerifyCode(CaptchaData captchaData);
    void onBindSuccess(UserInfoData userInfoData);

    void onFail(String msg);
}
