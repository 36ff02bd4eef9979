/*
 * Builds a screen with a header icon that opens MessageMangerActivity, a title, and a six-column
 * grid. The grid's items come from RequestService.requestInfo and are shown through HomeAdapter.
 * All setup happens once in onInit against the inflated rootView. Unlike the other fragments here,
 * this one creates its presenter without a view.
 */
package com.lc.yongyuapp.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.base.app.common.base.BaseRxActivity
import com.base.app.common.base.BaseRxRequestFragment
import com.base.app.common.ui.widget.EmptyLayout
import com.lc.yongyuapp.R
import com.lc.yongyuapp.activity.message.MessageMangerActivity
import com.lc.yongyuapp.adapter.HomeAdapter
import com.lc.yongyuapp.mvp.model.RequestService
import com.lc.yongyuapp.mvp.presenter.BasePresenter2
import com.lc.yongyuapp.utils.DisplayUtils
import com.lc.yongyuapp.utils.HomeItemDecoration
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class HomeFragment:  BaseRxRequestFragment<BasePresenter2>(){
    override fun bindPresenter(): BasePresenter2 {
            // null is passed where the other fragments pass themselves as the view, since this
            // class does not implement MainView.
            return BasePresenter2(null,mContext as BaseRxActivity<*>)

    }

    private var ivHavemessage: ImageView? = null
    private lateinit var rv_list: RecyclerView
    private lateinit var emptyLayout: EmptyLayout
    private var refreshLayout: SmartRefreshLayout? = null
    override fun getLayoutResource(): Int {
        return R.layout.fragment_home_list
    }

    override fun onInit(savedInstanceState: Bundle?) {
        val iv_right: ImageView = rootView.findViewById(R.id.iv_right)
        // The right header icon is made visible, and each tap on it starts the message screen.
        iv_right.visibility = View.VISIBLE
        iv_right.setOnClickListener { startActivity(Intent(mContext, MessageMangerActivity::class.java)) }
        val tvTitle = rootView.findViewById<TextView>(R.id.tv_back)
        tvTitle.text = "推荐城市"
        rv_list = rootView.findViewById(R.id.rv_list)
        emptyLayout = rootView.findViewById(R.id.empty_layout)
        rv_list.setLayoutManager(GridLayoutManager(mContext, 6))
        // The spacing values are converted from dp to pixels by DisplayUtils.dp2px before they
        // reach HomeItemDecoration.
        rv_list.addItemDecoration(HomeItemDecoration(DisplayUtils.dp2px(8f),DisplayUtils.dp2px(16f),
            DisplayUtils.dp2px(16f),0))
        // The adapter's data is read from RequestService.requestInfo once during setup; nothing in
        // this class reloads it afterwards.
        val adaper = HomeAdapter(RequestService.requestInfo(""))
        adaper.bindToRecyclerView(rv_list)
    }


}
