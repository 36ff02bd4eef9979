/*
 * Shows the user's points total and a list of point entries. On init it sets up a vertical list
 * backed by ScoresAdapter over an empty list, then asks PointsListPresenter for the data. The
 * presenter answers through PointsListView: onSuccessPointsList writes the total into tv_scores
 * and hands the entries to the adapter, while onFail does nothing. The exchange-history link opens
 * ExchangeHistoryActivity and the back button closes the screen.
 */
package com.lc.yongyuapp.activity.scores;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.app.common.base.BaseRxActivity;
import com.lc.yongyuapp.R;
import com.lc.yongyuapp.adapter.ScoresAdapter;
import com.lc.yongyuapp.mvp.model.list.PointsListData;
import com.lc.yongyuapp.mvp.presenter.PointsListPresenter;
import com.lc.yongyuapp.mvp.view.PointsListView;

import java.util.ArrayList;
import java.util.List;

public class MyScoresActivity extends BaseRxActivity<PointsListPresenter> implements PointsListView {
    private ScoresAdapter adapter;
    List<PointsListData.DataBean.InfolistBean> list = new ArrayList<>();
    TextView tv_exchange_history,tv_scores;
    RecyclerView recycler_view;
    @Override
    protected void onInit(Bundle savedInstanceState) {
        ((TextView)findViewById(R.id.tv_title)).setText("我的积分");
        recycler_view = findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);

        adapter = new ScoresAdapter(mContext,list);
        recycler_view.setLayoutManager(layoutManager);
        recycler_view.setAdapter(adapter);
        tv_exchange_history = findViewById(R.id.tv_exchange_history);
        tv_scores = findViewById(R.id.tv_scores);
        // The request is sent only after the views are found and the adapter is attached, since
        // the success callback writes to tv_scores and the adapter.
        mPresenter.postPointsList();
        bindEvent();
    }
    private void bindEvent(){
        findViewById(R.id.ll_back).setOnClickListener(view -> finish());
        tv_exchange_history.setOnClickListener(view -> startActivity(new Intent(mContext, ExchangeHistoryActivity.class)));
    }
    @Override
    protected PointsListPresenter bindPresenter() {
        return new PointsListPresenter(this,this);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_my_scores;
    }

    @Override
    public void onSuccessPointsList(PointsListData result) {
        // Appending "" turns the total into text; an int passed straight to setText would be taken
        // as a string resource id.
        tv_scores.setText(result.data.total_intergral + "");
        // The field now refers to the response list rather than the list the adapter was built
        // with, so setData is what hands the new rows over.
        list = result.data.infolist;
        adapter.setData(list);

    }

    @Override
    public void onFail(String message) {

    }
}
