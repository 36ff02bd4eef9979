/*
 * Declares an open presenter base bound to a MainView and an Rx activity for subclasses.
 */
package com.lc.yongyuapp.mvp.presenter

import com.base.app.common.base.BaseRxActivity
import com.base.app.common.base.BaseRxPresenter
import com.lc.yongyuapp.mvp.view.MainView

open class BasePresenter2 (view: MainView?, activity: BaseRxActivity<out BaseRxPresenter<*>>): BaseRxPresenter<MainView>(view, activity)
