package com.lc.yongyuapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lc.yongyuapp.R;
import com.lc.yongyuapp.mvp.model.mine.PathBean;

import java.util.List;

/**
 * Ledger type list of SelectPipelineDialog; the entry titled like the current choice is highlighted.
 */
public abstract class SelectTitleAdapter extends RecyclerView.Adapter<SelectTimeAdapter.ViewHolder> {
    public Context context;
    public List<PathBean> list;
    private final String title;

    public SelectTitleAdapter(Context context, List<PathBean> list, String title) {
        this.context = context;
        this.list = list;
        this.title = title;
    }

    public void setList(List<PathBean> list) {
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
        PathBean item = list.get(position);
        holder.bind(item.title, title.equals(item.title));
        holder.itemView.setOnClickListener(v -> onSelect(item));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    protected abstract void onSelect(PathBean bean);
}
