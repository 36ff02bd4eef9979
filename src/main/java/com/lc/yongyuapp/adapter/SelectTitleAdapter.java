package com.lc.yongyuapp.adapter;

import android.content.Context;

import com.lc.yongyuapp.mvp.model.mine.PathBean;

import java.util.List;

/**
 * Ledger type list of SelectPipelineDialog; the entry titled like the current choice is highlighted.
 */
public abstract class SelectTitleAdapter extends SelectListAdapter<PathBean> {
    /**
     * The context is not kept; title is the current choice, matched against titleOf of each item
     * for the highlight.
     */
    public SelectTitleAdapter(Context context, List<PathBean> list, String title) {
        super(list, title);
    }

    @Override
    String titleOf(PathBean item) {
        return item.title;
    }

    @Override
    void onClick(PathBean item) {
        onSelect(item);
    }

    /**
     * Called with the tapped entry.
     */
    protected abstract void onSelect(PathBean bean);
}
