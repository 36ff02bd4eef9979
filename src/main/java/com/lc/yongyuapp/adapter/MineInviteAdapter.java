/*
 * Shows invited users in item_myinvite rows with name, phone and a circular avatar loaded by
 * Glide. When the adapter is built with types 1, each row's more button is shown. That button
 * opens MyInviteActivity2 with the user's id under "ID" and the username under "username".
 */
package com.lc.yongyuapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.base.app.common.base.BaseRcvAdapter;
import com.base.app.common.base.BaseViewHolder;
import com.bumptech.glide.Glide;
import com.lc.yongyuapp.R;
import com.lc.yongyuapp.activity.mine.MyInviteActivity2;
import com.lc.yongyuapp.mvp.model.list.InviteListData;
import com.lc.yongyuapp.utils.widget.CircleImageView;

import java.util.List;

public class MineInviteAdapter extends BaseRcvAdapter<InviteListData.DataBean.ListBean> {
    private int types;

    public MineInviteAdapter(Context context, List<InviteListData.DataBean.ListBean> list,int types) {
        super(context, R.layout.item_myinvite, list);
        this.types = types;
    }

    @Override
    public void convert(BaseViewHolder holder, int position, InviteListData.DataBean.ListBean data) {
        holder.setText(R.id.tv_name,data.username);
        holder.setText(R.id.tv_phone,data.mobile);
        CircleImageView icon = (CircleImageView) holder.itemView.findViewById(R.id.iv_avator);
        // The avatar drawable is shown as a placeholder while data.avatar loads.
        Glide.with(mContext).load(data.avatar).placeholder(R.drawable.avatar).into(icon);
        // types is fixed for the adapter, so every row takes the same branch. For values other
        // than 1, tv_more is neither shown nor given a listener, so its visibility comes from the
        // layout.
        if (types == 1) {
            holder.getView(R.id.tv_more).setVisibility(View.VISIBLE);
            holder.getView(R.id.tv_more).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, MyInviteActivity2.class);
                    intent.putExtra("ID",data.id);
                    intent.putExtra("username",data.username);
                    mContext.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

}
