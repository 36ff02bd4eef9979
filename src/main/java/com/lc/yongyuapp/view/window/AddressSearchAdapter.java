/*
 * Shows map place search results as rows with a title and a snippet. The first row gets the
 * checked icon and every other row gets the normal icon.
 */
package com.lc.yongyuapp.view.window;

import android.content.Context;

import com.amap.api.services.core.PoiItem;
import com.base.app.common.base.BaseRcvAdapter;
import com.base.app.common.base.BaseViewHolder;
import com.lc.yongyuapp.R;

import java.util.List;

public class AddressSearchAdapter extends BaseRcvAdapter<PoiItem> {

    public AddressSearchAdapter(Context context, List<PoiItem> data) {
        super(context, R.layout.item_address_search, data);
    }

    @Override
    public void convert(BaseViewHolder viewHolder, int position, PoiItem data) {
        // Uses the holder's adapter position, so only the row at index 0 gets the checked icon,
        // which is the nearest hit when results are sorted by distance.
        viewHolder.setImageView(R.id.iv_address_left, viewHolder.getAdapterPosition() == 0 ? R.drawable.ic_address_check : R.drawable.ic_address_normal);
        viewHolder.setText(R.id.tv_address_title, data.getTitle());
        viewHolder.setText(R.id.tv_address_content, data.getSnippet());
    }
}
