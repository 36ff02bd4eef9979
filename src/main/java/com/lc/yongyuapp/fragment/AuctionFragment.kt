/*
 * Shows a row of region tabs above a vertical list of placeholder rows. onInit runs on the
 * inflated rootView. It adds one tab per fixed label, registers this fragment as the tab listener,
 * and then binds an AuctionCarAdapter over three default HomeItemData entries. The tab callbacks
 * have empty bodies, so switching tabs leaves the list as it is.
 */
package com.lc.yongyuapp.fragment

import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.base.app.common.base.BaseRxActivity
import com.base.app.common.base.BaseRxRequestFragment
import com.google.android.material.tabs.TabLayout
import com.lc.yongyuapp.R
import com.lc.yongyuapp.adapter.AuctionCarAdapter
import com.lc.yongyuapp.mvp.bean.HomeItemData
import com.lc.yongyuapp.mvp.presenter.BasePresenter2
import com.lc.yongyuapp.mvp.view.MainView
import com.lc.yongyuapp.view.EnhanceTabLayout

class AuctionFragment : BaseRxRequestFragment<BasePresenter2>(),MainView,TabLayout.OnTabSelectedListener {
    override fun onSuccess(obj: Any) {

    }

    override fun bindPresenter(): BasePresenter2 {
        // The cast requires the host context to be a BaseRxActivity; any other host makes it
        // throw.
        return BasePresenter2(this,mContext as BaseRxActivity<*>)
    }


    override fun getLayoutResource(): Int {
        return R.layout.fragment_list
    }

    override fun onFail(msg: String) {
        TODO("Not yet implemented")
    }

    override fun onTabSelected(tab: TabLayout.Tab?) {
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
    }

    private val data = mutableListOf("辽宁省场", "北京市场", "广州省场", "安徽省场")
    private var tab_title: EnhanceTabLayout? = null
    private fun initTabLayout() {
        for (mStrings in data) {
            tab_title?.addTab(mStrings)
        }
        tab_title?.addOnTabSelectedListener(this)
    }
    override fun onInit(savedInstanceState: Bundle?) {
        val mRecyclerView = rootView.findViewById<RecyclerView>(R.id.recycler_view)
        // This must be assigned before initTabLayout, because its ?. calls do nothing while
        // tab_title is null.
        tab_title = rootView.findViewById(R.id.tab_title)
        initTabLayout()
        // This local list shadows the label field data inside onInit; its three default items give
        // three rows.
        val data: MutableList<HomeItemData> = ArrayList()
        data.add(HomeItemData())
        data.add(HomeItemData())
        data.add(HomeItemData())
        val adaper = AuctionCarAdapter(data)
        mRecyclerView.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        adaper.bindToRecyclerView(mRecyclerView)

    }
}
