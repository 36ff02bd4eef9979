/*
 * Binds a list of reward records into rows of the team_reward2_item layout, showing each record's
 * title, creation time and an amount with a plus or minus sign. setList swaps in a whole new list
 * and redraws every row, while getItemCount and onBindViewHolder read whichever list is current.
 */
package com.lc.yongyuapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lc.yongyuapp.R;
import com.lc.yongyuapp.mvp.model.mine.DataList;

import java.util.ArrayList;
import java.util.List;

public class TeamRewardAdapter2 extends RecyclerView.Adapter<TeamRewardAdapter2.ViewHolder> {
    public Context context;


    public List<DataList.ItemList> list = new ArrayList<>();

    /**
     * Keeps the caller's list reference rather than a copy, so later edits to that list appear
     * only after another notify call; the list must be non-null because getItemCount calls size()
     * on it.
     */
    public void setList(List<DataList.ItemList> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Replaces the empty default list with the given one, so that default no longer covers a null
     * argument.
     */
    public TeamRewardAdapter2(Context context, List<DataList.ItemList> list) {
        this.context = context;
        this.list = list;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With attachToRoot false the parent supplies layout params, but RecyclerView itself adds
        // the row.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.team_reward2_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.tv_title.setText(list.get(position).title);
        holder.tv_time.setText(list.get(position).create_time);
        // Type "1" gives a plus sign and any other value a minus, so type "2" with number 50 shows
        // "-50"; type must be non-null because equals is called on it.
        if (list.get(position).type.equals("1")) {
            holder.tv_price.setText("+" + list.get(position).number);
        } else {
            holder.tv_price.setText("-" + list.get(position).number);
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title;
        TextView tv_time;
        TextView tv_price;


        public ViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_price = itemView.findViewById(R.id.tv_price);
        }
    }
}
