/*
 * Renders one level of a province, city and area picker with a single highlighted row. A tap on a
 * province or city row passes that row's code, not the row object, to its OnClick listener.
 * Selection state is the checked index held here. AddressWindowTop clears it with clearCheck
 * whenever it replaces a lower level's data.
 */
package com.lc.yongyuapp.view.window;

import android.content.Context;
import android.view.View;

import com.base.app.common.base.BaseRcvAdapter;
import com.base.app.common.base.BaseViewHolder;
import com.lc.yongyuapp.R;
import com.lc.yongyuapp.mvp.model.common.AddressListData;

import java.util.List;

public class AddressTopWindowAdapter extends BaseRcvAdapter<AddressListData.DataBean.ListBean> {

    public static final int TYPE_PROV = 0x01;
    public static final int TYPE_CITY = 0x02;
    public static final int TYPE_AREA = 0x03;

    /**
     * Set once from the constructor to TYPE_PROV, TYPE_CITY or TYPE_AREA by the owning window. It
     * selects both the highlight color and the callback.
     */
    private int type = 0x00;

    /**
     * -1 means nothing is selected; otherwise it is an index into the current list.
     */
    private int checked = -1;

    private OnClick onClick;

    public AddressTopWindowAdapter(Context context, List<AddressListData.DataBean.ListBean> data, int type) {
        super(context, R.layout.item_address_top, data);
        this.type = type;
    }

    public void setOnClick(OnClick onClick) {
        this.onClick = onClick;
    }

    public AddressListData.DataBean.ListBean getChecked() {
        // For example, with 4 rows, checked -1 or 4 yields null, while checked 2 yields the third
        // row.
        if (checked == -1 || checked >= getItemCount()) {
            return null;
        }
        return mList.get(checked);
    }

    @Override
    public void convert(BaseViewHolder viewHolder, int position, AddressListData.DataBean.ListBean data) {
        viewHolder.setText(R.id.tv_text, data.getName());
        viewHolder.getView(R.id.iv_checked).setVisibility(checked == position ? View.VISIBLE : View.GONE);
        viewHolder.getView(R.id.cl_body).setBackgroundColor(checked == position ? getBackgroundColor() : mContext.getResources().getColor(R.color.transparent));
        viewHolder.setTextColor(R.id.tv_text, checked == position ? mContext.getResources().getColor(R.color.color2379EC) : mContext.getResources().getColor(R.color.text_333));
        viewHolder.getView(R.id.cl_body).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the bound position captured by this listener. The full refresh turns
                // the old highlight off.
                checked = position;
                notifyDataSetChanged();
                if (type == TYPE_PROV) {
                    // Only the code string leaves the adapter, so the listener fetches the next
                    // level by code.
                    onClick.onProvClick(data.getCode());
                } else if (type == TYPE_CITY) {
                    onClick.onCityClick(data.getCode());
                }
            }
        });
    }

    public void clearCheck() {
        this.checked = -1;
        notifyDataSetChanged();
    }

    //根据列表类型获取选中项背景色
    private int getBackgroundColor() {
        int color;
        if (type == TYPE_PROV) {
            color = mContext.getResources().getColor(R.color.colorF8F8F8);
        } else if (type == TYPE_CITY || type == TYPE_AREA) {
            color = mContext.getResources().getColor(R.color.white);
        } else {
            // Fallback for a type outside the three constants.
            color = mContext.getResources().getColor(R.color.text_333);
        }
        return color;
    }

    /**
     * Province and city taps report the tapped row's code. Area taps only change the selection.
     */
    public interface OnClick {
        void onProvClick(String code);

        void onCityClick(String code);
    }
}
