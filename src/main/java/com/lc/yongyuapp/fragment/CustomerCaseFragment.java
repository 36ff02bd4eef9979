/*
 * Shows a paged list of customer cases with pull-to-refresh and load-more, plus a publish button.
 * List requests go through the presenter's getCaseList with a null filter and the shared page
 * counter. onGetData replaces the adapter's list on page 1 or appends later pages, and toggles an
 * empty-list placeholder. Publishing takes two steps: the click asks the presenter for
 * certification info, and onGetInfo decides from its status whether to open the release screen.
 */
package com.lc.yongyuapp.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.base.BaseRxRequestFragment;
import com.base.app.common.utils.ToastUtils;
import com.lc.yongyuapp.R;
import com.lc.yongyuapp.activity.login.LoginActivity;
import com.lc.yongyuapp.activity.message.InformationReleaseActivity;
import com.lc.yongyuapp.adapter.CustomerCaseAdapter;
import com.lc.yongyuapp.mvp.model.CertifyDetailData;
import com.lc.yongyuapp.mvp.model.common.MsgData;
import com.lc.yongyuapp.mvp.model.index.NewsData;
import com.lc.yongyuapp.mvp.presenter.CasePresenter;
import com.lc.yongyuapp.mvp.view.NewsView;
import com.lc.yongyuapp.utils.UserHelper;
import com.lc.yongyuapp.view.SmartRefreshLayoutC;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;

public class CustomerCaseFragment extends BaseRxRequestFragment<CasePresenter> implements NewsView {

    private LinearLayout ll_top;
    private ImageView iv_totop;
    private ImageView iv_send;
    private TextView tv_zhanwei;
    private RecyclerView recyclerView;
    private CustomerCaseAdapter adapter;
    private SmartRefreshLayoutC srl;
    /**
     * Page of the last list request. A value of 1 means replace, and any higher value means
     * append.
     */
    private int page = 1;

    @Override
    protected CasePresenter bindPresenter() {
        return new CasePresenter(this, (BaseRxActivity) getActivity());
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        iv_send = rootView.findViewById(R.id.iv_send);
        ll_top = rootView.findViewById(R.id.ll_top);
        tv_zhanwei = rootView.findViewById(R.id.tv_zhanwei);
        iv_totop = rootView.findViewById(R.id.iv_totop);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        adapter = new CustomerCaseAdapter(getActivity(), new ArrayList<>());
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);

        mPresenter.getCaseList(null, page);
        // Drawable alpha runs from 0 to 255, so 175 leaves the top bar's background about 69%
        // opaque.
        ll_top.getBackground().setAlpha(175);

        iv_totop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recyclerView.scrollToPosition(0);
            }
        });
        iv_send.setOnClickListener(v -> {
            // With no stored user id, the login screen opens with PARAM 1. Otherwise the
            // certification info is fetched and handled in onGetInfo.
            if (UserHelper.getUserId() == null)
                startActivity(new Intent(mContext, LoginActivity.class).putExtra("PARAM", 1));
            else
                mPresenter.getCertifyInfo();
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
        mPresenter.getCaseList(null, page);
    }

    private void refreshData() {
        page = 1;
        mPresenter.getCaseList(null, page);
    }

    @Override
    public void onGetData(NewsData data) {
        // Both indicators are finished first, so they stop even when the response carries no data.
        srl.finishLoadMore();
        srl.finishRefresh();
        if (data != null && data.getData() != null) {
            if (page > 1) {
                adapter.addData(data.getData().getList());
            } else {
                adapter.setData(data.getData().getList());
            }
            // The placeholder is shown when the adapter's list is null or empty, for example a
            // first page with no cases.
            tv_zhanwei.setVisibility(adapter.getData() == null || adapter.getData().size() == 0 ? View.VISIBLE : View.GONE);

        }
    }

    @Override
    public void onDelCase(MsgData data) {

    }

    @Override
    public void onGetInfo(CertifyDetailData data) {
        // Only status 2 opens the release screen, with TYPE 1; any other status shows a toast
        // instead.
        if (data.getData().getInfo().getStatus() == 2)
            startActivity(new Intent(mContext, InformationReleaseActivity.class).putExtra("TYPE", 1));
        else
            ToastUtils.showShort("实名认证通过才能发布案例");
    }

    @Override
    public void onFail(String error) {
        ToastUtils.showShort(error);
        // Both indicators are finished because the failing request could have been either a
        // refresh or a load-more.
        srl.finishLoadMore();
        srl.finishRefresh();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.customer_case_fragment;
    }
}
