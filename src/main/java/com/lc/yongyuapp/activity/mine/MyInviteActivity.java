/*
 * Shows the people invited by the signed-in user. onInit sets the title, builds MineInviteAdapter
 * in mode 1 over an empty list and requests the invite list for UserHelper.getUserId(). The
 * presenter answers through onSuccess, which either shows the placeholder text or hands the
 * returned rows to the adapter. onFail does nothing.
 */
package com.lc.yongyuapp.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.app.common.base.BaseRxActivity;
import com.lc.yongyuapp.R;
import com.lc.yongyuapp.adapter.MineInviteAdapter;
import com.lc.yongyuapp.mvp.model.list.InviteListData;
import com.lc.yongyuapp.mvp.presenter.InvitePresenter;
import com.lc.yongyuapp.mvp.view.InviteListView;
import com.lc.yongyuapp.utils.UserHelper;

import java.util.ArrayList;
import java.util.List;

public class MyInviteActivity extends BaseRxActivity<InvitePresenter> implements InviteListView {


    private MineInviteAdapter adapter;
    private TextView tv_zhanwei;

    RecyclerView recyclerView;
    List<InviteListData.DataBean.ListBean> list = new ArrayList<>();

    @Override
    protected void onInit(Bundle bundle) {

        tv_zhanwei = findViewById(R.id.tv_zhanwei);
        recyclerView = findViewById(R.id.recyclerView);
        ((TextView) findViewById(R.id.tv_title)).setText("我的邀请");
        findViewById(R.id.iv_left).setOnClickListener(v -> {
            finish();
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        // The last argument, 1, is the mode this screen gives MineInviteAdapter. MyInviteActivity2
        // builds the same adapter with 2.
        adapter = new MineInviteAdapter(mContext, list, 1);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        // There is a single request with no paging, so the whole list arrives in one onSuccess
        // call.
        mPresenter.postInviteList(UserHelper.getUserId());
    }

    @Override
    protected InvitePresenter bindPresenter() {
        return new InvitePresenter(this, this);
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
    public void onSuccess(InviteListData data) {
        // For an empty result only the placeholder is made visible. The adapter keeps whatever
        // rows it already held.
        if (data.data.list.size() == 0) {
            tv_zhanwei.setVisibility(View.VISIBLE);
        } else {
            tv_zhanwei.setVisibility(View.GONE);
            // From here the field points at the server's list instead of the one the adapter was
            // built with. The adapter is then given that list and attached to the RecyclerView
            // again.
            list = data.data.list;
            adapter.setData(list);
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void onFail(String error) {

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_my_invite;
    }
}
