/*
 * Binds order summaries to adapter_item rows through BaseRcvAdapter. Each row shows the first
 * product of its order, a total that depends on the order type, and action buttons that depend on
 * the order state. Row taps open OrderDetailsActivity with the order id. The confirm, delete and
 * buy-again actions go to the OnItemClick listener, which must be set through setListener before
 * those buttons are tapped. wpay orders build an OrderCancleData snapshot and open QuxiaoActivity
 * with it, and the logistics button opens a dialog with the logistics number and name.
 */
package com.lc.yongyuapp.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.base.app.common.base.BaseRcvAdapter;
import com.base.app.common.base.BaseViewHolder;
import com.lc.yongyuapp.R;
import com.lc.yongyuapp.activity.order.OrderDetailsActivity;
import com.lc.yongyuapp.activity.order.QuxiaoActivity;
import com.lc.yongyuapp.mvp.model.OrderCancleData;
import com.lc.yongyuapp.mvp.model.mine.OrderListData;
import com.lc.yongyuapp.view.dialog.LeaveMessageSucceedDialog;

import java.util.List;

public class OrderAdapter extends BaseRcvAdapter<OrderListData.Data.Info> {
    OrderCancleData data;
    private OnItemClick listener;

    public void setListener(OnItemClick listener) {
        this.listener = listener;
    }

    public OrderAdapter(Context context, List<OrderListData.Data.Info> data) {
        super(context, R.layout.adapter_item, data);
    }

    @Override
    public void convert(BaseViewHolder holder, final int position, OrderListData.Data.Info item) {
        // Only the first product of each order is shown, so product_list must hold at least one
        // entry or get(0) throws IndexOutOfBoundsException.
        holder.setImageView(R.id.iv_product_bg, item.getProduct_list().get(0).getGoods_logo(), R.mipmap.ic_zhanwei);
        holder.setText(R.id.tv_time, item.getOrder_atime());
        holder.setText(R.id.tv_state_name, item.getOrder_state_name());
        holder.setText(R.id.tv_name, item.getProduct_list().get(0).getGoods_name());
        holder.setText(R.id.tv_guige, item.getProduct_list().get(0).getAttr_val());
        holder.setText(R.id.tv_num, item.getProduct_list().get(0).getGoods_num());
        // Type 1 always shows the ll_money row with the integral total plus the 积分 suffix, e.g.
        // integral 200 gives "200积分". Type 2 shows a money total only when show_money is "1".
        switch (item.getType()) {
            case 1:
                holder.itemView.findViewById(R.id.ll_money).setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_right, "兑换下单时间:");
                holder.setText(R.id.tv_sum, item.getOrder_integral() + "积分");
                break;
            case 2:
                // show_money must be non-null for type 2 orders, since equals is called on it.
                if (item.getShow_money().equals("1")) {
                    holder.itemView.findViewById(R.id.ll_money).setVisibility(View.VISIBLE);
                    holder.setText(R.id.tv_sum, "￥ " + item.getOrder_money());
                } else {
                    holder.itemView.findViewById(R.id.ll_money).setVisibility(View.GONE);
                }
                holder.setText(R.id.tv_right, "需求下单时间:");
                break;
        }
        // Listeners are set on every bind so that a recycled row acts on the item it now shows,
        // not the one it held before.
        holder.itemView.setOnClickListener(v -> {
            Intent in = new Intent(mContext, OrderDetailsActivity.class).putExtra("PARAM", item.getOrder_id());
            mContext.startActivity(in);
        });
        // The confirm tap is forwarded to the listener with the whole order.
        holder.itemView.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            listener.completeOrder(item);
        });
        holder.itemView.findViewById(R.id.tv_order_num).setOnClickListener(v -> {
            // The dialog shows the logistics number and name. The right button and the close image
            // both only dismiss it.
            LeaveMessageSucceedDialog.Builder builder = new LeaveMessageSucceedDialog.Builder(mContext);
            builder.setTitle("物流单号");
            builder.setOrderNumListener(item.getOrder_wl_id());
            builder.setContext(item.getOrder_wl_name());
            builder.setRightButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            //关闭  imageview
            builder.setCloseIm(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            builder.create().show();
        });
        // order_state decides which of the three action views are visible and what tv_cancel_order
        // says and does.
        switch (item.getOrder_state()) {
            case "wpay":/*未支付*/
                holder.setText(R.id.tv_cancel_order, "取消订单");
                holder.getView(R.id.tv_cancel_order).setVisibility(View.VISIBLE);
                holder.getView(R.id.tv_order_num).setVisibility(View.GONE);
                holder.getView(R.id.tv_confirm).setVisibility(View.GONE);
                // A new snapshot is built on each bind and captured by the cancel click below, so
                // each row passes its own order.
                OrderCancleData data = new OrderCancleData();
                data.setAttr_val(item.getProduct_list().get(0).getAttr_val());
                // The order id is taken from the first product entry.
                data.setOrder_id(item.getProduct_list().get(0).getOrder_id());
                // Type 1 carries the integral total and order type "1". Every other type carries
                // the money total and order type "2".
                if (item.getType() == 1) {
                    data.setGoods_allmoney(item.getOrder_integral());
                    data.setOrder_type("1");
                } else {
                    data.setOrder_type("2");
                    data.setGoods_allmoney(item.getOrder_money());
                }
                data.setShow_money(item.getShow_money());
                data.setGoods_num(item.getProduct_list().get(0).getGoods_num());
                data.setOrder_state_name(item.getOrder_state_name());
                data.setGoods_name(item.getProduct_list().get(0).getGoods_name());
                data.setGoods_logo(item.getProduct_list().get(0).getGoods_logo());
                data.setOrder_atime(item.getOrder_atime());
                holder.itemView.findViewById(R.id.tv_cancel_order).setOnClickListener(v -> {
                    Intent intent = new Intent(mContext, QuxiaoActivity.class).putExtra("PARAM", data);
                    mContext.startActivity(intent);
                });
                break;
            // Only in this state is tv_cancel_order hidden; the other states show it again.
            case "wget":
                holder.itemView.findViewById(R.id.tv_cancel_order).setVisibility(View.GONE);
                holder.getView(R.id.tv_order_num).setVisibility(View.VISIBLE);
                holder.getView(R.id.tv_confirm).setVisibility(View.VISIBLE);
                break;
            case "close":/*已关闭*/
                holder.setText(R.id.tv_cancel_order, "删除订单");
                holder.getView(R.id.tv_cancel_order).setVisibility(View.VISIBLE);
                holder.getView(R.id.tv_order_num).setVisibility(View.GONE);
                holder.getView(R.id.tv_confirm).setVisibility(View.GONE);
                // In the close state, the button deletes the order through the listener.
                holder.itemView.findViewById(R.id.tv_cancel_order).setOnClickListener(v -> listener.delOrder(item));
                break;
            case "success":/*已完成*/
                holder.setText(R.id.tv_cancel_order, "再次购买");
                holder.getView(R.id.tv_cancel_order).setVisibility(View.VISIBLE);
                holder.getView(R.id.tv_order_num).setVisibility(View.GONE);
                holder.getView(R.id.tv_confirm).setVisibility(View.GONE);
                // In the success state, the button hands the order to the listener's reBuy.
                holder.itemView.findViewById(R.id.tv_cancel_order).setOnClickListener(v -> listener.reBuy(item));
                break;
        }
    }

    /**
     * Callbacks for the row actions the adapter does not handle itself. Each one receives the
     * whole order item.
     */
    public interface OnItemClick {
        void completeOrder(OrderListData.Data.Info item);

        void reBuy(OrderListData.Data.Info item);

        void delOrder(OrderListData.Data.Info item);

    }
}
