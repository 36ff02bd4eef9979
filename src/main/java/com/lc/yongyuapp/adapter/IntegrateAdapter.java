/*
 * Groups points records by date. Each outer integrate_item row shows a date and hosts a nested
 * RecyclerView whose IntegrateAdapter2 lists that date's entries. setList replaces the list
 * reference and calls notifyDataSetChanged so every row is rebound.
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
import com.lc.yongyuapp.mvp.model.mine.IntegralListData;

import java.util.ArrayList;
import java.util.List;

//会员积分
public class IntegrateAdapter extends RecyclerView.Adapter<IntegrateAdapter.ViewHolder> {
    public List<IntegralListData.DataList> list = new ArrayList<>();
    public Context context;

    public IntegrateAdapter(Context context, List<IntegralListData.DataList> list) {
        this.context = context;
        // The caller's list is stored by reference rather than copied, so getItemCount and binding
        // read whatever that list holds at the time.
        this.list = list;
    }

    public void setList(List<IntegralListData.DataList> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public IntegrateAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.integrate_item, parent, false);
        return new IntegrateAdapter.ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.tv_time.setText(list.get(position).date);
        // Each bind builds a fresh LinearLayoutManager and IntegrateAdapter2, so a recycled row's
        // inner list is fully replaced by the current date's entries.
        holder.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        holder.recyclerView.setAdapter(new IntegrateAdapter2(context, list.get(position).list));

    }

    @Override
    public int getItemCount() {
        // The count is the number of date groups, not individual records.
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
