/*
 * Lists the individual MyAwardData.ItemList entries of one reward group, each in a my_reward2_item
 * row with title, note, signed amount and time. MyRewardAAdapter creates one instance per date
 * group and hands it that group's list. setList can later replace the list and redraw every row.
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
import com.lc.yongyuapp.mvp.model.mine.MyAwardData;

import java.util.ArrayList;
import java.util.List;

public class MyRewardAAdapter2 extends RecyclerView.Adapter<MyRewardAAdapter2.ViewHolder>{
    public Context context;
    public List<MyAwardData.ItemList> list=new ArrayList<>();

    public MyRewardAAdapter2(Context context, List<MyAwardData.ItemList> list){
        this.context=context;
        this.list=list;
    }

    public void setList(List<MyAwardData.ItemList> list) {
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
        holder.tv_note.setText(list.get(position).note);
        holder.tv_title.setText(list.get(position).title);
        // The sign depends only on type. "1" prints the number with a plus, e.g. number 20 gives
        // "+20", and every other type prints a minus, giving "-20". type must be non-null, since
        // equals is called on it.
        if (list.get(position).type.equals("1")){
            holder.tv_price.setText("+"+list.get(position).number);
        }else {
            holder.tv_price.setText("-"+list.get(position).number);
        }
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
