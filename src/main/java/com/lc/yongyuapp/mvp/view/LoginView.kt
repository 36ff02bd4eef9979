/*
 * Callbacks for a login screen that carry the results of sending and checking a verification code
 * and of password or phone login, each nullable. onWxLogin carries no data.
 */
package com.lc.yongyuapp.mvp.view

import com.base.app.common.base.BaseView
import com.lc.yongyuapp.mvp.model.common.CodeData
import com.lc.yongyuapp.mvp.model.common.MsgData
import com.lc.yongyuapp.mvp.model.common.UserInfoData

interface LoginView : BaseView {

    fun onSenVerifyCode(result: CodeData?)

    fun onCheckVerifyCode(result: MsgData?)

    fun onPwdLogin(result: UserInfoData?)

    fun onPhoneLogin(result: UserInfoData?)


    fun onWxLogin()
}
