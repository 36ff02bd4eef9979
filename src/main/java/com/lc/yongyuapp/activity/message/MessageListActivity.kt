/*
 * Shows a refreshable message list whose title depends on the "type" extra of the launching
 * intent. onInit wires up the back button, the title, the toolbar colour, the RecyclerView and the
 * refresh and load-more listeners. The list is seeded with two default-constructed HomeItemData
 * entries, and nothing further is loaded. The page counter is the shared state: refresh sets it to
 * 1, load-more increments it, and finishRefresh reads it to decide which indicator to close.
 */
package com.lc.yongyuapp.activity.message

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lc.yongyuapp.R
import com.lc.yongyuapp.utils.DisplayUtils
import com.lc.yongyuapp.utils.singleClick
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

class MessageListActivity : com.base.app.common.base.BaseRxActivity<com.lc.yongyuapp.mvp.presenter.BasePresenter2>() {
    /**
     * Starts at 1. Any value above 1 makes finishRefresh close the load-more footer instead of the
     * refresh header.
     */
    var page = 1
    private lateinit var adapter: com.lc.yongyuapp.adapter.AuctionMessageAdapter
    /**
     * Backing list handed to the adapter. It holds the two entries added in onInit, and no shown
     * listener adds or removes items afterwards.
     */
    private lateinit var listdata: MutableList<com.lc.yongyuapp.mvp.bean.HomeItemData>
    override fun getLayoutResource(): Int {
        return R.layout.activity_refresh_list
    }

    override fun onInit(savedInstanceState: Bundle?) {
        findViewById<LinearLayout>(R.id.rl_back).let {
            it.singleClick(800) {
                finish()
            }
        }
        intent?.let {
            // A missing extra defaults to 0. Any value other than 1 or 2 leaves the title as the
            // layout defines it.
            when (it.getIntExtra("type", 0)) {
                1 -> {
                    findViewById<TextView>(R.id.tv_title).text = getString(R.string.system_notice)
                }
                2 -> {
                    findViewById<TextView>(R.id.tv_title).text = getString(R.string.msg_notice)
                }
            }
        }
        // The white toolbar matches the white status bar set in initImmersionBar.
        findViewById<LinearLayout>(R.id.ll_toolbar).setBackgroundColor(getColor(R.color.white))
        listdata = mutableListOf<com.lc.yongyuapp.mvp.bean.HomeItemData>()
        listdata.add(com.lc.yongyuapp.mvp.bean.HomeItemData())
        listdata.add(com.lc.yongyuapp.mvp.bean.HomeItemData())
        adapter = com.lc.yongyuapp.adapter.AuctionMessageAdapter(listdata)
        findViewById<RecyclerView>(R.id.rv_list).addItemDecoration(com.lc.yongyuapp.utils.HomeSortItemDecoration(DisplayUtils.dp2px(14F),DisplayUtils.dp2px(0F),DisplayUtils.dp2px(0F)))
        findViewById<RecyclerView>(R.id.rv_list).layoutManager = LinearLayoutManager(mContext)
        findViewById<RecyclerView>(R.id.rv_list).adapter = adapter
        adapter.setOnItemClickListener { adapter, view, position ->
            var info = this@MessageListActivity.adapter.getItem(position) as com.lc.yongyuapp.mvp.bean.HomeItemData
        }
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setRefreshHeader(ClassicsHeader(mContext))
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setRefreshFooter(ClassicsFooter(mContext))
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener(object :OnRefreshListener{
            override fun onRefresh(refreshlayout: RefreshLayout) {
                // Refresh resets the page counter; with page 1, finishRefresh closes the header.
                page =1
                finishRefresh()
            }

        })
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener(object : OnLoadMoreListener{
            override fun onLoadMore(refreshlayout: RefreshLayout) {
                // Example: from page 1 this makes page 2, so finishRefresh calls finishLoadMore
                // and the footer closes. Each further load-more keeps page above 1 until a refresh
                // resets it.
                page++
                finishRefresh()
            }

        })

    }

    override fun initImmersionBar() {
        super.initImmersionBar()

        // Dark status bar icons on a white bar, with fitsSystemWindows on; init applies the
        // settings.
        mImmersionBar
                .statusBarDarkFont(true)
                .statusBarColor(R.color.white)
                .fitsSystemWindows(true)
                .init()
    }

    override fun bindPresenter(): com.lc.yongyuapp.mvp.presenter.BasePresenter2? {
        return com.lc.yongyuapp.mvp.presenter.BasePresenter2(null,this@MessageListActivity)
    }


    /**
     * Chooses the indicator from page alone, so it must run after page is updated. Called after
     * the reset in onRefresh, it finishes the header; called after the increment in onLoadMore, it
     * finishes the footer.
     */
    private fun finishRefresh(){
        if (page>1)
            findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
        else
            findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
    }

}
