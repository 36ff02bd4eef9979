/*
 * Groups contribution records by date in my_reward_item rows. Each row shows a date and a nested
 * RecyclerView whose MyContributionAdapter2 lists that date's entries. setList replaces the stored
 * list reference and calls notifyDataSetChanged so every row is rebound.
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
import com.lc.yongyuapp.mvp.model.mine.MyGongData;

import java.util.ArrayList;
import java.util.List;

public class MyContributionAdapter extends RecyclerView.Adapter<MyContributionAdapter.ViewHolder> {
    public List<MyGongData.DataList> list = new ArrayList<>();
    public Context context;

    public MyContributionAdapter(Context context, List<MyGongData.DataList> list) {
        this.context = context;
        // The caller's list is kept by reference, not copied, so later changes to it are what
        // getItemCount and binding see.
        this.list = list;
    }

    public void setList(List<MyGongData.DataList> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyContributionAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_reward_item, parent, false);
        return new MyContributionAdapter.ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.tv_time.setText(list.get(position).date);
        // Each bind creates a new LinearLayoutManager and MyContributionAdapter2, so a recycled
        // row keeps nothing from the date group it showed before.
        holder.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        holder.recyclerView.setAdapter(new MyContributionAdapter2(context, list.get(position).list));

    }

    @Override
    public int getItemCount() {
        // Counts date groups, not the individual entries inside them.
        return list.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;
        TextView tv_time;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            recyclerView=itemView.findViewById(R.id.recyclerView);
            tv_time=itemView.findViewById(R.id.tv_time);

        }
    }
}
