/*
 * A minimal view contract that reports either an untyped success result or a failure message.
 */
package com.lc.yongyuapp.mvp.view

import com.base.app.common.base.BaseView

interface MainView : BaseView {

    fun onSuccess(obj: Any)

    fun onFail(msg: String)
}
