/*
 * Cancels an order after the user gives a reason. onInit reads the OrderCancleData passed as
 * "PARAM", fills the order summary, and picks money or points display from the order type string.
 * Submit sends the order id and the typed reason to the presenter's cancelOrder. A success arrives
 * in onOrderCancel, which posts an EventBus message and closes the screen. The other callbacks
 * come from the shared OrderListView interface.
 */
package com.lc.yongyuapp.activity.order;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.utils.ToastUtils;
import com.bumptech.glide.Glide;
import com.lc.yongyuapp.R;
import com.lc.yongyuapp.activity.message.EventMessage;
import com.lc.yongyuapp.mvp.model.OrderCancleData;
import com.lc.yongyuapp.mvp.model.common.MsgData;
import com.lc.yongyuapp.mvp.model.mine.OrderListData;
import com.lc.yongyuapp.mvp.presenter.OrderListPresenter;
import com.lc.yongyuapp.mvp.view.OrderListView;

import org.greenrobot.eventbus.EventBus;

public class QuxiaoActivity extends BaseRxActivity<OrderListPresenter> implements OrderListView {
    private TextView tv_submit;
    private EditText et_input;
    private OrderListData.Data.Info orderInfo;
    private OrderCancleData data;
    private LinearLayout ll_money;
    TextView tv_right1;
    @Override
    protected void onInit(Bundle savedInstanceState) {
        // The extra must be present, since every field below is read from it without a check.
        data= (OrderCancleData)getIntent().getSerializableExtra("PARAM");
        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText("取消订单");
        tv_submit = findViewById(R.id.tv_submit);

        et_input = findViewById(R.id.et_input);
        TextView tv_time = findViewById(R.id.tv_time);
        TextView tv_status = findViewById(R.id.tv_status);
        ImageView iv_product_bg = findViewById(R.id.iv_product_bg);
        TextView tv_name = findViewById(R.id.tv_name);
        TextView tv_guige = findViewById(R.id.tv_guige);
        TextView tv_num = findViewById(R.id.tv_num);
        TextView tv_sum = findViewById(R.id.tv_sum);
        ll_money = findViewById(R.id.ll_money);
        tv_right1 = findViewById(R.id.tv_right1);
        tv_time.setText(data.getOrder_atime());
        tv_status.setText(data.getOrder_state_name());
                tv_name.setText(data.getGoods_name());
        tv_guige.setText(data.getAttr_val());
        tv_num.setText(data.getGoods_num());
        // The type is a string; the detail screen writes it from its int type, giving "1" or "2".
        // Any other value matches no case and leaves the money row and labels as the layout has
        // them.
        switch (data.getOrder_type()) {
            case "2":
                // The money total is shown only when show_money is exactly "1".
                if (data.getShow_money().equals("1")){
                    ll_money.setVisibility(View.VISIBLE);
                    tv_sum.setText(data.getGoods_allmoney()+"元");
                }else {
                    ll_money.setVisibility(View.GONE);
                }
                tv_right1.setText("需求下单时间:");
                break;
            case "1":
                ll_money.setVisibility(View.VISIBLE);
                tv_right1.setText("积分下单时间:");
                tv_sum.setText(data.getGoods_allmoney()+"积分");
                break;

        }
        Glide.with(mContext).load(data.getGoods_logo()).into(iv_product_bg);
        bindEvent();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_quxiao;
    }

    @Override
    protected OrderListPresenter bindPresenter() {
        return new OrderListPresenter(this, this);
    }

    private void bindEvent() {
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        tv_submit.setOnClickListener(v -> {

                // The reason is sent as typed, even when empty; the result comes back to
                // onOrderCancel or onFail.
                mPresenter.cancelOrder(data.getOrder_id(),et_input.getText().toString());


        });
    }


    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarDarkFont(true, 0.2f).fitsSystemWindows(true)
                .statusBarColor(R.color.blue_dark)
                .statusBarDarkFont(true).init();
    }

    /**
     * Left empty because this screen never asks for a list.
     */
    @Override
    public void onGetOrderList(OrderListData data) {

    }

    /**
     * A successful cancel posts a message for the listeners and closes, returning past the detail
     * screen, which already finished itself.
     */
    @Override
    public void onOrderCancel(MsgData data) {
        EventBus.getDefault().post(new EventMessage("发送"));
        finish();
    }

    @Override
    public void onOrderComplete(MsgData data) {
        EventBus.getDefault().post(new EventMessage("发送消息"));
        finish();
    }

    @Override
    public void onOrderDelete(MsgData data) {
        refresh();

    }

    @Override
    public void onFail(String msg) {
        ToastUtils.showShort(msg);
    }

    /**
     * Tells the order lists to reload, then closes this screen.
     */
    private void refresh() {
        EventBus.getDefault().post(new EventMessage("刷新"));
        finish();
    }
}
