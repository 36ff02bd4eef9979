/*
 * Lets the user pick a delivery address from a paged list and hands the choice back to the screen
 * that opened it. Lists are fetched page by page through UserAddressPresenter, with
 * pull-to-refresh and load-more driving the page counter; replies for page 1 replace the rows and
 * later pages are appended. Deleting a row reloads the list, and so does returning with RESULT_OK
 * from AddNewAddressActivity. Tapping a row ends the screen with that address's details as the
 * result.
 */
package com.lc.yongyuapp.activity.address;

import android.content.Intent;
import android.os.Bundle;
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

public class ShippingAddressActivity extends BaseRxActivity<UserAddressPresenter> implements UserAddressView, OnRefreshLoadMoreListener {
    private SmartRefreshLayoutC srl;
    private RecyclerView recyclerView;
    private AddressAdapter addressAdapter;
    /**
     * Page of the latest list request: 1 after a refresh, raised by one for each load-more.
     */
    private int page = 1;
    private TextView tv_add_address;
    @Override
    protected int getLayoutResource() {
        return R.layout.activity_shipping_address ;
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        ((TextView)findViewById(R.id.tv_title)).setText("我的收货地址");
        findViewById(R.id.rl_back).setOnClickListener(v -> this.finish());
        recyclerView = findViewById(R.id.rv_address);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        addressAdapter = new AddressAdapter(mContext,new ArrayList<>());
        addressAdapter.setListener(new AddressAdapter.OnItemClick() {
            // Default changes are not acted on here; only delete and choose do anything.
            @Override
            public void onDefault(UserAddressData.DataBean.ListBean listBean) {

            }

            @Override
            public void onDel(UserAddressData.DataBean.ListBean listBean) {
                mPresenter.delAddress(listBean.getId());
            }

            @Override
            public void onChoose(UserAddressData.DataBean.ListBean listBean) {
                // Result extras: add_id is the row id, add_text joins province, city, area and
                // detail text with no separator (e.g. "A", "B", "C", "D" give "ABCD"), and
                // user_name and user_phone carry the contact fields.
                Intent intent = new Intent();
                intent.putExtra("add_id",listBean.getId());
                intent.putExtra("add_text",listBean.getAddress_province()+listBean.getAddress_city()+listBean.getAddress_area()+listBean.getAddress_text());
                intent.putExtra("user_name",listBean.getUser_name());
                intent.putExtra("user_phone",listBean.getUser_phone());
                // The result code is 200 rather than RESULT_OK, so the opening screen must test
                // for 200 to read these extras.
                setResult(200,intent);
                finish();
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(addressAdapter);
        tv_add_address = findViewById(R.id.tv_add_address);
        bindEvent();
        srl = findViewById(R.id.sml_address);
        srl.setOnRefreshLoadMoreListener(this);
        // The first load of page 1 comes after srl is assigned, because the reply handling
        // finishes its indicators.
        refreshData();
    }

    private void bindEvent() {
        tv_add_address.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, AddNewAddressActivity.class);
            // The page value is used as the request code, which onActivityResult ignores.
            startActivityForResult(intent, page);
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A saved address comes back as RESULT_OK; the list reloads so it can be picked.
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
        // The counter goes up before the request; onFail undoes it if the load-more fails.
        page++;
        mPresenter.getAddressList(page);
    }
    private void refreshData() {
        page = 1;
        mPresenter.getAddressList(page);
    }
    @Override
    protected UserAddressPresenter bindPresenter() {
        return new UserAddressPresenter(this, this);
    }
    @Override
    public void onFail(String message) {
        ToastUtils.showShort(message);
        // Only a failed load-more rolls page back, e.g. a failed request for page 3 leaves page at
        // 2; a failed refresh keeps it at 1. Both finish calls stop whichever indicator is active.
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
            // Page 1 means this reply answers a refresh, so it replaces the rows; any higher page
            // answers a load-more and is appended. A null reply or null data changes nothing.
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
        // Deletion reloads from page 1 so the removed row disappears; rows from later pages drop
        // out until they are loaded again.
        refreshData();
    }

    @Override
    public void onSetDefault(MsgData msgData) {
        ToastUtils.showShort(msgData.msg);
        // Part of UserAddressView; nothing on this screen calls setDefault, but a reply would
        // still reload page 1.
        refreshData();
    }
}
