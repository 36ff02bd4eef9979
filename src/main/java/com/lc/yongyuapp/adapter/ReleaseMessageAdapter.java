/*
 * Lists news items in release_message_item rows through BaseRcvAdapter, each with a title, intro,
 * time and cover image. Each row offers three actions keyed by the item id. Edit opens
 * InformationReleaseActivity, and tapping the row opens CustomerCaseDetailActivity. Remove is
 * handed to the OnClick callback, which must be set with setOnClick before a remove tap.
 */
package com.lc.yongyuapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.base.app.common.base.BaseRcvAdapter;
import com.base.app.common.base.BaseViewHolder;
import com.base.app.common.utils.StringUtils;
import com.lc.yongyuapp.R;
import com.lc.yongyuapp.activity.message.CustomerCaseDetailActivity;
import com.lc.yongyuapp.activity.message.InformationReleaseActivity;
import com.lc.yongyuapp.mvp.model.index.NewsData;

import java.util.List;

public class ReleaseMessageAdapter extends BaseRcvAdapter<NewsData.Data.ListData>{


    private OnClick onClick;

    public void setOnClick(OnClick onClick) {
        this.onClick = onClick;
    }

    public ReleaseMessageAdapter(Context context, List<NewsData.Data.ListData> datas) {
        super(context, R.layout.release_message_item, datas);
    }

    @Override
    public void convert(BaseViewHolder holder, int position, final NewsData.Data.ListData item) {
        holder.setText(R.id.tv_name,item.getTitle());
        holder.setText(R.id.tv_content,item.getIntro());
        holder.setText(R.id.tv_time,item.getCreate_time());
        // When picurl is empty, the video url is passed to the image loader instead, along with
        // the ic_zhanwei mipmap.
        holder.setImageView(R.id.iv_bg, StringUtils.isEmpty(item.getPicurl())?item.getVideourl():item.getPicurl(),R.mipmap.ic_zhanwei);

        holder.getView(R.id.tv_medit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, InformationReleaseActivity.class).putExtra("ID",item.getId()));
            }
        });
        holder.getView(R.id.tv_remove).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removal itself is left to the callback. The adapter only passes the id and does
                // not change its list.
                onClick.onRemove(item.getId());

            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, CustomerCaseDetailActivity.class).putExtra("ID",item.getId()));

            }
        });

    }

    public interface OnClick {
        void onRemove(String id);
    }

}
