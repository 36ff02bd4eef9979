/*
 * Binds the same NewsData items into the same company_news_item layout as CompanyNewsAdapter. The
 * only difference is the tap target: rows open CustomerCaseDetailActivity with the item id under
 * the upper-case "ID" extra.
 */
package com.lc.yongyuapp.adapter;

import android.content.Context;
import android.content.Intent;

import com.base.app.common.base.BaseRcvAdapter;
import com.base.app.common.base.BaseViewHolder;
import com.lc.yongyuapp.R;
import com.lc.yongyuapp.activity.message.CustomerCaseDetailActivity;
import com.lc.yongyuapp.mvp.model.index.NewsData;

import java.util.List;

public class CustomerCaseAdapter extends BaseRcvAdapter<NewsData.Data.ListData> {

    public CustomerCaseAdapter(Context context, List<NewsData.Data.ListData> list) {
        super(context, R.layout.company_news_item, list);
    }

    @Override
    public void convert(BaseViewHolder holder, int position, NewsData.Data.ListData data) {
        holder.setText(R.id.tv_title, data.getTitle());
        holder.setText(R.id.tv_newscontent, data.getIntro());
        holder.setImageView(R.id.iv_newspg, data.getPicurl(), R.mipmap.ic_zhanwei);
        holder.setText(R.id.tv_time, data.getCreate_time());
        holder.itemView.setOnClickListener(v -> {

            Intent intent = new Intent(mContext, CustomerCaseDetailActivity.class);
            // Upper-case "ID", unlike "id" in CompanyNewsAdapter; the receiving activity has to
            // read this exact key.
            intent.putExtra("ID", data.getId() );
            mContext.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

}
