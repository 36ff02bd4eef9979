/*
 * Shows an order confirmation screen built from intent extras and places the order through
 * OrderPlacePresenter. onInit binds the views, then initData fills them and picks a money or
 * points display by pType, and bindEvent wires the address row and the submit button. Picking a
 * new address starts ShippingAddressActivity, and onActivityResult replaces the shown name, phone
 * and address and the add_id that submit sends. On success, onOrderSuccess passes the server's
 * order details to ShenQingSuccessActivity and closes this screen; failures are shown as a toast.
 */
package com.lc.yongyuapp.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.utils.StringUtils;
import com.base.app.common.utils.ToastUtils;
import com.bumptech.glide.Glide;
import com.lc.yongyuapp.R;
import com.lc.yongyuapp.activity.address.ShippingAddressActivity;
import com.lc.yongyuapp.mvp.model.index.OrderData;
import com.lc.yongyuapp.mvp.presenter.OrderPlacePresenter;
import com.lc.yongyuapp.mvp.view.OrderSuccessView;

import java.math.BigDecimal;

public class SubmitOrdersActivity extends BaseRxActivity<OrderPlacePresenter> implements OrderSuccessView, View.OnClickListener {
    private TextView tv_name,tv_phone,tv_address,tv_count,tv_specification,tv_goods_name,tv_num,tv_count_price,tv_unit,tv_unit1,tv_submit;
    private ImageView iv_product_bg;
    private RelativeLayout order_info;
    /**
     * Address id sent with the order; it starts from the "pAid" extra, is replaced by a picked
     * address, and is 0 when none is known.
     */
    int add_id;
    /**
     * Total shown to the user: money, worked out in decimal from the price text, for pType 1, and
     * points for pType 2.
     */
    private BigDecimal totalmoney;
    /**
     * Rows holding the unit price and total; shown for points orders, and for money orders only
     * when showMoney is 1.
     */
    private LinearLayout ll_money,ll_all_money;
    @Override
    protected void onInit(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.tv_main_commander)).setText("提交订单");
        tv_name=findViewById(R.id.tv_name);
        tv_phone=findViewById(R.id.tv_phone);
        tv_address=findViewById(R.id.tv_address);
        order_info=findViewById(R.id.order_info);
        tv_count=findViewById(R.id.tv_count);
        iv_product_bg=findViewById(R.id.iv_product_bg);
        tv_goods_name=findViewById(R.id.tv_goods_name);
        tv_specification=findViewById(R.id.tv_specification);
        tv_num=findViewById(R.id.tv_num);
        tv_count_price=findViewById(R.id.tv_total_price);
        tv_unit=findViewById(R.id.tv_unit);
        tv_unit1=findViewById(R.id.tv_unit1);
        tv_submit=findViewById(R.id.tv_submit);
        ll_money=findViewById(R.id.ll_money);
        ll_all_money=findViewById(R.id.ll_all_money);
        // initData must run after the lookups above, since it writes into those views.
        initData();
        bindEvent();
    }
    /**
     * Fills every view from intent extras. A missing or non-numeric "pPrice" makes BigDecimal
     * throw, and for pType 2 a missing or non-integer "pScore" makes Integer.parseInt throw, so
     * callers must always pass them.
     */
    private void initData() {
        tv_name.setText(getIntent().getStringExtra("ordername"));//用户名
        tv_phone.setText(getIntent().getStringExtra("orderphone"));//手机号
        tv_goods_name.setText(getIntent().getStringExtra("pName"));//商品名称
        Glide.with(mContext).load(getIntent().getStringExtra("pic")).into(iv_product_bg);//商品图片
        tv_specification.setText(getIntent().getStringExtra("pGuige"));//商品规格
        int shuliang =getIntent().getIntExtra("pQuantity",0);
        BigDecimal price = new BigDecimal(getIntent().getStringExtra("pPrice"));
        // Kept in decimal, so the cents stay: 3 bottles at 19.9 give 59.7.
        totalmoney = price.multiply(BigDecimal.valueOf(shuliang));
        tv_count.setText(shuliang+" 瓶");//商品数量
        int pType = getIntent().getIntExtra("pType",0);
        // pType 1 is a money order. A pType other than 1 or 2 leaves the price rows as the layout
        // sets them and the unit labels unset.
        if (pType == 1){
            int showMoney = getIntent().getIntExtra("showMoney",0);
            if (showMoney == 1) {
                tv_num.setText(getIntent().getStringExtra("pPrice"));//商品单价
                tv_unit1.setText("元");
                tv_unit.setText("元");
                // stripTrailingZeros drops zero cents and toPlainString keeps the result out of
                // exponent form: 2 × 10.00 is 20.00, which is stripped to 2E+1 and printed as
                // "20".
                tv_count_price.setText("￥"+totalmoney.stripTrailingZeros().toPlainString());
                ll_money.setVisibility(View.VISIBLE);
                ll_all_money.setVisibility(View.VISIBLE);
            }else {
                ll_money.setVisibility(View.GONE);
                ll_all_money.setVisibility(View.GONE);
            }

        }else if (pType ==2){
            ll_money.setVisibility(View.VISIBLE);
            ll_all_money.setVisibility(View.VISIBLE);
            tv_num.setText(getIntent().getStringExtra("pScore"));//商品单价
            tv_unit1.setText("积分");
            tv_unit.setText("积分");
            // The points total is whole-number quantity times points per unit, e.g. 3 × 500 =
            // 1500. It replaces the money figure computed above.
            totalmoney =  BigDecimal.valueOf(shuliang*Integer.parseInt(getIntent().getStringExtra("pScore")));
            Log.e("zzz",getIntent().getStringExtra("pScore"));
            tv_count_price.setText(totalmoney+"");//商品总价
        }
        tv_address.setText(getIntent().getStringExtra("pAddress"));//默认地址
        add_id=getIntent().getIntExtra("pAid",0);//地址ID
    }
    private void bindEvent() {
        order_info.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
        findViewById(R.id.tv_back).setOnClickListener(v -> finish());
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_submit_orders;
    }

    @Override
    protected OrderPlacePresenter bindPresenter(){
        return new OrderPlacePresenter(this,this);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarDarkFont(true, 0.2f)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.blue_dark)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    public void onFail(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.order_info:
                // Request code 100 is the one onActivityResult matches.
                startActivityForResult(new Intent(mContext,ShippingAddressActivity.class),100);
                break;
            case R.id.tv_submit:
                int pType = getIntent().getIntExtra("pType",0);
                Log.e("info","下单时传入的值:add_id"+add_id+"商品ID:"+ getIntent().getIntExtra("pQuantity",0));
                // The last argument maps pType to the order kind the presenter expects: pType 1
                // sends 2, and any other pType, including 2, sends 1. Quantity and product id come
                // from the launching intent, while add_id may have been changed by the address
                // picker.
                mPresenter.postOrderPlace(add_id, getIntent().getIntExtra("pPid",0),getIntent().getIntExtra("pQuantity",0),pType==1 ?2:1);
                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 200 from the address picker is applied, so a cancelled pick keeps the
        // current address. An empty "add_id" becomes 0, and a non-numeric one makes parseInt
        // throw.
        if (requestCode==100&&resultCode==200){
            tv_name.setText(data.getStringExtra("user_name"));
            tv_phone.setText(data.getStringExtra("user_phone"));
            add_id = StringUtils.isEmpty(data.getStringExtra("add_id")) ? 0:(Integer.parseInt(data.getStringExtra("add_id")));
            tv_address.setText(data.getStringExtra("add_text"));
        }
    }

    @Override
    public void onOrderSuccess(OrderData entity) {
        Log.e("info","规格:"+entity.data.info.attr_val+"\r地址ID:"+getIntent().getIntExtra("pAid",0)+"数量:"+entity.data.info.nums+"\r积分:"+entity.data.info.integral+"\r金额:"+entity.data.info.money);
        Intent intent = new Intent(mContext,ShenQingSuccessActivity.class);
        // The next screen gets the original pType as "value". Quantity, spec, money and points are
        // the server's figures from the order response, not the ones shown here.
        intent.putExtra("value",getIntent().getIntExtra("pType",0));
        intent.putExtra("pName",entity.data.info.goods_name);
        intent.putExtra("pQuantity",entity.data.info.nums);
        intent.putExtra("pGuige",entity.data.info.attr_val);
        intent.putExtra("pTotal",entity.data.info.money);
        intent.putExtra("pPoints",entity.data.info.integral);
        intent.putExtra("show_money", getIntent().getIntExtra("showMoney",0));
        startActivity(intent);
        // Finishing takes this confirmation off the back stack, so back does not return to an
        // order that was already placed.
        finish();
    }

}
