/*
 * Shows a list of HomeItemData rows in the item_paimai layout and draws the same fixed
 * rounded-corner image into each row.
 */
package com.lc.yongyuapp.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selririx.myapplication.utils.GlideUtils
import com.lc.yongyuapp.R
import com.lc.yongyuapp.mvp.bean.HomeItemData

class AuctionCarAdapter(minorIconList:  List<HomeItemData>)
    :BaseQuickAdapter<HomeItemData, BaseViewHolder>(R.layout.item_paimai,minorIconList) {
    private var mItemSize = 0

    override fun convert(helper: BaseViewHolder?, item: HomeItemData?) {
        // The item is never read. helper is asserted non-null, so a null holder throws before
        // GlideUtils loads the image into iv_paimai_car.
        GlideUtils.loadFilletImage(
            mContext,
            "https://ss0.bdstatic.com/70cFvHSh_Q1YnxGkpoWK1HF6hhy/it/u=3260385394,2531465022&fm=26&gp=0.jpg",
            helper!!.getView(R.id.iv_paimai_car)
        )

    }
}
