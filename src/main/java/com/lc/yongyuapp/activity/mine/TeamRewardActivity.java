/*
 * Lists team rewards page by page and shows two team totals above the list. The page field is
 * shared by the three request paths: onInit asks for page 1, load-more increments it and refresh
 * resets it to 1. onTeamAward reads the same field to decide whether the returned rows are
 * appended to the list the adapter shows or replace it, and then finishes the matching spinner.
 */
package com.lc.yongyuapp.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.app.common.base.BaseRxActivity;
import com.lc.yongyuapp.R;
import com.lc.yongyuapp.activity.message.IllustrateActivity;
import com.lc.yongyuapp.adapter.TeamRewardAdapter;
import com.lc.yongyuapp.mvp.model.mine.DataList;
import com.lc.yongyuapp.mvp.model.mine.TeamAwardData;
import com.lc.yongyuapp.mvp.presenter.TeamAwardPresenter;
import com.lc.yongyuapp.mvp.view.TeamAwardView;
import com.lc.yongyuapp.view.SmartRefreshLayoutC;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class TeamRewardActivity extends BaseRxActivity<TeamAwardPresenter> implements TeamAwardView {


    private RecyclerView recyclerView;
    private LinearLayout rl_back;
    private TextView tv_1, tv_2;
    /**
     * Shared with the adapter: rows are added here and handed back through setList.
     */
    private List<DataList> list = new ArrayList<>();
    private TeamRewardAdapter adapter;
    /**
     * One-based number of the page last requested, not of the last page received.
     */
    private int page = 1;
    private SmartRefreshLayoutC srl;

    @Override
    protected void onInit(Bundle savedInstanceState) {
        tv_1 = findViewById(R.id.tv_1);
        tv_2 = findViewById(R.id.tv_2);
        rl_back = findViewById(R.id.ll_back);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new TeamRewardAdapter(this, list);
        recyclerView.setAdapter(adapter);
        rl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.ll_right).setOnClickListener(v -> mContext.startActivity(new Intent(mContext, IllustrateActivity.class)
                .putExtra("id", "4")
                .putExtra("title", "奖励说明")));

        mPresenter.onGetTeamList(page);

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

    }

    private void loadData() {
        // Incremented before the request, so the first load-more after the initial load asks for
        // page 2.
        page += 1;
        mPresenter.onGetTeamList(page);
    }

    private void refreshData() {
        page = 1;
        mPresenter.onGetTeamList(page);
    }

    @Override
    protected TeamAwardPresenter bindPresenter() {
        return new TeamAwardPresenter(this, this);
    }


    @Override
    protected int getLayoutResource() {
        return R.layout.activity_team_reward;
    }

    @Override
    public void onFail(String error) {

    }

    @Override
    public void onTeamAward(TeamAwardData award) {
        // Only award and award.data are checked; data.user and data.list.data are read as if
        // always present.
        if (award != null && award.data != null){
            tv_2.setText(award.data.user.team_all);
            tv_1.setText(award.data.user.team_last);
            // Above page 1 the rows are appended, so page 1 with 10 rows and then page 2 with 10
            // rows leaves 20; for page 1 the list is cleared first, so a refresh replaces the rows
            // rather than doubling them.
            if (page>1){
                for (int i = 0;i<award.data.list.data.size();i++){
                    list.add(award.data.list.data.get(i));
                }
                adapter.setList(list);
                srl.finishLoadMore();
            }else {
                list.clear();
                list.addAll(award.data.list.data);
                adapter.setList(list);
                srl.finishRefresh();
            }
        }
    }
}
