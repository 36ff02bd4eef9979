/*
 * Shows the user's points total and a paged, filterable list of point records. One page counter
 * and one filter string are shared by the first load, pull-to-refresh, load-more and the three
 * filter tabs, and every request sends both to IntegralListPresenter. onSuccess appends the
 * response when the page is above 1 and replaces the list otherwise, then finishes the matching
 * indicator. onFail undoes a load-more's page step.
 */
package com.lc.yongyuapp.activity.mine;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.app.common.base.BaseRxActivity;
import com.lc.yongyuapp.R;
import com.lc.yongyuapp.adapter.IntegrateAdapter;
import com.lc.yongyuapp.mvp.model.mine.IntegralListData;
import com.lc.yongyuapp.mvp.presenter.IntegralListPresenter;
import com.lc.yongyuapp.mvp.view.IntegralListView;
import com.lc.yongyuapp.view.SmartRefreshLayoutC;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class IntegrateActivity extends BaseRxActivity<IntegralListPresenter> implements IntegralListView, View.OnClickListener {

    private RecyclerView recyclerView;

    private TextView tv_total_intergral,tv_all,tv_pay,tv_free;

    private SmartRefreshLayoutC srl;
    /**
     * Backing list, handed to the adapter once. Later responses change it in place and pass it to
     * setList again.
     */
    private List<IntegralListData.DataList> list = new ArrayList<>();
    private IntegrateAdapter adapter;
    /**
     * Page requested last. A value of 1 means the next response replaces the list.
     */
    private int page = 1;
    /**
     * Filter code sent with each request. It is empty until a tab is tapped, then one of "0", "3"
     * or "4".
     */
    private String state="";
    private TextView tv_title;

    @Override
    protected void onInit(Bundle savedInstanceState) {
        tv_total_intergral = findViewById(R.id.tv_total_intergral);
        tv_all = findViewById(R.id.tv_all);
        tv_pay = findViewById(R.id.tv_pay);
        tv_free = findViewById(R.id.tv_free);
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("积分");

        tv_all.setOnClickListener(this);
        tv_pay.setOnClickListener(this);
        tv_free.setOnClickListener(this);

        findViewById(R.id.iv_back).setOnClickListener((v)->{
            finish();
        });

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new IntegrateAdapter(this, list);
        recyclerView.setAdapter(adapter);

        srl = findViewById(R.id.srl_news_company);
        srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshData();
            }
        });

        // The first request uses page 1 and the empty filter, before any tab is chosen.
        mPresenter.postIntegralList(page, state);
    }
    private void loadData() {
        // The page is increased before the response arrives; onFail takes it back when the load
        // fails, so the next load asks for that page again.
        page = page + 1;
        mPresenter.postIntegralList(page, state);
    }
    /**
     * Only the page is reset and the filter stays, so a refresh reloads the current tab.
     */
    private void refreshData() {
        page = 1;
        mPresenter.postIntegralList(page, state);
    }


    @Override
    protected int getLayoutResource() {
        return R.layout.activity_integrate;
    }

    @Override
    public void onClick(View v) {
        // Each tab highlights itself, stores its filter and goes back to page 1, so the response
        // takes the replace branch in onSuccess. For example, after scrolling to page 3 with
        // filter "0", tapping tv_pay requests page 1 with filter "3" and the old rows are cleared.
        switch (v.getId()) {
            case R.id.tv_all:
                setTextColor(tv_all);
                state = "0";
                page=1;
                mPresenter.postIntegralList(page, state);
                break;
            case R.id.tv_free:
                setTextColor(tv_free);
                state = "4";
                page=1;
                mPresenter.postIntegralList(page, state);
                break;
            case R.id.tv_pay:
                setTextColor(tv_pay);
                state = "3";
                page=1;
                mPresenter.postIntegralList(page, state);
                break;
        }
    }

    /**
     * Resets all three tabs to grey text on the grey outline first and only then colors the chosen
     * one. The tapped tab is itself one of the three, so this order keeps the reset from undoing
     * its highlight.
     */
    private void setTextColor(TextView tvColor){
        tv_all.setTextColor(Color.parseColor("#999999"));
        tv_all.setBackgroundResource(R.drawable.bg_gray_20_line);
        tv_pay.setTextColor(Color.parseColor("#999999"));
        tv_pay.setBackgroundResource(R.drawable.bg_gray_20_line);
        tv_free.setTextColor(Color.parseColor("#999999"));
        tv_free.setBackgroundResource(R.drawable.bg_gray_20_line);

        tvColor.setTextColor(Color.parseColor("#ffffff"));
        tvColor.setBackgroundResource(R.drawable.bg_orange_20);
    }

    @Override
    public void onFail(String msg) {
        // A failed load gives its page back. The failure does not say whether a refresh or a
        // load-more failed, so both indicators are finished.
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
        if (srl.isLoading()) page = page - 1;
        srl.finishLoadMore();
        srl.finishRefresh();
    }

    @Override
    public void onSuccess(IntegralListData bean) {
        // A null response or null data changes nothing and finishes no indicator.
        if (bean!=null&&bean.data!=null){
            tv_total_intergral.setText(bean.data.total_intergral);

            // A page above 1 comes from load-more and is appended after the rows already shown.
            // Page 1 comes from the first load, a refresh or a tab tap, and it replaces them.
            if (page > 1) {
                for (int i = 0; i < bean.data.infolist.data.size(); i++) {
                    list.add(bean.data.infolist.data.get(i));
                }
                adapter.setList(list);
                srl.finishLoadMore();
            } else {
                list.clear();
                list.addAll(bean.data.infolist.data);
                adapter.setList(list);
                srl.finishRefresh();
            }
        }

    }


    @Override
    protected IntegralListPresenter bindPresenter() {
        return new IntegralListPresenter(this, this);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarDarkFont(true, 0.2f)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.red)
                .statusBarDarkFont(true)
                .init();
    }
}
