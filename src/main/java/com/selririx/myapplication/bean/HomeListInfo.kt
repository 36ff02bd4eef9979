/*
 * Row model for a multi-type list adapter, carrying text, counts and optional nested lists.
 * getItemType returns currType, which starts as AD_TYPE, so a row uses the advertisement layout
 * unless the caller sets another companion constant.
 */
package com.selririx.myapplication.bean

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.lc.yongyuapp.mvp.bean.HomeItemData

class HomeListInfo : MultiItemEntity {

    constructor()

    /**
     * 链接
     */
    var url: String = "";
    /**
     * 标题
     */
    var title: String = "";
    /**
     * 序号
     */
    var listIndex: Int = 0;
    /**
     * 未读消息数量
     */
    var unReadCount: Int = 0;
    /**
     * A free-form string separate from currType; the adapter's view type comes only from currType.
     */
    var type: String = "";

    /**
     * 副金刚列表
     */
    var minorIconList: List<HomeItemData>? = null;
    /**
     * 广告
     */
    var heardBanner: List<HomeItemData>? = null;
    /**
     * Like the other lists, it stays null until a caller fills it.
     */
    var carDataList: List<HomeItemData>? = null;

    var currType: Int = AD_TYPE;

    override fun getItemType(): Int {
        return currType;
    }

    companion object {
        /**
         * 消息列表
         */
        const val MESSAGE_LIST: Int = 1;
        /**
         * 列表内容
         */
        const val LIST_CONTENT: Int = 2;
        /**
         * 公司介绍
         */
        const val COMPANY_INFO: Int = 3;
        /**
         * 广告
         */
        const val AD_TYPE: Int = 4;
    }

}
