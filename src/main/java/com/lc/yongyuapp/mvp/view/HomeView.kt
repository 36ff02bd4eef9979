/*
 * Callbacks that deliver nullable index data to the home screen and its message count.
 */
package com.lc.yongyuapp.mvp.view

import com.base.app.common.base.BaseView
import com.lc.yongyuapp.mvp.model.index.IndexData

interface HomeView : BaseView {

    fun onGetIndexData(result: IndexData?)

    fun onGetMessageNum(result: IndexData?)

}
