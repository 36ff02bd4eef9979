/*
 * Shows the activity_detaile layout with the app name as its title; it has no other behaviour, and
 * its presenter is built with a null first argument.
 */
package com.lc.yongyuapp.activity

import android.os.Bundle
import com.base.app.common.base.BaseRxActivity
import com.lc.yongyuapp.R
import com.lc.yongyuapp.mvp.presenter.BasePresenter2
import kotlinx.android.synthetic.main.activity_detaile.*

class MainActivity : BaseRxActivity<BasePresenter2>() {
    override fun getLayoutResource(): Int {
        return R.layout.activity_detaile
    }

    override fun onInit(state: Bundle?) {
        tv_title.text = getString(R.string.app_name)
    }

    override fun bindPresenter(): BasePresenter2 {
        return BasePresenter2(null, this)
    }


}
