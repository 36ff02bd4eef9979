/*
 * Shows a paged product list the user can exchange items from, and opens an order screen once the
 * server replies to an exchange. onInit wires a ZhenSuoAdapter over the shared list, a
 * refresh/load-more layout and a static refreshListener, then asks the presenter for page 1.
 * Replies arrive in onGetProductList, which appends for pages above 1 and replaces the list
 * otherwise; onFail rolls back a failed load-more. Picking an item opens an exchange dialog. Its
 * confirmation stores the quantity and points and posts the request. onShenQing later reads those
 * stored values, along with integral, to fill the SubmitOrdersActivity intent.
 */
package com.lc.yongyuapp.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.base.BaseRxRequestFragment;
import com.base.app.common.utils.ToastUtils;
import com.lc.yongyuapp.R;
import com.lc.yongyuapp.activity.order.SubmitOrdersActivity;
import com.lc.yongyuapp.adapter.ZhenSuoAdapter;
import com.lc.yongyuapp.mvp.model.common.ProductData;
import com.lc.yongyuapp.mvp.model.mine.MyProductData;
import com.lc.yongyuapp.mvp.presenter.ProductListPresenter;
import com.lc.yongyuapp.mvp.view.MyProductListView;
import com.lc.yongyuapp.view.SmartRefreshLayoutC;
import com.lc.yongyuapp.view.dialog.ExchangeDialog;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class NewZhenSuoFragment extends BaseRxRequestFragment<ProductListPresenter> implements MyProductListView {
    private SmartRefreshLayoutC srl;

    private RecyclerView recyclerView;
    private ZhenSuoAdapter adapter;
    /**
     * Backing list shared with the adapter; it is changed in place and passed back through setList
     * after each reply.
     */
    private List<MyProductData.DataBean.ListBean> list = new ArrayList<>();
    /**
     * Page most recently requested; onGetProductList reads it to choose between appending and
     * replacing, so it must be set before each request is made.
     */
    private int page =1;

    /**
     * integral is set by onSelect, and changePoints and totalnum by the dialog confirmation;
     * onShenQing forwards all three, so they hold the values from the most recent selection.
     */
    private int integral;
    private int changePoints;
    private int totalnum;
    /**
     * Sent as pType in the order intent; nothing in this class changes it.
     */
    private int type =2;
    private TextView tv_no_data;

    /**
     * Static hook other screens can call to reload page 1; onInit replaces it each time it runs,
     * so it points at the latest instance.
     */
    public static RefreshListener refreshListener;

    public abstract class RefreshListener {
        public abstract void  setRefresh();
    }

    @Override
    protected ProductListPresenter bindPresenter() {
        return  new ProductListPresenter(this, (BaseRxActivity) getActivity());
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        recyclerView = rootView.findViewById(R.id.recyclerView);
        tv_no_data = rootView.findViewById(R.id.tv_no_data);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new ZhenSuoAdapter(mContext,list) {
            @Override
            protected void onSelect(MyProductData.DataBean.ListBean bean) {
                integral = bean.integral;
                // Opens the dialog with showMoney 1; the id string is parsed as an int, so a
                // non-numeric id throws NumberFormatException here.
                showExchange(bean.attr_val, bean.picurl, bean.title, bean.money, bean.integral,
                        Integer.parseInt(bean.id),bean.user_integral+"",bean.user_num,1,bean.box_nums);
            }
        };
        recyclerView.setAdapter(adapter);
        srl = rootView.findViewById(R.id.srl_company_list);
        srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                loadData();
            }
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshData();
            }
        });

        // First load; page already starts at 1, so the reply takes the replace branch.
        mPresenter.onGetLists(1);
        refreshListener = new RefreshListener() {
            @Override
            public void setRefresh() {
                // Resetting page before the call makes the reply replace the list instead of
                // appending to it.
                page =1;
                mPresenter.onGetLists(page);
            }
        };
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_product_zone;
    }


    private void loadData() {
        // page is advanced before the reply; onFail rolls it back when the load-more fails, so
        // the next try asks for that page again.
        page ++;
        mPresenter.onGetLists(page);
    }

    private void refreshData() {
        page = 1;
        mPresenter.onGetLists(page);
    }

    @Override
    public void onFail(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
        // Only a failed load-more rolls the page back, e.g. a failed request for page 3 leaves
        // page at 2; a refresh is already at 1. Both finish calls run so neither indicator keeps
        // spinning.
        if (srl.isLoading()) page--;
        srl.finishRefresh();
        srl.finishLoadMore();
    }

    @Override
    public void onGetProductList(MyProductData myProductData) {
        // A null reply or null data wrapper is dropped without touching the list.
        if (myProductData == null || myProductData.data == null)return;
        // Pages above 1 append, e.g. page 2 with 10 items grows a 10-item list to 20; a null item
        // list appends nothing but still finishes the load-more.
        if(page > 1) {
            for (int i = 0; myProductData.data.data != null && i < myProductData.data.data.size(); i++){
                list.add(myProductData.data.data.get(i));
            }
            adapter.setList(list);
            srl.finishLoadMore();
        }
        else {
            // The empty view is shown only when page 1 comes back null or empty; appended pages
            // never change it.
            tv_no_data.setVisibility((myProductData.data.data == null || myProductData.data.data.size() == 0) ? View.VISIBLE : View.GONE);
            list.clear();
            if (myProductData.data.data != null) list.addAll(myProductData.data.data);
            adapter.setList(list);
            srl.finishRefresh();
        }
    }

    @Override
    public void onShenQing(ProductData productData) {
        // Goes on only when the reply has an address block with both a name and a phone; otherwise
        // the user is told to set them first.
        if(productData.data.addr_info != null && productData.data.addr_info.user_name != null &&
                productData.data.addr_info.user_phone != null)
        {
            Intent intent = new Intent(mContext, SubmitOrdersActivity.class);
            intent.putExtra("pName",productData.data.goods_info.title);
            intent.putExtra("pGuige",productData.data.goods_info.attr_val);
            intent.putExtra("pic",productData.data.goods_info.picurl);
            intent.putExtra("pPid",productData.data.goods_info.id);
            intent.putExtra("pPrice",productData.data.goods_info.moneyX);
            // pScore, pPoints and pQuantity come from fields set by the last selection and dialog
            // confirmation, not from this reply.
            intent.putExtra("pScore",integral +"");
            intent.putExtra("pType",type);
            intent.putExtra("pPoints",changePoints);
            intent.putExtra("ordername",productData.data.addr_info.user_name);
            intent.putExtra("orderphone",productData.data.addr_info.user_phone);
            intent.putExtra("pQuantity",totalnum);
            intent.putExtra("showMoney",2);

            if (productData.data.addr_info != null){
                // The full address is province, city, area and detail text joined with no
                // separators, used only when the detail text is non-empty; otherwise a prompt
                // string is sent in its place, and pAid is passed either way.
                if (productData.data.addr_info.address_text!=null&&!productData.data.addr_info.address_text.isEmpty()){
                    intent.putExtra("pAddress",productData.data.addr_info.address_province
                            +productData.data.addr_info.address_city
                            + productData.data.addr_info.address_area
                            + productData.data.addr_info.address_text);
                }else {
                    intent.putExtra("pAddress","暂无收货地址 请选择收货地址");
                }
                intent.putExtra("pAid",productData.data.addr_info.id);
            }
            Log.e("zzz","地址ID"+productData.data.addr_info.id);
            startActivity(intent);
        }else {
            ToastUtils.showShort("请去设置收货地址和用户名及手机号");
        }


    }

    /**
     * Copies each argument onto the dialog builder and shows it; the dialog's confirmation, not
     * this method, sends the exchange request.
     */
    private void showExchange(String guige,String pc,String name, String price,int integral,int pid,String userscore,String usernum,int showMoney,int boxNum){
        ExchangeDialog.Builder builder = new ExchangeDialog.Builder(mContext);
        builder.guige = guige;
        builder.pc = pc;
        builder.name = name;
        builder.integral = integral;
        builder.price = price;
        builder.pid = pid;
        builder.usernum = usernum;
        builder.userscore = userscore;
        builder.showMoney = showMoney;
        builder.boxNum = boxNum;
        builder.setSubListener(new ExchangeDialog.SubListener() {
            @Override
            public void onSet(int pid, int quantity,int score,DialogInterface dialog) {
                // Stored before the request so onShenQing can read them when the reply arrives.
                changePoints = score;
                totalnum = quantity;
                mPresenter.postProductSub(pid,quantity);
                dialog.dismiss();
            }
        });
        builder.setClose(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }
}
