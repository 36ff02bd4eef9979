/*
 * Shows HomeItemData rows in the item_baojia layout, loading one fixed rounded-corner image into
 * each row's iv_paimai_car view through GlideUtils, independent of the item.
 */
package com.lc.yongyuapp.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selririx.myapplication.utils.GlideUtils
import com.lc.yongyuapp.R
import com.lc.yongyuapp.mvp.bean.HomeItemData

class OfferAdapter(minorIconList:  List<HomeItemData>)
    :BaseQuickAdapter<HomeItemData, BaseViewHolder>(R.layout.item_baojia,minorIconList) {
    private var mItemSize = 0

    /**
     * item is ignored; a null helper fails the !! assertion before the image request starts.
     */
    override fun convert(helper: BaseViewHolder?, item: HomeItemData?) {
        GlideUtils.loadFilletImage(
            mContext,
            "https://ss0.bdstatic.com/70cFvHSh_Q1YnxGkpoWK1HF6hhy/it/u=3260385394,2531465022&fm=26&gp=0.jpg",
            helper!!.getView(R.id.iv_paimai_car)
        )
    }
}
