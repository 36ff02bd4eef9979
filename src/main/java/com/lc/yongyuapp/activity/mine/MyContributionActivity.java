/*
 * Shows the user's contribution records as a paged list, with an all-time and a monthly figure
 * above it. onInit finds the views, hooks pull-to-refresh and load-more, builds the adapter over
 * the shared list and asks the presenter for page 1. The presenter answers through onMyGong or
 * onFail. The page field is the state they share: refresh sets it to 1, load-more raises it, and
 * onMyGong reads it to decide between appending and replacing rows. The header button opens
 * IllustrateActivity with an id and a title as extras.
 */
package com.lc.yongyuapp.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.app.common.base.BaseRxActivity;
import com.lc.yongyuapp.R;
import com.lc.yongyuapp.activity.message.IllustrateActivity;
import com.lc.yongyuapp.adapter.MyContributionAdapter;
import com.lc.yongyuapp.mvp.model.mine.MyGongData;
import com.lc.yongyuapp.mvp.presenter.MyGongPresenter;
import com.lc.yongyuapp.mvp.view.MyGongView;
import com.lc.yongyuapp.view.SmartRefreshLayoutC;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class MyContributionActivity extends BaseRxActivity<MyGongPresenter> implements MyGongView {


    private TextView tv_all, tv_month;

    private MyContributionAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * The same instance is handed to the adapter in onInit, and onMyGong only clears it and adds
     * to it, never reassigns it, so the adapter and this field keep pointing at one list.
     */
    private List<MyGongData.DataList> list = new ArrayList<>();
    private SmartRefreshLayoutC srl;
    /**
     * This is the page last requested, starting at 1. It has to hold the right value when the
     * response arrives, because onMyGong decides between append and replace from it and not from
     * anything in the response.
     */
    private int page = 1;
    private LinearLayout ll_right;
    @Override
    protected void onInit(Bundle bundle) {
        tv_all = findViewById(R.id.tv_all);
        tv_month = findViewById(R.id.tv_month);
        findViewById(R.id.iv_left).setOnClickListener(v -> {
            finish();
        });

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
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyContributionAdapter(this, list);
        recyclerView.setAdapter(adapter);
        // The first load goes out with page still 1, so its result takes the replace branch in
        // onMyGong.
        mPresenter.onMyGongList(page);
        findViewById(R.id.ll_right).setOnClickListener(v -> {
            mContext.startActivity(new Intent(mContext, IllustrateActivity.class)
                    .putExtra("id", "7")
                    .putExtra("title", "贡献值说明"));
        });
    }

    private void loadData() {
        // Incremented before the request; onFail steps back when the load-more fails, so the next
        // load-more asks for the same page again.
        page++;
        mPresenter.onMyGongList(page);
    }

    private void refreshData() {
        page = 1;
        mPresenter.onMyGongList(page);
    }

    @Override
    protected MyGongPresenter bindPresenter() {
        return new MyGongPresenter(this, this);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarDarkFont(true, 0.2f) //原理：如果当前设备支持状态栏字体变色，会设置状态栏字体为黑色，如果当前设备不支持状态栏字体变色，会使当前状态栏加上0.2f的透明度值
                .fitsSystemWindows(true)  //解决状态栏和布局重叠问题
                .statusBarColor(R.color.blue_dark).statusBarDarkFont(true)  //状态栏字体是深色

                .init();
    }

    @Override
    public void onFail(String error) {
        Toast.makeText(mContext, error, Toast.LENGTH_SHORT).show();
        // A failed load-more gives its page back. The failure does not say whether a refresh or a
        // load-more failed, so both spinners stop.
        if (srl.isLoading()) page--;
        srl.finishLoadMore();
        srl.finishRefresh();
    }

    @Override
    public void onMyGong(MyGongData result) {
        // When result or its data is null, neither the header texts nor the list are touched.
        if (result != null && result.data != null) {
            tv_all.setText(result.data.all);
            tv_month.setText(result.data.month);

            // For example, after two load-mores page is 3, so that page's rows are appended after
            // the ones already shown. After a refresh page is 1 and the else branch swaps out the
            // whole list.
            if (page > 1) {
                for (int i = 0; i < result.data.list.data.size(); i++) {
                    list.add(result.data.list.data.get(i));
                }
                adapter.setList(list);
                srl.finishLoadMore();
            } else {
                list.clear();
                list.addAll(result.data.list.data);
                adapter.setList(list);
                srl.finishRefresh();
            }
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_my_contribution;
    }
}
