/*
 * Lists membership recharge records in member_charge_item rows with time, level, price, bonus
 * points and payment type, plus a status-driven action button. Status "1" or "4" opens
 * UploadDocumentsActivity to upload a payment voucher. Any other status opens voucherDialog over
 * the record's cover images, if there are any. The same status test appears in both the bind and
 * the click handler, so the two must change together.
 */
package com.lc.yongyuapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lc.yongyuapp.R;
import com.lc.yongyuapp.activity.mine.UploadDocumentsActivity;
import com.lc.yongyuapp.mvp.model.mine.VipInfoData;
import com.lc.yongyuapp.view.dialog.voucherDialog;

import java.util.ArrayList;
import java.util.List;

//会员充值记录
public class MemberChargeAdapter extends RecyclerView.Adapter<MemberChargeAdapter.ViewHolder> {
    public List<VipInfoData.DataList> list = new ArrayList<>();
    public Context context;

    public MemberChargeAdapter(Context context, List<VipInfoData.DataList> list) {
        this.context = context;
        this.list = list;
    }

    public void setList(List<VipInfoData.DataList> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MemberChargeAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.member_charge_item, parent, false);
        return new MemberChargeAdapter.ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.tv_create_time.setText(list.get(position).create_time);
        holder.tv_vip_title.setText("级别：" + list.get(position).vip_title);
        holder.tv_vip_pice.setText("积分：" + list.get(position).vip_price);
        holder.tv_vip_integral.setText("赠送积分：" + list.get(position).vip_integral);
        // A way of "1" shows the bank-card label; every other value shows the payment-code label.
        holder.tv_way.setText("支付类型：" + (list.get(position).way.equals("1") ? "银行卡" : "收款码"));
        // Statuses "1" and "4" get the blue upload style, "2" and "3" the gray styles. Any other
        // status matches no branch and leaves tv_shangchuan's text, background and visibility as
        // the view already had them.
        if (list.get(position).status.equals("1") || list.get(position).status.equals("4")) {
            holder.tv_shangchuan.setText("上传支付凭证");
            holder.tv_shangchuan.setVisibility(View.VISIBLE);
            holder.tv_shangchuan.setBackgroundResource(R.drawable.bg_bule_25);
        } else if (list.get(position).status.equals("2")) {
            holder.tv_shangchuan.setVisibility(View.VISIBLE);
            holder.tv_shangchuan.setBackgroundResource(R.drawable.bg_gray_25);
            holder.tv_shangchuan.setText("查看支付凭证");
        } else if (list.get(position).status.equals("3")) {
            holder.tv_shangchuan.setVisibility(View.VISIBLE);
            holder.tv_shangchuan.setBackgroundResource(R.drawable.bg_gray_25);
            holder.tv_shangchuan.setText("订单已完成");
        }
        // The handler reads list.get(position) when tapped, using the position captured at bind
        // time.
        holder.tv_shangchuan.setOnClickListener(v -> {
            if (list.get(position).status.equals("1") || list.get(position).status.equals("4")) {
                // The record's id goes under the "id" extra.
                context.startActivity(new Intent(context, UploadDocumentsActivity.class).putExtra("id",list.get(position).id));
            } else {
                // Every status other than "1" and "4" reaches this branch. An empty cover list
                // makes the tap do nothing.
                if (list.get(position).cover.size() != 0) {
                    voucherDialog dialog = new voucherDialog(context, list.get(position).cover, new voucherDialog.TishiDialogListener() {
                    });
                    dialog.show();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_shangchuan, tv_create_time, tv_vip_title, tv_vip_pice, tv_vip_integral, tv_way;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_shangchuan = itemView.findViewById(R.id.tv_shangchuan);
            tv_create_time = itemView.findViewById(R.id.tv_create_time);
            tv_vip_title = itemView.findViewById(R.id.tv_vip_title);
            tv_vip_pice = itemView.findViewById(R.id.tv_vip_pice);
            tv_vip_integral = itemView.findViewById(R.id.tv_vip_integral);
            tv_way = itemView.findViewById(R.id.tv_way);

        }
    }
}
