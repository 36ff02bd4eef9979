/*
 * Builds the horizontal city strip for HomeAdapter's type-1 section: each row's label and picture
 * come from two parallel five-entry arrays chosen by the holder's position, not from the
 * HomeItemData item.
 */
package com.lc.yongyuapp.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lc.yongyuapp.R
import com.lc.yongyuapp.mvp.bean.HomeItemData

/**
 * 首页城市图标列表的适配器
 */
class HomeIconAdapter(minorIconList:  List<HomeItemData>)
    :BaseQuickAdapter<HomeItemData, BaseViewHolder>(R.layout.item_home_city_image,minorIconList) {
    private var mItemSize = 0
    private val imageResource = arrayOf(R.mipmap.ic_dalian,R.mipmap.ic_shanghai, R.mipmap.ic_shenzhen, R.mipmap.ic_hangzhou,R.mipmap.ic_beijing);
    private val cityName = arrayOf("大连","上海", "深圳", "杭州", "北京");

    public  fun getCityName():Array<String>{
        return cityName
    }
    override fun convert(helper: BaseViewHolder?, item: HomeItemData?) {
        // position indexes both arrays, so position 0 pairs 大连 with ic_dalian; any position past 4
        // throws ArrayIndexOutOfBoundsException.
        helper?.setText(R.id.iv_city,cityName[helper.position])
        helper?.setImageResource(R.id.iv_cover, imageResource[helper.position])
    }
}
