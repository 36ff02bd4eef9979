/*
 * Shows NewsData list items in company_news_item rows with title, intro, picture and creation
 * time. Tapping a row opens CaseDetailActivity, passing the item's id under the lower-case "id"
 * extra.
 */
package com.lc.yongyuapp.adapter;

import android.content.Context;
import android.content.Intent;

import com.base.app.common.base.BaseRcvAdapter;
import com.base.app.common.base.BaseViewHolder;
import com.lc.yongyuapp.R;
import com.lc.yongyuapp.activity.message.CaseDetailActivity;
import com.lc.yongyuapp.mvp.model.index.NewsData;

import java.util.List;

public class CompanyNewsAdapter extends BaseRcvAdapter<NewsData.Data.ListData> {

    public CompanyNewsAdapter(Context context, List<NewsData.Data.ListData> list) {
        super(context, R.layout.company_news_item, list);
    }

    @Override
    public void convert(BaseViewHolder holder, int position, NewsData.Data.ListData data) {
        holder.setText(R.id.tv_title, data.getTitle());
        holder.setText(R.id.tv_newscontent, data.getIntro());
        // ic_zhanwei is passed along with picurl as the fallback image for the picture view.
        holder.setImageView(R.id.iv_newspg, data.getPicurl(), R.mipmap.ic_zhanwei);
        holder.setText(R.id.tv_time, data.getCreate_time());
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, CaseDetailActivity.class);
            // The key here is lower-case "id", while CustomerCaseAdapter sends "ID" to its detail
            // screen, so the two keys are not interchangeable.
            intent.putExtra("id", data.getId());
            mContext.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
