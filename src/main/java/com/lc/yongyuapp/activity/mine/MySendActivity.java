/*
 * Lists the cases the signed-in user has published, with paging, deletion, and a publish button
 * that requires real-name certification. onInit turns the title bar's right text into a "publish"
 * button with an icon, builds the adapter with a remove callback that asks the presenter to delete
 * a case, wires refresh and load-more, and then loads page 1. Pressing publish fetches
 * certification info first. onGetInfo opens InformationReleaseActivity for a result only when the
 * status is 2, and a RESULT_OK coming back reloads the list. A successful delete reloads it as
 * well.
 */
package com.lc.yongyuapp.activity.mine;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.utils.ToastUtils;
import com.lc.yongyuapp.R;
import com.lc.yongyuapp.activity.message.InformationReleaseActivity;
import com.lc.yongyuapp.adapter.ReleaseMessageAdapter;
import com.lc.yongyuapp.mvp.model.CertifyDetailData;
import com.lc.yongyuapp.mvp.model.common.MsgData;
import com.lc.yongyuapp.mvp.model.index.NewsData;
import com.lc.yongyuapp.mvp.presenter.CasePresenter;
import com.lc.yongyuapp.mvp.view.NewsView;
import com.lc.yongyuapp.utils.UserHelper;
import com.lc.yongyuapp.utils.widget.DesignUtils;
import com.lc.yongyuapp.view.SmartRefreshLayoutC;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.Objects;

/**
 * 我的发布
 */
public class MySendActivity extends BaseRxActivity<CasePresenter> implements NewsView {

    private ReleaseMessageAdapter adapter;
    private TextView right;
    private SmartRefreshLayoutC srl;
    private int page = 1;
    private ImageView jia;

    @Override
    protected void onInit(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.tv_title)).setText("我的发布");
        right = findViewById(R.id.tv_right);
        right.setVisibility(View.VISIBLE);
        right.setText("发布");
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.ic_release);
        // setCompoundDrawables draws nothing unless the drawable has bounds, so the bounds are set
        // to its minimum size first. requireNonNull throws at once if the resource cannot be
        // loaded.
        Objects.requireNonNull(drawable).setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        right.setCompoundDrawables(drawable, null, null, null);
        right.setCompoundDrawablePadding(DesignUtils.dp2px(this, 5.0f));
        RecyclerView view = findViewById(R.id.recycler_view);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        // Here the adapter holds its own list, so every change goes through setData and addData
        // rather than through a field of this activity.
        adapter = new ReleaseMessageAdapter(mContext, new ArrayList<>());
        view.setLayoutManager(manager);
        view.setAdapter(adapter);
        adapter.setOnClick(new ReleaseMessageAdapter.OnClick() {
            @Override
            public void onRemove(String ID) {
                // Only the case ID goes to the presenter. The list changes only after onDelCase
                // reports success and the page is reloaded.
                mPresenter.delCase(ID);
            }
        });
        srl = findViewById(R.id.srl_my_cases);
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
        // bindEvent must come after right is assigned above, because it sets the click listener on
        // that view.
        bindEvent();
        refreshData();

    }

    private void refreshData() {
        page = 1;
        mPresenter.getCaseList(UserHelper.getUserId(), page);
    }

    private void loadData() {
        // Incremented before the request; onFail steps back when the load-more fails.
        page++;
        mPresenter.getCaseList(UserHelper.getUserId(), page);
    }


    @Override
    protected CasePresenter bindPresenter() {
        return new CasePresenter(this, this);
    }


    private void bindEvent() {
        this.findViewById(R.id.iv_left).setOnClickListener(v -> finish());
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.getCertifyInfo();
            }
        });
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
    public void onGetData(NewsData result) {
        if (result != null && result.getData() != null) {
            // For page 1, from the first load, a refresh, a delete or a return from publishing,
            // setData replaces the rows. For later pages addData appends them.
            if (page > 1) {
                adapter.addData(result.getData().getList());
                srl.finishLoadMore();
            } else {
                adapter.setData(result.getData().getList());
                srl.finishRefresh();
            }
        }
    }

    @Override
    public void onGetInfo(CertifyDetailData result) {
        // Publishing is allowed only at certification status 2. Every other status shows a toast
        // instead of opening the editor.
        if (result.getData().getInfo().getStatus() == 2) {
            // The request code 1 is passed here, but onActivityResult does not check it and
            // reloads on any RESULT_OK.
            startActivityForResult(new Intent(mContext, InformationReleaseActivity.class).putExtra("TYPE", 1), 1);
        } else {
            ToastUtils.showShort("实名认证通过才能发布案例");
        }

    }

    @Override
    public void onDelCase(MsgData result) {
        // Only code 1 counts as a successful delete. The list is then reloaded from page 1, so the
        // removed case disappears and paging starts over.
        if (result != null && result.code == 1) {
            ToastUtils.showShort(getResources().getString(R.string.http_success));
            refreshData();
        }
    }

    @Override
    public void onFail(String msg) {
        ToastUtils.showShort(msg);
        // A failed load-more gives its page back, so the next load-more asks for it again.
        if (srl.isLoading()) page--;
        srl.finishLoadMore();
        srl.finishRefresh();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the publish screen returns RESULT_OK, the list is reloaded from page 1 so a newly
        // published case appears.
        if (resultCode == RESULT_OK) refreshData();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_my_send;
    }

}
