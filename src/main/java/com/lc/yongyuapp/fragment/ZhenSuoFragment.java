/*
 * Shows a paged list of institutions fetched through CompanyListPresenter, with a choice between
 * combined order and distance order and an optional area filter picked from a province, city and
 * area popup. Every request is built from the shared fields area, lat, lng, page and order.
 * refreshData and loadData differ only in how they set page, and onGetCompanyList reads page again
 * to decide whether to replace or append the adapter data. Location comes from the application's
 * getLocation callback, after a permission check in getDataByRequestPermission. Each popup pick
 * triggers a presenter call whose result returns through onGetProvList, onGetCityList or
 * onGetAreaList.
 */
package com.lc.yongyuapp.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.base.BaseRxRequestFragment;
import com.base.app.common.utils.StringUtils;
import com.base.app.common.utils.ToastUtils;
import com.lc.yongyuapp.R;
import com.lc.yongyuapp.YYApplication;
import com.lc.yongyuapp.adapter.DistanceAdapter;
import com.lc.yongyuapp.mvp.model.CompanyListData;
import com.lc.yongyuapp.mvp.model.common.AddressListData;
import com.lc.yongyuapp.mvp.presenter.CompanyListPresenter;
import com.lc.yongyuapp.mvp.view.CompanyListView;
import com.lc.yongyuapp.utils.widget.DesignUtils;
import com.lc.yongyuapp.view.SmartRefreshLayoutC;
import com.lc.yongyuapp.view.window.AddressWindowTop;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;

public class ZhenSuoFragment extends BaseRxRequestFragment<CompanyListPresenter> implements CompanyListView {

    private SmartRefreshLayoutC srl;
    private TextView tv_title,tv_city,tv_no_data;
    /**
     * Page of the most recent request, counted from 1; onGetCompanyList reads it when the reply
     * arrives to choose between replacing and appending.
     */
    private int page = 1;
    /**
     * lat and lng stay null until a location fix with a city arrives, so the first requests go
     * without coordinates; a null area means no area filter.
     */
    private String lat,lng,area;
    /**
     * The combined tab sets 0 and the distance tab sets 1; the value goes to the presenter
     * unchanged.
     */
    private int order = 0;

    private DistanceAdapter adapter;
    private AddressWindowTop window;

    @Override
    protected CompanyListPresenter bindPresenter() {
        // The host activity must be a BaseRxActivity, or this cast throws ClassCastException.
        return new CompanyListPresenter(this,(BaseRxActivity) getActivity());
    }





    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_zhensuo;
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        // The title bar's back icon and back text are reused as a location marker and as the
        // current city label.
        ImageView iv_back = rootView.findViewById(R.id.iv_back);
        iv_back.setLayoutParams(new LinearLayout.LayoutParams(DesignUtils.dp2px(mContext,12),DesignUtils.dp2px(mContext,20)));
        iv_back.setScaleType(ImageView.ScaleType.FIT_CENTER);
        iv_back.setImageResource(R.mipmap.ic_gps);
        iv_back.setBackgroundColor(Color.parseColor("#2176EB"));

        tv_no_data = rootView.findViewById(R.id.tv_no_data);

        tv_title = rootView.findViewById(R.id.tv_title);
        tv_city = rootView.findViewById(R.id.tv_back);
        // Limits the label to about ten ems so that a long city or area name stays bounded.
        tv_city.setMaxEms(10);
        tv_title.setText("机构");
        tv_city.setVisibility(View.VISIBLE);
        tv_city.setText("全国");

        RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
        LinearLayoutManager lm = new LinearLayoutManager(mContext);
        adapter = new DistanceAdapter(mContext,new ArrayList<>());
        recyclerView.setLayoutManager(lm);
        recyclerView.setAdapter(adapter);


        srl = rootView.findViewById(R.id.srl_company_list);

        // Pull-down restarts from page 1; pull-up requests the next page.
        srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshData();
            }
        });

        window = new AddressWindowTop(mContext,recyclerView);
        final TextView tv_zonghe = rootView.findViewById(R.id.tv_zonghe);
        final TextView tv_distance = rootView.findViewById(R.id.tv_distance);
        final TextView tv_shaixuan = rootView.findViewById(R.id.tv_shaixuan);
        tv_zonghe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_zonghe.setTextColor(mContext.getResources().getColor(R.color.company_blue));
                tv_distance.setTextColor(mContext.getResources().getColor(R.color.company_black));
                tv_shaixuan.setTextColor(mContext.getResources().getColor(R.color.company_black));
                // Combined order needs no coordinates, so the list reloads at once.
                order = 0;
                refreshData();
            }
        });

        tv_distance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_zonghe.setTextColor(mContext.getResources().getColor(R.color.company_black));
                tv_distance.setTextColor(mContext.getResources().getColor(R.color.company_blue));
                tv_shaixuan.setTextColor(mContext.getResources().getColor(R.color.company_black));
                order = 1;
                // Distance order goes through the permission check. With the permission held, the
                // list reloads once a location fix with a city arrives; otherwise only the
                // permission request is made here.
                getDataByRequestPermission();
            }
        });

        tv_shaixuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_shaixuan.setTextColor(mContext.getResources().getColor(R.color.company_blue));

                // The popup opens before any provinces are loaded; onGetProvList fills it when the
                // reply comes, and each province or city pick then requests the next level.
                window.show(rootView.findViewById(R.id.rl_top_bar));
                mPresenter.getProvList();
            }
        });

        window.setClickListener(new AddressWindowTop.ClickListener() {
            @Override
            public void onCheckProv(String code) {
                mPresenter.getCityList(code);
            }

            @Override
            public void onCheckCity(String code) {
                mPresenter.getAreaList(code);
            }

            @Override
            public void onComplete(AddressListData.DataBean.ListBean area_bean) {
                // A null selection clears the filter but leaves the city label as it was; either
                // way the list reloads from page 1.
                if (area_bean != null){
                    tv_city.setText(area_bean.getName());
                    area = area_bean.getCode();
                }else {
                    area = null;
                }
                refreshData();
                window.dismiss();
            }

            @Override
            public void onReset() {
                // Reset only clears the filter and the label; the list does not reload until a
                // later completion.
                area = null;
                tv_city.setText("全国");
            }
        });

        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores the filter tab colour set by its click handler, however the popup is
                // closed.
                tv_shaixuan.setTextColor(mContext.getResources().getColor(R.color.company_black));
            }
        });

        // Startup makes two loads: one right away without coordinates, then, if the permission is
        // already held, a second from getLatLng once a fix arrives.
        refreshData();
        getDataByRequestPermission();
    }

    private void getLatLng(final boolean needRefresh){

        ((YYApplication)YYApplication.getInstance()).getLocation(new YYApplication.OnLocation() {
            @Override
            public void onLocation(AMapLocation aMapLocation) {
                // Fixes with no city name are ignored entirely and leave lat and lng unchanged.
                if (!StringUtils.isEmpty(aMapLocation.getCity())){
                    // The label shows the located city only while no area is selected, so the name
                    // of a chosen area is not overwritten.
                    if (area == null){
                        tv_city.setText(aMapLocation.getCity());
                    }
                    lat = String.valueOf(aMapLocation.getLatitude());
                    lng = String.valueOf(aMapLocation.getLongitude());
                    if (needRefresh) {
                        refreshData();
                    }
                }
            }
        });
    }

    /**
     * page is bumped before the response arrives; onFail rolls it back when the load-more fails.
     */
    private void loadData(){
        ++page;
        mPresenter.getCompanyList(area,lat,lng,page,order);
    }

    private void refreshData(){
        page = 1;
        mPresenter.getCompanyList(area,lat,lng,page,order);
    }



    @Override
    public void onGetCompanyList(CompanyListData data) {
        if (data != null && data.getData() != null){
            // A page above 1 means this reply answers loadData, so the items are appended;
            // otherwise it is a refresh that replaces the list.
            if (page > 1){
                adapter.addData(data.getData().getList());
                srl.finishLoadMore();
            }else {
                // Example: a null or empty list shows the no-data text, while a list of 3 hides
                // it.
                tv_no_data.setVisibility(data.getData().getList() != null && data.getData().getList().size() != 0? View.GONE : View.VISIBLE);
                adapter.setData(data.getData().getList());
                srl.finishRefresh();
            }
        }
    }

    @Override
    public void onFail(String message) {
        ToastUtils.showShort(message);
        if (srl.isLoading()) page--;
        // Both finish calls run because the failure may belong to either a refresh or a load-more.
        srl.finishRefresh();
        srl.finishLoadMore();
    }

    @Override
    public void onGetProvList(AddressListData data) {
        // A null reply is ignored and the popup keeps its previous list.
        if (data != null && data.getData() != null){
            window.setProvData(data.getData().getList());
        }
    }

    @Override
    public void onGetCityList(AddressListData data) {
        if (data != null && data.getData() != null){
            window.setCityData(data.getData().getList());
        }
    }

    @Override
    public void onGetAreaList(AddressListData data) {
        if (data != null && data.getData() != null){
            window.setAreaData(data.getData().getList());
        }
    }

    private void getDataByRequestPermission() {
        // Below Android M, permissions are granted at install time, so only the coarse-location
        // check on newer versions can lead to a request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED){
            ActivityCompat.requestPermissions((Activity) mContext, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS, Manifest.permission.ACCESS_BACKGROUND_LOCATION}, 1);
        }else {
            getLatLng(true);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result means the request was cancelled
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
            // When this result answers the request above, grantResults[0] belongs to
            // ACCESS_FINE_LOCATION, the first permission asked for.
            getLatLng(true);
        }else {
            ToastUtils.showShort("获取定位权限失败");
        }
    }



}
