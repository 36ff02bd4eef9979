package com.lc.yongyuapp.adapter;

import android.content.Context;

import com.lc.yongyuapp.mvp.model.mine.VipInfoData;

import java.util.List;

/**
 * Member level list of SelectEstateDialog; the level titled like the current choice is highlighted.
 */
public abstract class SelectVipAdapter extends SelectListAdapter<VipInfoData.VipBean> {
    /**
     * The context is not kept; title is the current choice, matched against each level's title for
     * the highlight.
     */
    public SelectVipAdapter(Context context, List<VipInfoData.VipBean> list, String title) {
        super(list, title);
    }

    @Override
    String titleOf(VipInfoData.VipBean item) {
        return item.title;
    }

    @Override
    void onClick(VipInfoData.VipBean item) {
        onSelect(item);
    }

    /**
     * Called with the tapped level.
     */
    protected abstract void onSelect(VipInfoData.VipBean bean);
}
