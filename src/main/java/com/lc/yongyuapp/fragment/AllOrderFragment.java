/*
 * Shows the user's orders, filtered by the string passed to setType, as a paged list with
 * pull-to-refresh and load-more. Every list request goes through the presenter's getOrderList with
 * the shared page counter. refreshData resets the counter to 1, loadData advances it, and
 * onGetOrderList reads it to decide whether results replace or extend the adapter's rows. Row
 * actions open confirmation dialogs whose confirm buttons call the presenter. The matching
 * callbacks, and any EventMessage posted on EventBus, reload the list from page 1. The EventBus
 * registration in onInit is paired with the unregister in onDestroyView, so the two must stay
 * together.
 */
package com.lc.yongyuapp.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.base.BaseRxRequestFragment;
import com.base.app.common.utils.ToastUtils;
import com.lc.yongyuapp.R;
import com.lc.yongyuapp.activity.HomePageActivity;
import com.lc.yongyuapp.activity.message.EventMessage;
import com.lc.yongyuapp.adapter.OrderAdapter;
import com.lc.yongyuapp.mvp.model.common.MsgData;
import com.lc.yongyuapp.mvp.model.mine.OrderListData;
import com.lc.yongyuapp.mvp.presenter.OrderListPresenter;
import com.lc.yongyuapp.mvp.view.OrderListView;
import com.lc.yongyuapp.view.SmartRefreshLayoutC;
import com.lc.yongyuapp.view.dialog.RemoveOrderDialog;
import com.lc.yongyuapp.view.recyclerview.LinearItemDecoration;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AllOrderFragment extends BaseRxRequestFragment<OrderListPresenter> implements OrderListView {
    private TextView tv_zhanwei;
    /**
     * Page number of the last request. A value of 1 means the next response replaces the list, and
     * any higher value means it is appended.
     */
    private int page;
    private OrderAdapter mAdapter;
    private SmartRefreshLayoutC srl_order;

    @Override
    protected OrderListPresenter bindPresenter() {
        return new OrderListPresenter(this, (BaseRxActivity) getActivity());
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        tv_zhanwei = rootView.findViewById(R.id.tv_zhanwei);
        RecyclerView orderRv = rootView.findViewById(R.id.recycler_view);
        orderRv.setLayoutManager(new LinearLayoutManager(mContext));
        orderRv.addItemDecoration(new LinearItemDecoration(mContext, LinearLayoutManager.VERTICAL, R.drawable.divider_trans_h10mar0));
        // Starts empty; the first refreshData response fills it through setData.
        mAdapter = new OrderAdapter(mContext, new ArrayList<>());
        mAdapter.setListener(new OrderAdapter.OnItemClick() {
            @Override
            public void completeOrder(OrderListData.Data.Info info) {
                // The refresh below is sent straight away, without waiting for the dialog. A
                // confirmed completion refreshes again later through onOrderComplete.
                showMakeSureDialog(info.getOrder_id());
                refreshData();
            }

            @Override
            public void reBuy(OrderListData.Data.Info info) {
                startActivity(new Intent(mContext, HomePageActivity.class).putExtra("PARAM", 2));
            }

            @Override
            public void delOrder(OrderListData.Data.Info info) {
                showRemoveDialog(info.getOrder_id());
            }


        });
        orderRv.setAdapter(mAdapter);
        srl_order = rootView.findViewById(R.id.srl_order);
        // Pull-down resets to page 1 and pull-up asks for the next page. Both end in
        // onGetOrderList or onFail, which finish the matching indicator.
        srl_order.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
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

    /**
     * Stores the order filter under PARAM. Call this before the fragment is added, because
     * arguments cannot be set once the fragment's state is saved. Without it, every request sends
     * a null filter.
     */
    public AllOrderFragment setType(String type) {
        Bundle bundle = new Bundle();
        bundle.putString("PARAM", type);
        setArguments(bundle);
        return this;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.allorderfragment;
    }

    private void refreshData() {
        page = 1;
        mPresenter.getOrderList(page, getArguments() == null ? null : getArguments().getString("PARAM"));
    }

    /**
     * page is incremented before the request; onFail rolls it back when the load fails, so the
     * next attempt asks for that page again.
     */
    private void loadData() {
        page++;
        mPresenter.getOrderList(page, getArguments() == null ? null : getArguments().getString("PARAM"));
    }

    @Override
    public void onGetOrderList(OrderListData data) {
        if (data != null && data.getData() != null) {
            // Example: after two load-mores page is 3, so the rows are appended and the load-more
            // indicator is finished. After any refresh page is 1, so the list is replaced and the
            // refresh indicator is finished.
            if (page > 1) {
                mAdapter.addData(data.getData().getInfo());
                srl_order.finishLoadMore();
            } else {
                mAdapter.setData(data.getData().getInfo());
                srl_order.finishRefresh();
            }
            // The placeholder text is shown only when the merged list is empty, for example when a
            // refresh returns no orders.
            if (mAdapter.getData().size() == 0) {
                tv_zhanwei.setVisibility(View.VISIBLE);
            } else {
                tv_zhanwei.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onOrderCancel(MsgData data) {
        refreshData();
    }

    @Override
    public void onOrderComplete(MsgData data) {
        // Only code 1 shows the success toast; the list reloads whatever the result.
        if (data != null && data.code == 1) {
            ToastUtils.showShort(getResources().getString(R.string.http_success));
        }
        refreshData();
    }

    @Override
    public void onOrderDelete(MsgData data) {
        if (data != null && data.code == 1) {
            ToastUtils.showShort(getResources().getString(R.string.http_success));
        }
        refreshData();
    }

    /**
     * A failed load-more gives its page back; both indicators are finished, as in the other list
     * fragments.
     */
    @Override
    public void onFail(String error) {
        ToastUtils.showShort(error);
        // Only a load-more rolls the counter back: if page 4 fails, page drops back to 3, so the
        // next pull-up asks for 4 again.
        if (srl_order.isLoading()) page--;
        srl_order.finishRefresh();
        srl_order.finishLoadMore();
    }

    private void showRemoveDialog(String order_id) {
        RemoveOrderDialog.Builder builder = new RemoveOrderDialog.Builder(mContext);
        builder.setContent("确定删除订单？");
        builder.setLeftButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setRightButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The server's answer arrives in onOrderDelete, which reloads the list.
                mPresenter.deleteOrder(order_id);
                dialog.dismiss();
            }
        });
        builder.setCloseIm(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    @Subscribe
    public void onEventMainThread(EventMessage event) {
        // Any EventMessage, whatever it carries, reloads the list from page 1.
        refreshData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Balances the register call in onInit, so the bus keeps no reference to the fragment
        // after its view is destroyed.
        EventBus.getDefault().unregister(this);
    }

    private void showMakeSureDialog(String order_id) {
        RemoveOrderDialog.Builder builder = new RemoveOrderDialog.Builder(mContext);
        builder.setContent("确认收货？");
        builder.setLeftButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setRightButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The result is reported to onOrderComplete, which shows the toast and reloads the
                // list.
                mPresenter.completeOrder(order_id);
                dialog.dismiss();
            }
        });
        builder.setCloseIm(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }
}
