/*
 * Fixed-layout list of points records. Each team_reward2_item row shows one record's
 * integral_text, integral_atime and integral_show, taken from the list passed to the constructor.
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
import com.lc.yongyuapp.mvp.model.mine.IntegralListData;

import java.util.List;

//会员积分: the records of one day inside an IntegrateAdapter row
public class IntegrateAdapter2 extends RecyclerView.Adapter<IntegrateAdapter2.ViewHolder> {
    public Context context;
    public List<IntegralListData.ListList> list;

    public IntegrateAdapter2(Context context, List<IntegralListData.ListList> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.team_reward2_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Values are set as given, and a null field shows as empty text.
        holder.tv_title.setText(list.get(position).integral_text);
        holder.tv_time.setText(list.get(position).integral_atime);
        // integral_show already carries its sign.
        holder.tv_price.setText(list.get(position).integral_show);
    }

    @Override
    public int getItemCount() {
        // The caller's list is read directly, so changes the caller makes show after a notify
        // call; the list must not be null.
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title, tv_time, tv_price;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // The three views are looked up once per holder, so binding a recycled row only sets
            // text.
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_price = itemView.findViewById(R.id.tv_price);
        }
    }
}
