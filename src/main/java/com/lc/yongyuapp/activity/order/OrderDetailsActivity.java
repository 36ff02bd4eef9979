/*
 * Shows one order's details and lets the user confirm receipt, delete, cancel or reorder it,
 * depending on its state. onInit fills the state-label map, binds the views and default click
 * handlers, then asks the presenter for the order named by the "PARAM" extra. The presenter
 * replies through onGetOrderDetail, which fills the views from the order info and the first
 * product. It stores orderId and the logistics fields that the click handlers read, and it
 * reconfigures the screen by order type and by state label. Confirm and delete go through dialogs
 * to the presenter, whose callbacks post EventBus messages and close the screen.
 */
package com.lc.yongyuapp.activity.order;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.utils.ToastUtils;
import com.bumptech.glide.Glide;
import com.lc.yongyuapp.R;
import com.lc.yongyuapp.activity.HomePageActivity;
import com.lc.yongyuapp.activity.message.EventMessage;
import com.lc.yongyuapp.mvp.model.OrderCancleData;
import com.lc.yongyuapp.mvp.model.common.MsgData;
import com.lc.yongyuapp.mvp.model.mine.OrderDetailData;
import com.lc.yongyuapp.mvp.presenter.OrderDetailPresenter;
import com.lc.yongyuapp.mvp.view.OrderDetailView;
import com.lc.yongyuapp.view.dialog.LeaveMessageSucceedDialog;
import com.lc.yongyuapp.view.dialog.RemoveOrderDialog;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class OrderDetailsActivity extends BaseRxActivity<OrderDetailPresenter> implements OrderDetailView {


    private RelativeLayout rl_order_makesure;
    private TextView tv_right1,tv_confirm,tv_order_num;
    private ConstraintLayout cl_exit_reason;
    private TextView tv_name, tv_phone, tv_address;//地址
    private TextView tv_time, tv_state;//下单时间
    private ImageView iv_product_bg;//商品图
    private TextView tv_goods_name, tv_specification, tv_num;
    private TextView tv_count_price, tv_jifen;
    private TextView tv_cancle_reason;//取消原因
    private TextView tv_remove_order;
    private TextView tv_des;
    /**
     * Set only in onGetOrderDetail, so the remove and confirm dialogs opened before the detail
     * arrives pass null.
     */
    private String orderId;
    /**
     * Logistics number and name from the last loaded detail, shown by showWlNum when the order
     * number is tapped.
     */
    private String wl_id;
    private String wl_name;
    /**
     * Maps server state codes to display labels; both the state text and the second switch in
     * onGetOrderDetail look states up here, so the two stay in step.
     */
    private Map<String, String> status = new HashMap<>();
    private LinearLayout ll_money;
    private TextView tv_box_num,tv_bottle_num;
    private RelativeLayout rl_remove_order;

    @Override
    protected void onInit(Bundle savedInstanceState) {
        // Filled before the request below is made, so the map is complete when the reply is
        // handled.
        status.put("wpay", "待审核");
        status.put("wget", "已发货");
        status.put("success", "已完成");
        status.put("close", "已取消");

        tv_order_num = findViewById(R.id.tv_order_num);
        tv_confirm = findViewById(R.id.tv_confirm);
        TextView tv_title = findViewById(R.id.tv_title);
        tv_right1 = findViewById(R.id.tv_right1);
        tv_title.setText("订单详情");
        tv_des = findViewById(R.id.tv_des);
        cl_exit_reason = findViewById(R.id.cl_exit_reason);
        tv_remove_order = findViewById(R.id.tv_remove_order);
        tv_name = findViewById(R.id.tv_name);
        tv_phone = findViewById(R.id.tv_phone);
        tv_address = findViewById(R.id.tv_address);
        tv_time = findViewById(R.id.tv_time);
        tv_state = findViewById(R.id.tv_state);
        iv_product_bg = findViewById(R.id.iv_product_bg);
        tv_goods_name = findViewById(R.id.tv_goods_name);
        tv_specification = findViewById(R.id.tv_specification);
        tv_num = findViewById(R.id.tv_num);
        tv_count_price = findViewById(R.id.tv_count_price);
        tv_jifen = findViewById(R.id.tv_jifen);
        // The cancel-reason field is bound to the view with id tv_cancle_status.
        tv_cancle_reason = findViewById(R.id.tv_cancle_status);
        tv_des = findViewById(R.id.tv_des);
        rl_remove_order = findViewById(R.id.rl_remove_order);
        rl_order_makesure = findViewById(R.id.rl_order_makesure);
        ll_money = findViewById(R.id.ll_money);
        tv_box_num = findViewById(R.id.tv_box_num);
        tv_bottle_num = findViewById(R.id.tv_bottle_num);
        // Handlers are bound before any data arrives; onGetOrderDetail later replaces the remove
        // button's handler for some states.
        bindEvent();
        // The reply arrives in onGetOrderDetail on success or in onFail with a message.
        mPresenter.getOrderDetail(getIntent().getStringExtra("PARAM"));
    }


    @Override
    protected int getLayoutResource() {
        return R.layout.activity_order_details;
    }

    @Override
    protected OrderDetailPresenter bindPresenter() {
        return new OrderDetailPresenter(this, this);
    }

    /**
     * The remove button's handler set here deletes the order; for the pending and completed states
     * onGetOrderDetail replaces it, so only the other states keep this delete action.
     */
    private void bindEvent() {

        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        tv_remove_order.setOnClickListener(v -> {
            showRemoveDialog(orderId);
        });
        tv_order_num.setOnClickListener(v->{
            showWlNum(wl_id,wl_name);
        });
        tv_confirm.setOnClickListener(v->{
            showMakeSureDialog(orderId);
        });
    }

    /**
     * Only the right button calls completeOrder; a success comes back to onOrderComplete. The left
     * button and the close icon just dismiss.
     */
    private void showMakeSureDialog(String order_id) {
        RemoveOrderDialog.Builder builder = new RemoveOrderDialog.Builder(mContext);
        builder.setContent("确认收货？");
        builder.setLeftButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setRightButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mPresenter.completeOrder(order_id);
                dialog.dismiss();
            }
        });

        builder.setCloseIm(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Shows the stored logistics number and name; they are null until a detail has been loaded.
     */
    private void showWlNum(String wl_id,String wl_name) {
        LeaveMessageSucceedDialog.Builder builder = new LeaveMessageSucceedDialog.Builder(mContext);
        builder.setTitle("物流单号");
        builder.setOrderNumListener(wl_id);
        builder.setContext(wl_name);
        builder.setRightButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.setCloseIm(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Only the right button calls deleteOrder; a success comes back to onOrderDelete, which
     * reloads the lists and closes.
     */
    private void showRemoveDialog(String order_id) {
        RemoveOrderDialog.Builder builder = new RemoveOrderDialog.Builder(mContext);
        builder.setContent("确定删除订单？");
        builder.setLeftButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setRightButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mPresenter.deleteOrder(order_id);
                dialog.dismiss();
            }
        });

        builder.setCloseIm(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }


    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Dark status bar icons over the dark blue status bar color, with the content fitted below
        // the system bars.
        mImmersionBar.statusBarDarkFont(true, 0.2f).fitsSystemWindows(true)
                .statusBarColor(R.color.blue_dark)
                .statusBarDarkFont(true).init();
    }

    @Override
    public void onGetOrderDetail(OrderDetailData data) {
        // Past this check the code expects order info to be present and the product list to have
        // at least one entry; only the first product is shown.
        if (data == null || data.getData() == null) {
            return;
        }
        wl_id = data.getData().getOrderinfo().getOrder_wl_id();
        wl_name = data.getData().getOrderinfo().getOrder_wl_name();
        Glide.with(mContext).load(data.getData().getProduct_list().get(0).getGoods_logo())
                .into(iv_product_bg);
        // Kept for the remove and confirm handlers bound in bindEvent.
        orderId = data.getData().getOrderinfo().getOrder_id();
        tv_name.setText(data.getData().getOrderinfo().getUser_name());
        tv_address.setText(data.getData().getOrderinfo().getUser_address());
        tv_phone.setText(data.getData().getOrderinfo().getUser_phone());
        tv_time.setText(data.getData().getOrderinfo().getOrder_atime());
        // A state code that is not in the map gives null here, so no label is shown; the second
        // switch below then matches none of its cases.
        tv_state.setText(status.get(data.getData().getOrderinfo().getOrder_state()));
        tv_goods_name.setText(data.getData().getProduct_list().get(0).getGoods_name());
        tv_specification.setText(data.getData().getProduct_list().get(0).getAttr_val());
        tv_num.setText("" + data.getData().getProduct_list().get(0).getGoods_num());
        // Bottles and bottles per box of the first product. A product with 0 per box has no whole
        // boxes, so all its bottles are counted as left over.
        int num = data.getData().getProduct_list().get(0).getGoods_num();
        int box = data.getData().getProduct_list().get(0).getBox_nums();
        // Type 1 shows the order's integral value as the total and as the points figure; type 2
        // shows money only when allowed and the points the order earns. Any other type matches no
        // case, so these views keep what the layout gives them.
        switch (data.getData().getOrderinfo().getType()) {

            case 1:
                ll_money.setVisibility(View.VISIBLE);
                tv_count_price.setText(data.getData().getOrderinfo().getOrder_integral()
                        + "积分");
                tv_jifen.setText(data.getData().getOrderinfo().getOrder_integral());
                tv_des.setText("取消订单，积分将原路退回");
                tv_right1.setText("兑换下单时间:");
                // The remainder gives the bottles left over after whole boxes, for example 25
                // bottles at 12 per box shows 1 bottle beside the 2 boxes below.
                tv_bottle_num.setText(mContext.getResources().getString(R.string.bottle_sum_order,
                        (box == 0 ? num : num % box)+ "")+"使用积分");
                break;
            case 2:
                // The money row appears only when show_money is exactly "1"; any other value hides
                // it.
                if (data.getData().getOrderinfo().getShow_money().equals("1")){
                    ll_money.setVisibility(View.VISIBLE);
                    tv_count_price.setText(data.getData().getOrderinfo().getOrder_money()
                            + "元");
                }else {
                    ll_money.setVisibility(View.GONE);
                }

                tv_des.setVisibility(View.VISIBLE);
                tv_right1.setText("需求下单时间:");
                // For this type the points figure is the amount earned, where type 1 shows the
                // integral the order uses.
                tv_jifen.setText(data.getData().getOrderinfo().getOrder_get_integral());
                tv_bottle_num.setText(mContext.getResources().getString(R.string.bottle_sum_order,
                        (box == 0 ? num : num % box)+ "")+"可得积分");
                break;

        }



        // Whole boxes, found by integer division. It pairs with the remainder above.
        tv_box_num.setText(mContext.getResources().getString(R.string.box_sum,
                ((box == 0 ? 0 : num / box)+ "")));

        // The user's own cancel text wins; the order's close text is used only when the user's
        // text is empty.
        if (data.getData().getOrderinfo().getUser_closetext().isEmpty()) {
            tv_cancle_reason.setText(data.getData().getOrderinfo().getOrder_closetext());
        } else {
            tv_cancle_reason.setText(data.getData().getOrderinfo().getUser_closetext());
        }


        // A missing label becomes "null", which no case matches, so the default actions stay.
        switch (String.valueOf(status.get(data.getData().getOrderinfo().getOrder_state()))) {
            case "待审核":
                tv_remove_order.setText("取消订单");
                cl_exit_reason.setVisibility(View.GONE);
                // Replaces the delete handler for pending orders: the order and its first product
                // are packed into an OrderCancleData and passed as "PARAM" to QuxiaoActivity. This
                // screen then closes.
                tv_remove_order.setOnClickListener(v -> {
                    OrderCancleData orderCancleData = new OrderCancleData();
                    orderCancleData.setShow_money(data.getData().getOrderinfo().getShow_money());
                    orderCancleData.setOrder_state_name(data.getData().getOrderinfo().getOrder_state());
                    orderCancleData.setOrder_id(data.getData().getOrderinfo().getOrder_id());
                    orderCancleData.setOrder_atime(data.getData().getOrderinfo().getOrder_atime());
                    orderCancleData.setGoods_num("" + data.getData().getProduct_list().get(0).getGoods_num());
                    orderCancleData.setAttr_val(data.getData().getProduct_list().get(0).getAttr_val());
                    orderCancleData.setGoods_logo(data.getData().getProduct_list().get(0).getGoods_logo());
                    // The amount carried over is the integral for type 1 and the money for any
                    // other type, so the cancel screen can show either unit.
                    if (data.getData().getOrderinfo().getType()==1){
                        orderCancleData.setGoods_allmoney(data.getData().getOrderinfo().getOrder_integral());
                    }else {
                        orderCancleData.setGoods_allmoney(data.getData().getOrderinfo().getOrder_money());
                    }
                    orderCancleData.setOrder_type(data.getData().getOrderinfo().getType() + "");
                    startActivity(new Intent(mContext, QuxiaoActivity.class)
                            .putExtra("PARAM", orderCancleData));
                    finish();
                });
                break;
            // A cancelled order shows its reason block, and its remove button keeps the delete
            // handler from bindEvent.
            case "已取消":
                cl_exit_reason.setVisibility(View.VISIBLE);
                tv_des.setVisibility(View.VISIBLE);
                break;
            // A shipped order shows the confirm-receipt bar and hides the remove button, so it can
            // neither be cancelled nor deleted here.
            case "已发货":
                rl_order_makesure.setVisibility(View.VISIBLE);
                cl_exit_reason.setVisibility(View.GONE);
                tv_remove_order.setVisibility(View.GONE);
                tv_des.setVisibility(View.GONE);
                //正在发货
                break;
            // A completed order's button reorders instead: it opens HomePageActivity with "PARAM"
            // 2 and closes this screen.
            case "已完成":
                cl_exit_reason.setVisibility(View.GONE);
                tv_des.setVisibility(View.GONE);
                tv_remove_order.setText("再次购买");
                tv_remove_order.setOnClickListener(v -> {
                    //再次购买
                    startActivity(new Intent(mContext, HomePageActivity.class).putExtra("PARAM", 2));
                    finish();
                });
                break;
        }
    }

    @Override
    public void onFail(String msg) {
        ToastUtils.showShort(msg);
    }

    /**
     * A successful delete reloads the order lists and closes this screen.
     */
    @Override
    public void onOrderDelete(MsgData data) {
        refresh();
    }

    @Override
    public void onOrderComplete(MsgData data) {
        // Posts a confirm message and then, through refresh, a reload message, so listeners get
        // both in turn.
        EventBus.getDefault().post(new EventMessage("订单确认"));
        finish();
        refresh();

    }

    /**
     * Tells the order lists to reload, then closes this screen.
     */
    private void refresh() {
        EventBus.getDefault().post(new EventMessage("刷新"));
        finish();
    }
}
