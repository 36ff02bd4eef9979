/*
 * Callbacks for registration: RegisterData on success, CodeData after sending a code, CaptchaData
 * after checking it, CategoryData from getCategory, and failure text via onFail.
 */
package com.lc.yongyuapp.mvp.view;

import com.base.app.common.base.BaseView;
import com.lc.yongyuapp.mvp.model.common.CaptchaData;
import com.lc.yongyuapp.mvp.model.common.CodeData;
import com.lc.yongyuapp.mvp.model.list.CategoryData;
import com.lc.yongyuapp.mvp.model.mine.RegisterData;

public interface RegisterView extends BaseView {
    void onSuccess(RegisterData registerData);

    void onSenVerifyCode(CodeData codeData);

    void getCategory(CategoryData categoryData);

    void onCheckVerifyCode(CaptchaData captchaData);
    void onFail(String msg);
}
