/*
 * Lists CategoryData entries by title in company_item rows. A tap hands the entry's title and
 * orderid to the onCompanyNameClick callback, which must be set through setOnCompanyNameClick
 * before any row is tapped.
 */
package com.lc.yongyuapp.adapter;

import android.content.Context;

import com.base.app.common.base.BaseRcvAdapter;
import com.base.app.common.base.BaseViewHolder;
import com.lc.yongyuapp.R;
import com.lc.yongyuapp.mvp.model.list.CategoryData;

import java.util.List;

public class CompanyAdapter extends BaseRcvAdapter<CategoryData.DataBean> {
    private onCompanyNameClick onCompanyNameClick;

    public CompanyAdapter(Context context, List<CategoryData.DataBean> list) {
        super(context, R.layout.company_item, list);
    }

    @Override
    public void convert(BaseViewHolder holder, int position, CategoryData.DataBean data) {
        holder.setText(R.id.tv_name, data.title);
        holder.itemView.setOnClickListener(v -> {
            // The id given to the callback is the entry's orderid, not the row position.
            onCompanyNameClick.chooseCompanyNameClick(data.title, data.orderid);
        });
    }

    public interface onCompanyNameClick {
        void chooseCompanyNameClick(String chooseString, int id);
    }

    public void setOnCompanyNameClick(onCompanyNameClick onCompanyNameClick) {
        this.onCompanyNameClick = onCompanyNameClick;
    }


}
