/*
 * Binds product records into rows of the product_zone_item layout, showing points, title, spec
 * with intro, and a rounded image loaded by Glide. Tapping the spec text opens ProductsActivity
 * with the record's id and title. Tapping the ll_dui area passes the record to onSelect, which
 * each concrete subclass supplies. setList replaces the list and redraws every row.
 */
package com.lc.yongyuapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.lc.yongyuapp.R;
import com.lc.yongyuapp.activity.product.ProductsActivity;
import com.lc.yongyuapp.mvp.model.mine.MyProductData;

import java.util.ArrayList;
import java.util.List;

public abstract class ZhenSuoAdapter extends RecyclerView.Adapter<ZhenSuoAdapter.ViewHolder> {
    public Context context;


    public List<MyProductData.DataBean.ListBean> list = new ArrayList<>();

    public void setList(List<MyProductData.DataBean.ListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public ZhenSuoAdapter(Context context, List<MyProductData.DataBean.ListBean> list) {
        this.context = context;
        this.list = list;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A null root drops the layout params of the item's root view, so the layout manager's
        // default params are used instead.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_zone_item, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Appending "" turns the value into text; if integral is an int, passing it directly would
        // pick the resource-id overload of setText.
        holder.tv_money.setText(list.get(position).integral + "");
        holder.tv_title.setText(list.get(position).title);
        holder.tv_attr_val.setText("规格：" + list.get(position).attr_val + " \n" + list.get(position).intro);
        // RoundedCorners takes its radius in pixels, and the ic_pg1 mipmap is shown if the image
        // load fails.
        RequestOptions options = RequestOptions.bitmapTransform(
                new RoundedCorners(10));
        Glide.with(context).load(list.get(position).picurl).apply(options).error(R.mipmap.ic_pg1).into(holder.iv);

        // Listeners are set again on every bind, replacing those left from the item this row
        // showed before.
        holder.tv_attr_val.setOnClickListener(v -> {
            context.startActivity(new Intent(context, ProductsActivity.class)
                    .putExtra("goods_id", list.get(position).id)
                    .putExtra("title", list.get(position).title)
            );
        });
        holder.ll_dui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSelect(list.get(position));
            }
        });


    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Called with the record of the row whose ll_dui area was tapped.
     */
    protected abstract void onSelect(MyProductData.DataBean.ListBean bean);

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_money;
        TextView tv_title;
        TextView tv_attr_val;
        ImageView iv;
        LinearLayout ll_dui;


        public ViewHolder(View itemView) {
            super(itemView);
            tv_money = itemView.findViewById(R.id.tv_money);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_attr_val = itemView.findViewById(R.id.tv_attr_val);
            iv = itemView.findViewById(R.id.iv);
            ll_dui = itemView.findViewById(R.id.ll_dui);
        }
    }
}
