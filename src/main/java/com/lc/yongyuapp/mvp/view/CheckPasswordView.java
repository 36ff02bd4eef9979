/*
 * Callbacks for a password check: ForgetPwdData on success, a message string on failure.
 */
package com.lc.yongyuapp.mvp.view;

import com.base.app.common.base.BaseView;
import com.lc.yongyuapp.mvp.model.common.ForgetPwdData;

public interface CheckPasswordView extends BaseView {
    void checkSuccess(ForgetPwdData data);

    void onFail(String msg);
}
