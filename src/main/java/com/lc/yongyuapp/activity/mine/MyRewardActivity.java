/*
 * Shows the user's reward summary, made of the avatar, a level badge, day, month and total amounts
 * and other counters, above a paged list of reward records. onInit finds the views, wires the
 * explanation button, back button, pull-to-refresh and load-more, then requests page 1. Each
 * response reaches onTeamAward, which fills the header and then appends or replaces list rows
 * depending on the page field. A failure goes to onFail, which undoes a failed load-more's page
 * step and stops both spinners.
 */
package com.lc.yongyuapp.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.app.common.base.BaseRxActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.lc.yongyuapp.R;
import com.lc.yongyuapp.activity.message.IllustrateActivity;
import com.lc.yongyuapp.adapter.MyRewardAAdapter;
import com.lc.yongyuapp.mvp.model.mine.MyAwardData;
import com.lc.yongyuapp.mvp.presenter.MyAwardPresenter;
import com.lc.yongyuapp.mvp.view.MyAwardView;
import com.lc.yongyuapp.view.SmartRefreshLayoutC;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class MyRewardActivity extends BaseRxActivity<MyAwardPresenter> implements MyAwardView {


    private ImageView iv_vip, iv_avatar;
    private TextView tv_indirect, tv_name, tv_day, tv_month, tv_sum, tv_direct, tv_dongshi, tv_hong;

    private RecyclerView recyclerView;
    private int page = 1;
    private MyRewardAAdapter adapter;
    /**
     * The adapter is given this same list, and onTeamAward changes it only in place, so both
     * always refer to one list.
     */
    private List<MyAwardData.DataList> list = new ArrayList();
    private LinearLayout ll_right;
    private SmartRefreshLayoutC srl;

    @Override
    protected void onInit(Bundle savedInstanceState) {

        iv_vip = findViewById(R.id.iv_vip);
        iv_avatar = findViewById(R.id.iv_avatar);
        tv_indirect = findViewById(R.id.tv_indirect);
        tv_name = findViewById(R.id.tv_name);
        tv_day = findViewById(R.id.tv_day);
        tv_month = findViewById(R.id.tv_month);
        tv_sum = findViewById(R.id.tv_sum);
        tv_direct = findViewById(R.id.tv_direct);
        tv_dongshi = findViewById(R.id.tv_dongshi);
        tv_hong = findViewById(R.id.tv_hong);

        // This opens the reward explanation screen. The id and title extras are passed to
        // IllustrateActivity as strings.
        findViewById(R.id.ll_right).setOnClickListener(v -> {
            mContext.startActivity(new Intent(mContext, IllustrateActivity.class)
                    .putExtra("id", "4")
                    .putExtra("title", "奖励说明"));
        });

        recyclerView = findViewById(R.id.recyclerView);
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

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyRewardAAdapter(this, list);
        recyclerView.setAdapter(adapter);
        // The first request goes out with page 1, so onTeamAward treats its rows as a fresh list.
        mPresenter.onGetTeamList(page);
    }

    @Override
    protected MyAwardPresenter bindPresenter() {
        return new MyAwardPresenter(this, this);
    }

    private void loadData() {
        // Page advances before the request returns; onFail rolls it back when the load-more fails.
        page++;
        mPresenter.onGetTeamList(page);
    }

    private void refreshData() {
        page = 1;
        mPresenter.onGetTeamList(page);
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
    public void onTeamAward(MyAwardData result) {
        if (result != null && result.data != null) {

            Log.e("result.data.user.vip", result.data.user.vip);
            // The vip string chooses the badge. The values "1" to "4" each set their own mipmap
            // image, and any other value makes the badge INVISIBLE, so it keeps its space in the
            // layout. A null vip would already throw on the Log.e line before this point.
            if (result.data.user.vip.equals("1")) {
                iv_vip.setImageResource(R.mipmap.hy);
            } else if (result.data.user.vip.equals("2")) {
                iv_vip.setImageResource(R.mipmap.dl);
            } else if (result.data.user.vip.equals("3")) {
                iv_vip.setImageResource(R.mipmap.hhr);
            } else if (result.data.user.vip.equals("4")) {
                iv_vip.setImageResource(R.mipmap.ds);
            } else {
                iv_vip.setVisibility(View.INVISIBLE);
            }
            // Glide's RoundedCorners takes its radius in pixels, so the corner is 10 px whatever
            // the screen density.
            RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(10));
            Glide.with(this).load(result.data.user.avatar).apply(options).into(iv_avatar);

            // The header fields are rewritten on every response, load-more pages included, so they
            // always show the latest values the server sent.
            tv_name.setText(result.data.user.username);
            tv_day.setText(result.data.user.award_day);
            tv_month.setText(result.data.user.award_month);
            tv_sum.setText(result.data.user.award_sum);
            tv_direct.setText(result.data.user.direct);
            tv_indirect.setText(result.data.user.indirect);
            tv_dongshi.setText(result.data.user.dongshi);
            tv_hong.setText(result.data.user.hong);
            // For example, with page 2 after one load-more, the new rows go after the first page's
            // rows. With page 1, from the initial load or a refresh, the list is cleared and
            // refilled.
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
        return R.layout.activity_my_reward;
    }
}
