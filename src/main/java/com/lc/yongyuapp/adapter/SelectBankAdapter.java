/*
 * Bank version of SelectListAdapter: rows and highlighting go by each bank's title, and a tap
 * passes the bank's id and title to the subclass's onSelect.
 */
package com.lc.yongyuapp.adapter;

import android.content.Context;

import com.lc.yongyuapp.mvp.model.mine.BankData;

import java.util.List;

/**
 * Bank list of SelectBankDialog; the bank named like the current choice is highlighted.
 */
public abstract class SelectBankAdapter extends SelectListAdapter<BankData.DataList> {
    public SelectBankAdapter(Context context, List<BankData.DataList> list, String title) {
        super(list, title);
    }

    @Override
    String titleOf(BankData.DataList item) {
        return item.title;
    }

    @Override
    void onClick(BankData.DataList item) {
        onSelect(item.id, item.title);
    }

    protected abstract void onSelect(String bank_id, String bank_name);
}
