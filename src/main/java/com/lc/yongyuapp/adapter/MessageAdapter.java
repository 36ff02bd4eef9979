/*
 * Binds message title, content and time into message_item rows. Tapping a row opens
 * MessageDetailsActivity with the message id under "id", then notifies the shared OnItemClick.
 */
package com.lc.yongyuapp.adapter;

import android.content.Context;
import android.content.Intent;

import com.base.app.common.base.BaseRcvAdapter;
import com.base.app.common.base.BaseViewHolder;
import com.lc.yongyuapp.R;
import com.lc.yongyuapp.activity.message.MessageDetailsActivity;
import com.lc.yongyuapp.mvp.model.list.MessageData;

import java.util.List;

public class MessageAdapter extends BaseRcvAdapter<MessageData.DataBean.ListBean> {

    private OnItemClick onItemClick;

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public MessageAdapter(Context context, List<MessageData.DataBean.ListBean> list) {
        super(context, R.layout.message_item, list);
    }

    @Override
    public void convert(BaseViewHolder holder, int position, MessageData.DataBean.ListBean data) {
        holder.setText(R.id.tv_message_context, data.content);
        holder.setText(R.id.tv_message_time, data.create_time);
        holder.setText(R.id.tv_title, data.title);
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, MessageDetailsActivity.class);
            intent.putExtra("id", data.id);
            mContext.startActivity(intent);
            // onClick() runs after startActivity, and setOnItemClick must be called beforehand or the
            // tap will fail.
            onItemClick.onClick();
        });
    }

    public interface OnItemClick {
        /**
         * The callback takes no arguments, so it signals only that some row was opened, not which
         * message.
         */
        void onClick();
    }
}
