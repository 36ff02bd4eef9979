/*
 * Shows the user's saved addresses in a paged list with pull-to-refresh and load-more, and lets
 * each row be deleted or made the default. Page requests go through UserAddressPresenter, and its
 * replies come back through the UserAddressView callbacks. The page field links each reply to how
 * it is applied: page 1 replaces the list and later pages are appended. After a delete, a default
 * change or a successful return from AddNewAddressActivity, the list reloads from page 1.
 */
package com.lc.yongyuapp.activity.address;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.utils.ToastUtils;
import com.lc.yongyuapp.R;
import com.lc.yongyuapp.adapter.AddressAdapter;
import com.lc.yongyuapp.mvp.model.common.MsgData;
import com.lc.yongyuapp.mvp.model.mine.UserAddressData;
import com.lc.yongyuapp.mvp.presenter.UserAddressPresenter;
import com.lc.yongyuapp.mvp.view.UserAddressView;
import com.lc.yongyuapp.view.SmartRefreshLayoutC;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;

public class MyAddressActivity extends BaseRxActivity<UserAddressPresenter> implements UserAddressView, OnRefreshLoadMoreListener {
    private SmartRefreshLayoutC srl;
    private RecyclerView recyclerView;
    private AddressAdapter addressAdapter;
    /**
     * Number of the page most recently requested; refreshData resets it to 1 and loadData raises
     * it before asking for the next page.
     */
    private int page = 1;
    private TextView tv_add_address;
    @Override
    protected int getLayoutResource() {
        return R.layout.activity_my_address ;
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        ((TextView)findViewById(R.id.tv_title)).setText("我的收货地址");
        findViewById(R.id.rl_back).setOnClickListener(v -> this.finish());
        recyclerView = findViewById(R.id.rv_address);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        addressAdapter = new AddressAdapter(mContext,new ArrayList<>());
        // Row actions: delete and set-default send the row's id to the presenter, whose replies
        // reload the list, while choosing a row does nothing on this screen.
        addressAdapter.setListener(new AddressAdapter.OnItemClick() {
            @Override
            public void onChoose(UserAddressData.DataBean.ListBean listBean) {

            }

            @Override
            public void onDel(UserAddressData.DataBean.ListBean listBean) {
                mPresenter.delAddress(listBean.getId());
            }

            @Override
            public void onDefault(UserAddressData.DataBean.ListBean listBean) {
                mPresenter.setDefault(listBean.getId());
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(addressAdapter);
        tv_add_address = findViewById(R.id.tv_add_address);
        bindEvent();
        srl = findViewById(R.id.sml_address);
        srl.setOnRefreshLoadMoreListener(this);
        // The first page is requested only after the adapter and srl are in place, since the reply
        // handling uses both.
        refreshData();
    }

    @Override
    protected UserAddressPresenter bindPresenter() {
        return new UserAddressPresenter(this, this);
    }
    private void bindEvent() {
        tv_add_address.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, AddNewAddressActivity.class);
            // The current page value serves as the request code; onActivityResult looks only at
            // the result code.
            startActivityForResult(intent, page);
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK from the add screen triggers a reload; a cancelled add leaves the list as
        // it is.
        if (resultCode == RESULT_OK) {
            refreshData();
        }
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarDarkFont(true, 0.2f)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.blue_dark)
                .statusBarDarkFont(true)
                .init();
    }
    private void loadData() {
        // The counter goes up before the request is sent. A failed load-more is rolled back in
        // onFail, so the next load-more asks for the same page again.
        page++;
        mPresenter.getAddressList(page);
    }
    private void refreshData() {
        page = 1;
        mPresenter.getAddressList(page);
    }
    @Override
    public void onFail(String message) {
        ToastUtils.showShort(message);
        // isLoading tells a failed load-more from a failed refresh, and only the former rolls page
        // back, e.g. a failed request for page 3 leaves page at 2 while a failed refresh keeps it
        // at 1. Both indicators are finished so whichever one is running stops.
        if (srl.isLoading()) page--;
        srl.finishRefresh();
        srl.finishLoadMore();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        loadData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        refreshData();
    }

    @Override
    public void onGetAddressList(UserAddressData userAddressData) {
        if (userAddressData != null && userAddressData.getData() != null) {
            // The empty placeholder follows the size of the list in this reply alone.
            findViewById(R.id.tv_zhanwu).setVisibility(userAddressData.getData().getList().size() == 0?View.VISIBLE:View.GONE);
            // page tells which request this reply answers: after refreshData (page 1) the rows
            // replace the list, and after loadData (page 2 and up) they are appended. A null reply
            // or null data is ignored.
            if (page > 1) {
                addressAdapter.addData(userAddressData.getData().getList());
                srl.finishLoadMore();
            } else {
                addressAdapter.setData(userAddressData.getData().getList());
                srl.finishRefresh();
            }
        }
    }

    @Override
    public void onDelAddress(MsgData msgData) {

        ToastUtils.showShort(msgData.msg);
        // Reloads from page 1 so the list shows the server's state after the delete; rows from
        // later pages are replaced by the first page until they are loaded again.
        refreshData();
    }

    @Override
    public void onSetDefault(MsgData msgData) {
        ToastUtils.showShort(msgData.msg);
        // Same reload after a default change, so the row marked default comes from the server.
        refreshData();
    }
}
