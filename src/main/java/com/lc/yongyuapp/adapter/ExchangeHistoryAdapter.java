/*
 * Inflates one history_item row per string but binds nothing in convert, so each row shows only
 * what the layout itself defines.
 */
package com.lc.yongyuapp.adapter;

import android.content.Context;

import com.base.app.common.base.BaseRcvAdapter;
import com.base.app.common.base.BaseViewHolder;
import com.lc.yongyuapp.R;

import java.util.List;

public class ExchangeHistoryAdapter extends BaseRcvAdapter<String> {

    public ExchangeHistoryAdapter(Context context, List<String> list) {
        super(context, R.layout.history_item, list);
    }

    @Override
    public void convert(BaseViewHolder holder, int position, String s) {

    }
}
