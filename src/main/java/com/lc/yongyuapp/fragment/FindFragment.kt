/*
 * Shows a screen with a fixed title above a vertical list of three placeholder rows. onInit looks
 * up the title view and the list in rootView, sets the title text, and then binds an
 * AuctionCarAdapter over three default HomeItemData entries. No tabs are added, and the tab and
 * presenter callbacks have empty bodies.
 */
package com.lc.yongyuapp.fragment

import android.os.Bundle
import android.widget.TextView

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

class FindFragment : BaseRxRequestFragment<BasePresenter2>(),MainView,TabLayout.OnTabSelectedListener {
    override fun onSuccess(obj: Any) {
    }

    override fun bindPresenter(): BasePresenter2 {
        // This fragment is passed as the presenter's view; mContext must be a BaseRxActivity, or
        // the cast throws.
        return BasePresenter2(this,mContext as BaseRxActivity<*>)
    }


    override fun getLayoutResource(): Int {
        return R.layout.fragment_find_list
    }

    override fun onFail(msg: String) {
    }

    override fun onTabSelected(tab: TabLayout.Tab?) {
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
    }

    private var tab_title: EnhanceTabLayout? = null

    override fun onInit(savedInstanceState: Bundle?) {
        // The view with id tv_back carries the screen title text here.
        val mTitle = rootView.findViewById<TextView>(R.id.tv_back)
        val mRecyclerView = rootView.findViewById<RecyclerView>(R.id.recycler_view)
        mTitle.text = "发现"
        val data: MutableList<HomeItemData> = ArrayList()
        data.add(HomeItemData())
        data.add(HomeItemData())
        data.add(HomeItemData())
        // Three default items give three rows, and the layout manager is set before the adapter is
        // bound.
        val adaper = AuctionCarAdapter(data)
        mRecyclerView.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        adaper.bindToRecyclerView(mRecyclerView)

    }
}
