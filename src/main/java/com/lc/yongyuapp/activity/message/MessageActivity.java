/*
 * Shows the message list in a RecyclerView and fills it from the presenter's page results.
 * Pull-to-refresh and load-more both go through the presenter and come back to onSuccess or
 * onFail. A reply for page 1 replaces the adapter's data or shows the empty view, while a reply
 * for a later page is appended. Both callbacks end the refresh and load-more animations before
 * they use the result.
 */
package com.lc.yongyuapp.activity.message;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.app.common.base.BaseRxActivity;
import com.lc.yongyuapp.R;
import com.lc.yongyuapp.adapter.MessageAdapter;
import com.lc.yongyuapp.mvp.model.list.MessageData;
import com.lc.yongyuapp.mvp.presenter.MessageListPresenter;
import com.lc.yongyuapp.mvp.view.MessageListView;
import com.lc.yongyuapp.view.SmartRefreshLayoutC;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;

/**
 * Paged message list with pull-to-refresh and load-more; page is the page last requested, less
 * one that failed, and starts at 1.
 */
public class MessageActivity extends BaseRxActivity<MessageListPresenter> implements MessageListView, OnRefreshLoadMoreListener {
    private RecyclerView recyclerView;
    private MessageAdapter adapter;
    private SmartRefreshLayoutC refreshLayout;
    private LinearLayout rr_kong;
    int page = 1;

    @Override
    protected void onInit(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.tv_title)).setText("消息");
        rr_kong = findViewById(R.id.ll_kong);
        recyclerView = findViewById(R.id.recycler_view);
        refreshLayout = findViewById(R.id.refresh_layout);
        adapter = new MessageAdapter(mContext, new ArrayList<>());
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
        // Tapping any item only sets the result to RESULT_OK, so the screen that opened this one
        // receives it when this activity finishes.
        adapter.setOnItemClick(new MessageAdapter.OnItemClick() {
            @Override
            public void onClick() {
                setResult(RESULT_OK);
            }
        });
        // The first page is requested here, before bindEvent attaches the refresh and load-more
        // listener.
        mPresenter.postMessageList(page);
        bindEvent();
    }

    private void bindEvent() {
        findViewById(R.id.iv_back).setOnClickListener(v -> {
            finish();
        });
        refreshLayout.setOnRefreshLoadMoreListener(this);
    }

    private void loadData() {
        // The page is advanced before the request and rolled back in onFail, so a failed
        // load-more asks for the same page on the next attempt.
        page++;
        mPresenter.postMessageList(page);
    }

    private void refreshData() {
        // A refresh always restarts from the first page, so onSuccess treats its reply as a
        // replacement rather than an append.
        page = 1;
        mPresenter.postMessageList(page);
    }

    @Override
    protected MessageListPresenter bindPresenter() {
        return new MessageListPresenter(this, this);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_message;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar
                .statusBarDarkFont(true, 0.2f)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.blue_dark)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    public void onFail(String msg) {
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        // Both finish calls run whichever gesture started the request. Only pages past 1 are
        // stepped back, so a failed refresh stays on 1 and a failed load of page 2 returns to 1.
        if (page > 1) page--;
    }

    @Override
    public void onSuccess(MessageData model) {
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        // For example, after one load-more page is 2, so the reply is appended; after a refresh
        // page is 1, so the list is replaced.
        if (page > 1) {
            adapter.addData(model.data.list);
        } else {
            if (model.data.list.size() > 0) {
                rr_kong.setVisibility(View.GONE);
                adapter.setData(model.data.list);
            } else {
                // An empty first page only switches on the empty view.
                rr_kong.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        loadData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        refreshData();
    }
}
