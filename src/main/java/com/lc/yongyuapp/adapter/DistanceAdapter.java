/*
 * Renders CompanyListData entries in distance_list_item rows with an image, name, address and
 * distance label, and opens DistanceDetailsActivity with the entry id under "ID" on tap. toKm
 * turns the raw distance string into a metre or kilometre label.
 */
package com.lc.yongyuapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.base.app.common.base.BaseRcvAdapter;
import com.base.app.common.base.BaseViewHolder;
import com.lc.yongyuapp.R;
import com.lc.yongyuapp.activity.zhensuo.DistanceDetailsActivity;
import com.lc.yongyuapp.mvp.model.CompanyListData;

import java.util.List;

public class DistanceAdapter extends BaseRcvAdapter<CompanyListData.DataBean.ListBean> {
    public DistanceAdapter(Context context, List<CompanyListData.DataBean.ListBean> list) {
        super(context, R.layout.distance_list_item, list);
    }

    @Override
    public void convert(BaseViewHolder holder, int position, CompanyListData.DataBean.ListBean data) {
        // An empty picurl shows the ic_zhanwei image instead of loading a URL.
        if (data.getPicurl().equals("")) {
            holder.setImageView(R.id.iv_jigoupc, R.mipmap.ic_zhanwei);
        } else {
            holder.setImageView(R.id.iv_jigoupc, data.getPicurl());
        }
        holder.setText(R.id.tv_jigouname, data.getName());
        holder.setText(R.id.tv_address_detail, data.getAddress());
        holder.setText(R.id.tv_distance, toKm(data.getDistance()));
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, DistanceDetailsActivity.class);
            mContext.startActivity(intent.putExtra("ID",data.getId()));
        });
    }

    /**
     * Treats the text as whole metres. For example, "1500" gives "1km" because integer division
     * drops the remainder, and "999" gives "999m". A decimal such as "12.5", a non-numeric value
     * or null makes parseInt throw, so the catch returns a fixed fallback label.
     */
    private String toKm(String distance) {
        String temp = null;
        try {
            int iDistance = Integer.parseInt(distance);
            if (iDistance >= 1000) {
                temp = iDistance / 1000 + "km";
            } else {
                temp = iDistance + "m";
            }
        } catch (Exception e) {
            Log.e("DistanceAdapter: ", e.getMessage());
            temp = "未知";
        }
        return temp;
    }
}
