/*
 * Binds the rows of one level of an address picker (province, city or area) and highlights at most
 * one chosen row. A tap on a province or city row is reported to an OnClick listener with the
 * whole row object. The selected index is held in this adapter. A tap stores it, redraws every row
 * and then calls back, and getChecked reads it back when the picker completes.
 */
package com.lc.yongyuapp.view.window;

import android.content.Context;
import android.view.View;

import com.base.app.common.base.BaseRcvAdapter;
import com.base.app.common.base.BaseViewHolder;
import com.lc.yongyuapp.R;
import com.lc.yongyuapp.mvp.model.common.AddressListData;

import java.util.List;

public class AddressBottomWindowAdapter extends BaseRcvAdapter<AddressListData.DataBean.ListBean> {

    public static final int TYPE_PROV = 0x01;
    public static final int TYPE_CITY = 0x02;
    public static final int TYPE_AREA = 0x03;

    /**
     * Set once in the constructor to one of the TYPE_ constants. It decides the highlight color
     * and which callback a tap fires.
     */
    private int type = 0x00;

    /**
     * Index of the selected row, or -1 when none is selected. Callers reset it with clearCheck
     * after replacing the list.
     */
    private int checked = -1;

    private OnClick onClick;

    public AddressBottomWindowAdapter(Context context, List<AddressListData.DataBean.ListBean> data, int type) {
        super(context, R.layout.item_address_top, data);
        this.type = type;
    }

    public void setOnClick(OnClick onClick) {
        this.onClick = onClick;
    }

    public AddressListData.DataBean.ListBean getChecked() {
        // The upper bound covers a selection left over from a longer list. For example, checked 5
        // after the list shrinks to 3 rows returns null.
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
                // The full refresh repaints the previously selected row back to normal. Area rows
                // fire no callback, so an area adapter works without setOnClick.
                checked = position;
                notifyDataSetChanged();
                if (type == TYPE_PROV) {
                    onClick.onProvClick(data);
                } else if (type == TYPE_CITY) {
                    onClick.onCityClick(data);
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
            color = mContext.getResources().getColor(R.color.text_333);
        }
        return color;
    }

    /**
     * Callback for province and city taps. It receives the tapped row object.
     */
    public interface OnClick {
        void onProvClick(AddressListData.DataBean.ListBean data);

        void onCityClick(AddressListData.DataBean.ListBean data);
    }
}
