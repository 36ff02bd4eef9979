/*
 * Drives the home list: each HomeListInfo's itemType picks a layout registered in init. convert
 * fills type 4 with an XBanner, type 1 with a nested horizontal HomeIconAdapter list and type 2
 * with a nested vertical HomeCarAdapter list. Nested lists keep their adapter across rebinds, so a
 * recycled holder only receives new data.
 */
package com.lc.yongyuapp.adapter

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selririx.myapplication.bean.HomeListInfo
import com.selririx.myapplication.utils.GlideUtils
import com.lc.yongyuapp.R
import com.lc.yongyuapp.mvp.bean.HomeItemData
import com.lc.yongyuapp.utils.DisplayUtils
import com.lc.yongyuapp.utils.HomeSortItemDecoration
import com.stx.xhb.androidx.XBanner

/**
 * 首页的adapter
 */
class HomeAdapter(list: MutableList<HomeListInfo>) : BaseMultiItemQuickAdapter<HomeListInfo, BaseViewHolder>(list) {
    private var aposition = -1

    init {
        // Maps itemType ids to layouts; convert handles exactly these three ids.
        addItemType(1, R.layout.item_home_tuijian)
        addItemType(4, R.layout.item_type_banner)
        addItemType(2, R.layout.item_home_carlist)

        setSpanSizeLookup(object : BaseQuickAdapter.SpanSizeLookup {
            //通过SpanSizeLookup控制每个类型占用的列数
            override fun getSpanSize(gridLayoutManager: GridLayoutManager?, position: Int): Int {
                // Returns 6 for types 1–4 and 2 otherwise, so in a six-column grid a section fills
                // a row while other items sit three across.
                return when (getDefItemViewType(position)) {
                    1, 2, 3, 4 -> 6
                    else -> 2
                }
            }
        })
    }

    override fun convert(helper: BaseViewHolder?, item: HomeListInfo?) {
        if (helper == null || item == null) return
        when (item.itemType) {
            4 -> {
                //Banner
                item.heardBanner?.run {
                    // run executes only when heardBanner is non-null, with this bound to the
                    // banner list.
                    val xBanner = helper.getView<XBanner>(R.id.xbanner)
                    xBanner.setBannerData(this)
                    xBanner.loadImage(object : XBanner.XBannerAdapter {
                        override fun loadBanner(banner: XBanner?, model: Any?, view: View?, position: Int) {
                            // The cast throws unless every banner entry is a HomeItemData; the URL
                            // shown is fixed, not read from the model.
                            val banner = model as HomeItemData
                            GlideUtils.loadFilletImage(
                                mContext,
                                "https://ss0.bdstatic.com/70cFvHSh_Q1YnxGkpoWK1HF6hhy/it/u=964319738,124814878&fm=26&gp=0.jpg",
                                view as ImageView
                            )
                        }
                    });
                    xBanner.setOnItemClickListener { _, _, _, _ ->

                    }
                }
            }
            1 -> {
                //横向列表
                val rvListIcon = helper.getView<RecyclerView>(R.id.rv_header)
                // A recycled holder already owns a HomeIconAdapter; swapping its data avoids
                // stacking another decoration and layout manager on each bind.
                if (rvListIcon.adapter != null && rvListIcon.adapter is HomeIconAdapter) {
                    (rvListIcon.adapter as HomeIconAdapter).setNewData(item.minorIconList)
                } else {
                    // This branch runs on the first bind only; minorIconList must be non-null here
                    // or the !! assertion throws.
                    val homeIconAdapter = HomeIconAdapter(item.minorIconList!!)
                    //设置分隔线
                    rvListIcon.addItemDecoration(HomeSortItemDecoration(DisplayUtils.dp2px(10F), 0, 0))
                    //设置 RecycleView的布局
                    rvListIcon.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
                    // bindToRecyclerView sets this adapter on rvListIcon, which the type check
                    // above then finds on later binds.
                    homeIconAdapter.bindToRecyclerView(rvListIcon)
                }
            }
            2 -> {
                //car列表
                val rvListCarIcon = helper.getView<RecyclerView>(R.id.rv_car_list)
                // Same reuse rule as type 1; on first bind carDataList must be non-null, and no
                // decoration is added to this list.
                if (rvListCarIcon.adapter != null && rvListCarIcon.adapter is HomeCarAdapter) {
                    (rvListCarIcon.adapter as HomeCarAdapter).setNewData(item.carDataList)
                } else {
                    val homeCarAdapter = HomeCarAdapter(item.carDataList!!)
                    //设置 RecycleView的布局
                    rvListCarIcon.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
                    homeCarAdapter.bindToRecyclerView(rvListCarIcon)
                }
            }


        }


    }
}
