/*
 * Shows a paged list of team members with three filter tabs. Each tab click restyles the tabs,
 * resets page to 1, stores that tab's type ("0", "1" or "2") and asks MyTeamListPresenter for the
 * page; pull-to-refresh and load-more reuse the stored type. onGetTeamList updates the three tab
 * counts on every response. It then appends rows when page is above 1 and otherwise replaces them,
 * always working on the one list the adapter was built with. onFail stops both spinners and gives
 * back the page of a failed load-more.
 */
package com.lc.yongyuapp.activity.mine;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.app.common.base.BaseRxActivity;
import com.lc.yongyuapp.R;
import com.lc.yongyuapp.adapter.MyTeamAdapter;
import com.lc.yongyuapp.mvp.model.mine.MyTeamDate;
import com.lc.yongyuapp.mvp.presenter.MyTeamListPresenter;
import com.lc.yongyuapp.mvp.view.MyTeamListView;
import com.lc.yongyuapp.view.SmartRefreshLayoutC;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

//我的团队
public class MyTeamActivity extends BaseRxActivity<MyTeamListPresenter> implements MyTeamListView, View.OnClickListener {

    private SmartRefreshLayoutC srl;
    private RecyclerView recyclerView;
    private MyTeamAdapter adapter;
    /**
     * The same list instance is handed to the adapter, so appends and clears made here change what
     * it shows once setList is called.
     */
    private List<MyTeamDate.DataList.ListBean> list = new ArrayList<>();
    /**
     * Tells onGetTeamList what to do with a response: at 1 it replaces the list, above 1 it
     * appends.
     */
    private int page = 1;
    /**
     * Filter sent with every request; it stays empty until onInit selects the all tab.
     */
    private String type = "";
    private TextView tv_title, tv_no_data;

    private TextView tv_all, tv_n1, tv_n2;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_my_team;
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        tv_no_data = findViewById(R.id.tv_no_data);
        tv_n1 = findViewById(R.id.tv_n1);
        tv_n2 = findViewById(R.id.tv_n2);
        tv_all = findViewById(R.id.tv_all);
        tv_title = findViewById(R.id.tv_title);

        tv_all.setOnClickListener(this);
        tv_n1.setOnClickListener(this);
        tv_n2.setOnClickListener(this);

        tv_title.setText("我的团队");
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        adapter = new MyTeamAdapter(this, list);
        recyclerView.setAdapter(adapter);

        srl = findViewById(R.id.srl_company_list);
        srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshData();
            }
        });
        // Simulating a click on the all tab highlights it and loads page 1 with type "0".
        onClick(tv_all);
    }

    private void loadData() {
        // page is incremented before the response arrives; onFail rolls it back when the load-more
        // fails.
        page++;
        mPresenter.onGetTeamList(type, page);
    }

    private void refreshData() {
        // A refresh reloads page 1 of the current tab, so its response replaces the list.
        page = 1;
        mPresenter.onGetTeamList(type, page);
    }

    @Override
    protected MyTeamListPresenter bindPresenter() {
        return new MyTeamListPresenter(this, this);
    }

    @Override
    public void onClick(View view) {
        // Every tab resets page to 1, so the response to a tab switch replaces the list instead of
        // being appended.
        switch (view.getId()) {
            case R.id.tv_all:
                setStyle(tv_all);
                page = 1;
                type = "0";
                mPresenter.onGetTeamList(type, page);
                break;
            case R.id.tv_n1:
                setStyle(tv_n1);
                page = 1;
                type = "1";
                mPresenter.onGetTeamList(type, page);
                break;
            case R.id.tv_n2:
                setStyle(tv_n2);
                page = 1;
                type = "2";
                mPresenter.onGetTeamList(type, page);
                break;

        }
    }

    /**
     * All three tabs are reset first and the chosen one is restyled last; the chosen tab is also
     * one of the three, so this order leaves it highlighted.
     */
    private void setStyle(TextView tv) {
        tv_all.setBackgroundResource(R.drawable.bg_gray_20_line);
        tv_n1.setBackgroundResource(R.drawable.bg_gray_20_line);
        tv_n2.setBackgroundResource(R.drawable.bg_gray_20_line);
        tv_all.setTextColor(Color.parseColor("#999999"));
        tv_n1.setTextColor(Color.parseColor("#999999"));
        tv_n2.setTextColor(Color.parseColor("#999999"));
        tv.setBackgroundResource(R.drawable.bg_bule_20);
        tv.setTextColor(Color.parseColor("#FFFFFF"));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onGetTeamList(MyTeamDate date) {
        if (date != null && date.data != null) {
            // The counts are refreshed on every response, load-more pages included.
            tv_all.setText("全部（" + date.data.number + "）");
            tv_n1.setText("直推（" + date.data.n1 + "）");
            tv_n2.setText("间推（" + date.data.n2 + "）");
            // page identifies the request: above 1 is a load-more whose rows are appended,
            // otherwise a refresh or tab switch replaces the list.
            if (page > 1) {
                // The null check is in the loop condition, so a page with no rows appends nothing
                // but still stops the load-more spinner.
                for (int i = 0; date.data.data.data != null && i < date.data.data.data.size(); i++) {
                    list.add(date.data.data.data.get(i));
                }
                adapter.setList(list);
                srl.finishLoadMore();
            } else {
                // The empty message is updated only on page 1, so an empty later page leaves it
                // unchanged.
                tv_no_data.setVisibility(date.data.data.data == null || date.data.data.data.size() == 0 ? View.VISIBLE : View.GONE);
                list.clear();
                if (date.data.data.data != null) {
                    list.addAll(date.data.data.data);
                }
                adapter.setList(list);
                srl.finishRefresh();
            }

        }
    }

    @Override
    public void onFail(String message) {
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
        // A failed load-more gives its page back. The failure does not say whether a refresh or a
        // load-more failed, so both spinners stop.
        if (srl.isLoading()) page--;
        srl.finishLoadMore();
        srl.finishRefresh();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarDarkFont(true, 0.2f)
                .fitsSystemWindows(true).statusBarColor(R.color.blue_dark)
                .statusBarDarkFont(true)
                .init();
    }
}
