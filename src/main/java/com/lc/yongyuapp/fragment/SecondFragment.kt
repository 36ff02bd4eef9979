/*
 * Inflates the shared list layout with no content setup. onInit and both presenter callbacks have
 * empty bodies, so only the layout and a presenter bound to this fragment exist.
 */
package com.lc.yongyuapp.fragment

import android.os.Bundle

import com.base.app.common.base.BaseRxActivity
import com.base.app.common.base.BaseRxRequestFragment
import com.lc.yongyuapp.R
import com.lc.yongyuapp.mvp.presenter.BasePresenter2
import com.lc.yongyuapp.mvp.view.MainView

class SecondFragment : BaseRxRequestFragment<BasePresenter2>(),MainView {
    override fun onInit(savedInstanceState: Bundle?) {
    }

    override fun onSuccess(obj: Any) {
    }

    override fun bindPresenter(): BasePresenter2 {
        return BasePresenter2(this,mContext as BaseRxActivity<*>)
    }


    override fun getLayoutResource(): Int {
        return R.layout.fragment_list
    }

    override fun onFail(msg: String) {
    }
}
