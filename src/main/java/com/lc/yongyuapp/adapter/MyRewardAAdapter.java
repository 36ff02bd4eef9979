/*
 * Shows reward records grouped by date. Each outer row from my_reward_item carries a date label
 * and its own vertical RecyclerView, which lists that group's item entries through
 * MyRewardAAdapter2. The outer list is kept by reference, and setList replaces it and redraws all
 * rows.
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
import com.lc.yongyuapp.mvp.model.mine.MyAwardData;

import java.util.ArrayList;
import java.util.List;

public class MyRewardAAdapter extends RecyclerView.Adapter<MyRewardAAdapter.ViewHolder>{
    public Context context;
    public List<MyAwardData.DataList> list=new ArrayList<>();

    public MyRewardAAdapter(Context context, List<MyAwardData.DataList> list){
        this.context=context;
        this.list=list;
    }

    public void setList(List<MyAwardData.DataList> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.my_reward_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tv_time.setText(list.get(position).date);
        // A fresh LinearLayoutManager and inner adapter are set on every bind because the holder
        // may be recycled from another date group. Without this, the row would keep showing that
        // group's items.
        holder.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The inner adapter shares this adapter's context and takes the group's item list as is.
        // An empty list gives an empty nested view.
        holder.recyclerView.setAdapter(new MyRewardAAdapter2(context,list.get(position).item));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        RecyclerView recyclerView;
        TextView tv_time;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            recyclerView=itemView.findViewById(R.id.recyclerView);
            tv_time=itemView.findViewById(R.id.tv_time);
        }
    }
}
