/*
 * Lists HomeItemData as vertical car rows in item_car_info; HomeAdapter creates it for its type-2
 * section and later replaces its data through setNewData.
 */
package com.lc.yongyuapp.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selririx.myapplication.utils.GlideUtils
import com.lc.yongyuapp.R
import com.lc.yongyuapp.mvp.bean.HomeItemData

class HomeCarAdapter(minorIconList:  List<HomeItemData>)
    :BaseQuickAdapter<HomeItemData, BaseViewHolder>(R.layout.item_car_info,minorIconList) {
    private var mItemSize = 0
    override fun convert(helper: BaseViewHolder?, item: HomeItemData?) {

        // Every row gets the same fixed image in iv_car regardless of the item, and a null helper
        // throws on the assertion.
        GlideUtils.loadImage(mContext,"https://ss0.bdstatic.com/70cFvHSh_Q1YnxGkpoWK1HF6hhy/it/u=2420502362,3081768416&fm=26&gp=0.jpg",helper!!.getView<ImageView>(R.id.iv_car))
    }
}
