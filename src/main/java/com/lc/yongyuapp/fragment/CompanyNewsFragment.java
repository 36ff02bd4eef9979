/*
 * Shows a paged news list for the category number set through setType, with pull-to-refresh,
 * load-more and a button that scrolls back to the top. refreshData and loadData share the page
 * counter and both call the presenter's getNewsData. onGetData then replaces the adapter's list on
 * page 1 or appends on later pages, and finishes the matching indicator. The send controls in the
 * layout are hidden and the top bar is made transparent.
 */
package com.lc.yongyuapp.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.base.BaseRxRequestFragment;
import com.base.app.common.utils.ToastUtils;
import com.lc.yongyuapp.R;
import com.lc.yongyuapp.adapter.CompanyNewsAdapter;
import com.lc.yongyuapp.mvp.model.CertifyDetailData;
import com.lc.yongyuapp.mvp.model.common.MsgData;
import com.lc.yongyuapp.mvp.model.index.NewsData;
import com.lc.yongyuapp.mvp.presenter.NewsPresenter;
import com.lc.yongyuapp.mvp.view.NewsView;
import com.lc.yongyuapp.view.SmartRefreshLayoutC;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;

public class CompanyNewsFragment extends BaseRxRequestFragment<NewsPresenter> implements NewsView {

    private LinearLayout ll_top;
    private ImageView iv_totop;
    private ImageView iv_send;
    RecyclerView recyclerView;
    CompanyNewsAdapter adapter;
    private SmartRefreshLayoutC srl;
    /**
     * Page of the last request. onGetData compares it with 1 to choose between replacing and
     * appending.
     */
    private int page = 1;

    @Override
    protected NewsPresenter bindPresenter() {
        return new NewsPresenter(this, (BaseRxActivity) getActivity());
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        iv_send = rootView.findViewById(R.id.iv_send);
        ll_top = rootView.findViewById(R.id.ll_top);
        iv_totop = rootView.findViewById(R.id.iv_totop);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        adapter = new CompanyNewsAdapter(getActivity(), new ArrayList<>());
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        // The layout's send icon and its label are both hidden, so this screen offers no publish
        // action.
        iv_send.setVisibility(View.GONE);
        rootView.findViewById(R.id.tv_send).setVisibility(View.GONE);
        ll_top.setBackgroundColor(ContextCompat.getColor(mContext,R.color.transparent));

        iv_totop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recyclerView.scrollToPosition(0);
            }
        });

        srl = rootView.findViewById(R.id.srl_news_company);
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
        refreshData();
    }
    private void loadData() {
        page++;
        // Without arguments the category defaults to 1. If arguments exist but lack PARAM,
        // Bundle.getInt returns 0 instead.
        if (getArguments() != null) {
            mPresenter.getNewsData(getArguments().getInt("PARAM"),page);
        }else {
            mPresenter.getNewsData(1, page);
        }
    }

    private void refreshData() {
        // Reset before the request so that the response is treated as a first page and replaces
        // the list.
        page = 1;
        if (getArguments() != null) {
            mPresenter.getNewsData(getArguments().getInt("PARAM"),page);
        }else {
            mPresenter.getNewsData(1, page);
        }
    }

    @Override
    public void onGetData(NewsData data) {
        if (data != null && data.getData() != null) {
            // Example: the third pull-up sets page to 3, so its items are appended after the ones
            // already shown.
            if (page > 1) {
                adapter.addData(data.getData().getList());
                srl.finishLoadMore();
            } else {
                adapter.setData(data.getData().getList());
                srl.finishRefresh();
            }
        }
    }

    @Override
    public void onDelCase(MsgData data) {

    }

    @Override
    public void onGetInfo(CertifyDetailData data) {

    }



    @Override
    public void onFail(String error) {
        ToastUtils.showShort(error);
        // Both indicators are finished because the failing request may have been either a refresh
        // or a load-more.
        srl.finishLoadMore();
        srl.finishRefresh();
    }
    /**
     * Stores the category as an int under PARAM. Call this before the fragment is added so that
     * refreshData and loadData can read it.
     */
    public CompanyNewsFragment setType(int type){
        Bundle bundle = new Bundle();
        bundle.putInt("PARAM",type);
        setArguments(bundle);
        return this;
    }
    @Override
    protected int getLayoutResource() {
        return R.layout.companyfragment;
    }
}
