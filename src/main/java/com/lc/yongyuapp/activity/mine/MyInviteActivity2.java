/*
 * Shows the invitations of another user, whose ID and username come in through the intent as the
 * "ID" and "username" extras. It follows the same steps as MyInviteActivity: onInit sets the
 * title, builds MineInviteAdapter in mode 2 and requests the list for that ID. onSuccess then
 * shows the placeholder or the rows, and onFail does nothing.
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

import java.util.ArrayList;
import java.util.List;

public class MyInviteActivity2 extends BaseRxActivity<InvitePresenter> implements InviteListView {


    private MineInviteAdapter adapter;
    private TextView tv_zhanwei;

    RecyclerView recyclerView;
    List<InviteListData.DataBean.ListBean> list = new ArrayList<>();

    @Override
    protected void onInit(Bundle bundle) {

        tv_zhanwei = findViewById(R.id.tv_zhanwei);
        recyclerView = findViewById(R.id.recyclerView);
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("username")+"的邀请");
        findViewById(R.id.iv_left).setOnClickListener(v -> {
            finish();
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        // Mode 2 sets this screen apart from the signed-in user's own list, which uses mode 1 with
        // the same adapter.
        adapter = new MineInviteAdapter(mContext, list, 2);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        // The caller has to pass the user id under the uppercase key "ID", which differs from the
        // lowercase "username" key used for the title.
        mPresenter.postInviteList(getIntent().getStringExtra("ID"));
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
        // When the result has no entries, the placeholder is shown and the adapter is left as it
        // was.
        if (data.data.list.size() == 0) {
            tv_zhanwei.setVisibility(View.VISIBLE);
        } else {
            tv_zhanwei.setVisibility(View.GONE);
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
