/*
 * Shows team reward records grouped by date. Each outer my_reward_item row holds a date label and
 * a nested vertical RecyclerView whose adapter is a TeamRewardAdapter2 built on that group's item
 * list. The outer list is kept by reference, and setList swaps it and redraws every row.
 */
package com.lc.yongyuapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lc.yongyuapp.R;
import com.lc.yongyuapp.mvp.model.mine.DataList;

import java.util.ArrayList;
import java.util.List;

public class TeamRewardAdapter extends RecyclerView.Adapter<TeamRewardAdapter.ViewHolder> {
    public Context context;
    public List<DataList> list = new ArrayList<>();

    public TeamRewardAdapter(Context context, List<DataList> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Passing null here would make getItemCount throw on the next layout pass.
     */
    public void setList(List<DataList> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_reward_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tv_time.setText(list.get(position).date);
        // The layout manager and nested adapter are replaced on every bind, because a recycled
        // holder would otherwise keep the previous group's items.
        holder.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        holder.recyclerView.setAdapter(new TeamRewardAdapter2(context, list.get(position).item));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;
        TextView tv_time;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.recyclerView);
            tv_time = itemView.findViewById(R.id.tv_time);
        }
    }
}
