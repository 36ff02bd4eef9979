/*
 * Shows the result of a submission built from intent extras: "value" picks the request form (1) or
 * the exchange form (2). The other extras, "show_money", "pTotal", "pPoints", "pQuantity", "pName"
 * and "pGuige", supply the figures. On entry it asks the static refresh listeners of
 * NewZhenSuoFragment and ProductFragment to refresh, when they are set. Its "view order" button
 * opens OrderActivity, and back or return just closes. It binds no presenter and makes no
 * requests.
 */
package com.lc.yongyuapp.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.base.BaseRxPresenter;
import com.lc.yongyuapp.R;
import com.lc.yongyuapp.fragment.NewZhenSuoFragment;
import com.lc.yongyuapp.fragment.ProductFragment;

public class ShenQingSuccessActivity extends BaseRxActivity {
    private TextView tv_jifen;
    private TextView tv_jifen_status;
    private TextView tv_sum;
    private LinearLayout ll_get_score;
    private TextView tv_guige;
    private TextView tv_pt_name;
    private TextView tv_num;
    TextView tv_sure;
    TextView tv_fanhui;

    @Override
    protected void onInit(Bundle savedInstanceState) {
        // The listener is a static field that may be unset, so it is checked before use; the same
        // holds for ProductFragment below.
        if (NewZhenSuoFragment.refreshListener != null) {
            NewZhenSuoFragment.refreshListener.setRefresh();
        }
        tv_sure = findViewById(R.id.tv_sure);
        tv_fanhui = findViewById(R.id.tv_fanhui);
        tv_jifen_status = findViewById(R.id.tv_jifen_status);
        tv_guige = findViewById(R.id.tv_guige);
        tv_pt_name = findViewById(R.id.tv_pt_name);
        tv_num = findViewById(R.id.tv_num);
        tv_sum = findViewById(R.id.tv_sum);
        tv_jifen = findViewById(R.id.tv_jifen);
        ll_get_score = findViewById(R.id.ll_get_score);
        if (ProductFragment.refreshListener != null) {
            ProductFragment.refreshListener.setRefresh();
        }
        // A missing quantity shows as 0.
        tv_num.setText(getResources().getString(R.string.bottle, getIntent()
                .getIntExtra("pQuantity", 0) + ""));
        TextView tv_title = findViewById(R.id.tv_title);
        TextView tv_tile2 = findViewById(R.id.tv_title2);

        // A missing "value" gives 0, which matches no case: the titles keep the layout's text and
        // tv_sure gets no click handler.
        switch (getIntent().getIntExtra("value", 0)) {
            case 1:
                // The total is shown only when show_money is 1; pTotal is read as an int and
                // formatted with the sum_price2 string.
                if (getIntent().getIntExtra("show_money", 0) == 1) {
                    tv_sum.setVisibility(View.VISIBLE);
                    tv_sum.setText(getResources().getString(R.string.sum_price2, getIntent()
                            .getIntExtra("pTotal", 0) + ""));
                }else {
                    tv_sum.setVisibility(View.GONE);
                }

                ll_get_score.setVisibility(View.VISIBLE);
                tv_title.setText("申请成功");
                tv_tile2.setText("申请成功");
                tv_sure.setText("查看订单");
                tv_jifen_status.setText("获得积分:");
                tv_jifen.setText(getResources().getString(R.string.jifen, getIntent()
                        .getIntExtra("pPoints", 0) + ""));
                // Opens the order list on top of this screen without finishing it.
                tv_sure.setOnClickListener(v -> startActivity(new Intent(mContext, OrderActivity.class)));
                break;
            case 2:
                tv_sum.setVisibility(View.VISIBLE);
                ll_get_score.setVisibility(View.GONE);
                tv_title.setText("兑换成功");
                tv_tile2.setText("兑换成功");
                tv_sure.setText("查看订单");
                tv_jifen_status.setText("使用积分:");
                tv_jifen.setText(getResources().getString(R.string.jifen, getIntent()
                        .getIntExtra("pPoints", 0) + ""));
                // In the exchange form the total is the points spent, the same pPoints value as
                // tv_jifen, shown after a sum prefix.
                tv_sum.setText("合计: "+getResources().getString(R.string.jifen, getIntent()
                        .getIntExtra("pPoints", 0) + ""));
                tv_sure.setOnClickListener(v -> startActivity(new Intent(mContext, OrderActivity.class)));
                break;
        }
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tv_fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tv_pt_name.setText(getIntent().getStringExtra("pName"));
        // The spec string is formatted into the guige resource; a missing extra passes null to the
        // formatter.
        tv_guige.setText(getResources().getString(R.string.guige, getIntent().getStringExtra("pGuige")));

        tv_num.setText(getResources().getString(R.string.bottle, getIntent()
                .getIntExtra("pQuantity", 0) + ""));
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_shen_qing_success;
    }

    @Override
    protected BaseRxPresenter bindPresenter() {
        // No presenter, since this screen only displays the values it was given.
        return null;
    }
}
