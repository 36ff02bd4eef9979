package com.lc.yongyuapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lc.yongyuapp.R;
import com.lc.yongyuapp.mvp.model.mine.VipInfoData;

import java.util.List;

/**
 * Member level list of SelectEstateDialog; the level titled like the current choice is highlighted.
 */
public abstract class SelectVipAdapter extends RecyclerView.Adapter<SelectTimeAdapter.ViewHolder> {
    public Context context;
    public List<VipInfoData.VipBean> list;
    private final String title;

    public SelectVipAdapter(Context context, List<VipInfoData.VipBean> list, String title) {
        this.context = context;
        this.list = list;
        this.title = title;
    }

    public void setList(List<VipInfoData.VipBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public SelectTimeAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SelectTimeAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.select_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SelectTimeAdapter.ViewHolder holder, int position) {
        VipInfoData.VipBean item = list.get(position);
        holder.bind(item.title, title.equals(item.title));
        holder.itemView.setOnClickListener(v -> onSelect(item));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    protected abstract void onSelect(VipInfoData.VipBean bean);
}
