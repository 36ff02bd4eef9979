/*
 * Shows a flat list of MyGongData.ItemList entries as RecyclerView rows inflated from
 * my_reward2_item, one row per entry with four text fields. The list is held by reference: setList
 * swaps it and redraws every row, and getItemCount reads its size, so the list must not be null.
 */
package com.lc.yongyuapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lc.yongyuapp.R;
import com.lc.yongyuapp.mvp.model.mine.MyGongData;

import java.util.ArrayList;
import java.util.List;

public class MyContributionAdapter2 extends RecyclerView.Adapter<MyContributionAdapter2.ViewHolder>{
    public Context context;
    /**
     * The empty ArrayList is only a default. The constructor replaces it with the caller's list,
     * which is kept by reference and not copied.
     */
    public List<MyGongData.ItemList> list=new ArrayList<>();

    public MyContributionAdapter2(Context context, List<MyGongData.ItemList> list){
        this.context=context;
        this.list=list;
    }

    public void setList(List<MyGongData.ItemList> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.my_reward2_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // path is shown in tv_note and note in tv_title.
        holder.tv_note.setText(list.get(position).path);
        holder.tv_title.setText(list.get(position).note);
        // The amount always gets a plus sign, e.g. gong "3" is shown as "+3".
        holder.tv_price.setText("+"+list.get(position).gong);
        holder.tv_time.setText(list.get(position).create_time);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        TextView tv_title;
        TextView tv_note;
        TextView tv_price;
        TextView tv_time;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_title=itemView.findViewById(R.id.tv_title);
            tv_note=itemView.findViewById(R.id.tv_note);
            tv_price=itemView.findViewById(R.id.tv_price);
            tv_time=itemView.findViewById(R.id.tv_time);
        }
    }
}
