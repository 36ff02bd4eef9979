/*
 * Adapts HomeItemData rows to the item_message layout; convert sets no views, so every row shows
 * the inflated layout unchanged.
 */
package com.lc.yongyuapp.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lc.yongyuapp.R
import com.lc.yongyuapp.mvp.bean.HomeItemData

class AuctionMessageAdapter(minorIconList:  List<HomeItemData>)
    :BaseQuickAdapter<HomeItemData, BaseViewHolder>(R.layout.item_message,minorIconList) {
    private var mItemSize = 0
    override fun convert(helper: BaseViewHolder?, item: HomeItemData?) {

    }
}
