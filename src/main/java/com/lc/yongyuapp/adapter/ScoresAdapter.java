/*
 * Shows points records in item_scores rows through BaseRcvAdapter, copying each record's text,
 * time and display value straight into three text views with no formatting.
 */
package com.lc.yongyuapp.adapter;

import android.content.Context;

import com.base.app.common.base.BaseRcvAdapter;
import com.base.app.common.base.BaseViewHolder;
import com.lc.yongyuapp.R;
import com.lc.yongyuapp.mvp.model.list.PointsListData;

import java.util.List;

public class ScoresAdapter extends BaseRcvAdapter<PointsListData.DataBean.InfolistBean> {
    public ScoresAdapter(Context context, List<PointsListData.DataBean.InfolistBean> datas) {
        super(context, R.layout.item_scores, datas);
    }

    @Override
    public void convert(BaseViewHolder holder, int position, PointsListData.DataBean.InfolistBean item) {
        // integral_show is displayed as given, so any sign or unit must already be part of the
        // string.
        holder.setText(R.id.tv_jiaoyi_name,item.integral_text);
        holder.setText(R.id.tv_time,item.integral_atime);
        holder.setText(R.id.tv_integral,item.integral_show);
    }
}
