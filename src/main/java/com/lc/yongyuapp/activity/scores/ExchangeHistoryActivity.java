/*
 * Shows an exchange-history screen: on init it titles the page, fills a vertical list with the six
 * fixed strings "s0" to "s5" through ExchangeHistoryAdapter, and wires the back button to close
 * the screen. It binds no presenter, so nothing is requested from outside and the rows never
 * change.
 */
package com.lc.yongyuapp.activity.scores;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.base.BaseRxPresenter;
import com.lc.yongyuapp.R;
import com.lc.yongyuapp.adapter.ExchangeHistoryAdapter;

import java.util.ArrayList;
import java.util.List;

public class ExchangeHistoryActivity extends BaseRxActivity{
    @Override
    protected void onInit(Bundle savedInstanceState) {
       ((TextView)findViewById(R.id.tv_title)).setText("兑换记录");
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);

        // The loop bound of 6 sets the row count; each entry is "s" plus its index.
        List<String> list = new ArrayList<>();
        for (int i = 0; i < 6; i++){
            list.add("s"+i);
        }
        ExchangeHistoryAdapter adapter = new ExchangeHistoryAdapter(mContext,list);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        bindEvent();
    }
    private void bindEvent(){
        findViewById(R.id.ll_back).setOnClickListener(view -> finish());
    }

    @Override
    protected BaseRxPresenter bindPresenter() {
        // Returning null means no presenter backs this screen, so nothing here may call into
        // mPresenter.
        return null;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_exchange_history;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // The chained settings are applied only when init() runs at the end of the chain.
        mImmersionBar
                .statusBarDarkFont(true, 0.2f)//修改状态栏字体颜色
                .fitsSystemWindows(true)//解决状态栏与布局重叠问题
                .statusBarColor(R.color.blue_dark)//设置状态栏颜色
                .statusBarDarkFont(true)//修改状态栏字体颜色
                .init();
    }
}
