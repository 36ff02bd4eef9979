/*
 * Binds each saved address to an address_item row and turns its buttons into actions. Remove asks
 * for confirmation through RemoveAddressDialog before calling OnItemClick.onDel. Edit opens
 * AddNewAddressActivity with the address id under the "PARAM" extra. The check button reports the
 * row through onDefault and then onChoose. One listener from setListener serves every row, so it
 * must be set before a user taps remove or the check button.
 */
package com.lc.yongyuapp.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.base.app.common.base.BaseRcvAdapter;
import com.base.app.common.base.BaseViewHolder;
import com.lc.yongyuapp.R;
import com.lc.yongyuapp.activity.address.AddNewAddressActivity;
import com.lc.yongyuapp.mvp.model.mine.UserAddressData;
import com.lc.yongyuapp.view.dialog.RemoveAddressDialog;

import java.util.List;

public class AddressAdapter extends BaseRcvAdapter<UserAddressData.DataBean.ListBean> {

    private OnItemClick listener;

    public void setListener(OnItemClick listener) {
        this.listener = listener;
    }

    public AddressAdapter(Context context, List<UserAddressData.DataBean.ListBean> list) {
        super(context, R.layout.address_item, list);
    }

    @Override
    public void convert(BaseViewHolder holder, int position, UserAddressData.DataBean.ListBean data) {
        holder.setText(R.id.tv_name, data.getUser_name());
        holder.setText(R.id.tv_phone, data.getUser_phone());
        // The province is dropped when it equals the city, so a record whose province and city
        // share a name shows city + area + street text once. Otherwise all four parts are joined
        // with no separator.
        holder.setText(R.id.tv_address, (data.getAddress_province().equals(data.getAddress_city()) ? "" : data.getAddress_province()) + data.getAddress_city() + data.getAddress_area() + data.getAddress_text());
        holder.itemView.findViewById(R.id.tv_remove).setOnClickListener(v -> {
            showRemoveDialog(data);
        });
        holder.itemView.findViewById(R.id.tv_medit).setOnClickListener(v -> {
            Intent intent = new Intent(mContext, AddNewAddressActivity.class);
            mContext.startActivity(intent.putExtra("PARAM", data.getId()));
        });

        // Only an address_default of exactly 1 marks the button selected. The state is set on
        // every bind, so a recycled row does not keep the previous record's state.
        holder.getView(R.id.iv_check_button).setSelected(data.getAddress_default() == 1);
        holder.getView(R.id.iv_check_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onDefault runs before onChoose for the same record.
                listener.onDefault(data);
                listener.onChoose(data);
            }
        });
    }

    private void showRemoveDialog(UserAddressData.DataBean.ListBean data) {
        RemoveAddressDialog.Builder builder = new RemoveAddressDialog.Builder(mContext);
        builder.setTitle("提示");
        builder.setContent("确定要删除地址信息吗？");
        builder.setLeftButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setRightButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // onDel is reached only from the confirm button; cancel just dismisses, so nothing
                // is reported unless the user confirms.
                listener.onDel(data);
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public interface OnItemClick {
        void onChoose(UserAddressData.DataBean.ListBean bean);

        void onDel(UserAddressData.DataBean.ListBean bean);

        void onDefault(UserAddressData.DataBean.ListBean bean);
    }
}
