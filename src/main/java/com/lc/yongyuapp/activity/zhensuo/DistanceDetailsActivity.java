/*
 * Shows one organisation's details with a map, and hands navigation to an installed map app.
 * onInit binds the views, creates the map view, sets up an image banner and asks
 * CompanyDetailPresent for the detail named by the "ID" intent extra. onGetDetail stores the
 * answer in mResult, fills the text fields and banner, and centres the map on a marker. Tapping
 * the address looks for three known map apps and opens the single one found, or a chooser when
 * several are installed. The map view's lifecycle calls follow the activity's own.
 */
package com.lc.yongyuapp.activity.zhensuo;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.MarkerOptions;
import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.utils.ToastUtils;
import com.bumptech.glide.Glide;
import com.lc.yongyuapp.R;
import com.lc.yongyuapp.YYApplication;
import com.lc.yongyuapp.mvp.model.CompanyDetailData;
import com.lc.yongyuapp.mvp.model.CompanyListData;
import com.lc.yongyuapp.mvp.presenter.CompanyDetailPresent;
import com.lc.yongyuapp.view.CompanyDetailView;
import com.lc.yongyuapp.view.dialog.GuideChooseDialog;
import com.stx.xhb.androidx.XBanner;

import java.util.ArrayList;
import java.util.List;

public class DistanceDetailsActivity extends BaseRxActivity<CompanyDetailPresent> implements CompanyDetailView {
    private MapView map;
    private TextView tv_name,tv_phone,tv_address,tv_intro;
    private XBanner mXBanner;   // 轮播图
    /**
     * Null until a complete detail arrives; openWindowAfterCheck returns early while it is null,
     * and the open map methods read the destination coordinates from it.
     */
    private CompanyDetailData mResult;
    /**
     * These package names are matched against installed apps, and the same values are the case
     * labels that pick which app to open.
     */
    private static final String PN_GD = "com.autonavi.minimap";//高德地图包名
    private static final String PN_BD = "com.baidu.BaiduMap";//百度地图包名
    private static final String PN_TX = "com.tencent.map";//腾讯地图包名
    @Override
    protected void onInit(Bundle savedInstanceState) {
        ((TextView)findViewById(R.id.tv_title)).setText("机构");
        findViewById(R.id.ll_back).setOnClickListener(view -> finish());
        tv_name = findViewById(R.id.tv_company_name);
        tv_phone = findViewById(R.id.tv_company_phone);
        tv_address = findViewById(R.id.tv_company_address);
        tv_intro   = findViewById(R.id.tv_company_intro);
        map = findViewById(R.id.mv_map);
        // MapView must get onCreate with the saved state before its map is used; getMap relies on
        // this.
        map.onCreate(savedInstanceState);
        tv_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 打开指定地图；
                openWindowAfterCheck();
            }
        });
        mXBanner = findViewById(R.id.banner_company_detail);
        // An empty list starts the banner with no pages until onGetDetail supplies the pictures.
        mXBanner.setBannerData(new ArrayList<>());
        mXBanner.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {//position为图片的位置
                ImageView imageView = (ImageView) view;
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Each banner model is cast to PicArr, so the list given to setBannerData must
                // hold only that type or this cast throws.
                Glide.with(mContext)
                        .load(((CompanyListData.DataBean.ListBean.PicArr) model).getXBannerUrl())
                        .into(imageView);
            }
        });
        mXBanner.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, Object model, View view, int position) {

            }
        });
        // The result arrives later in onGetDetail, or the error in onFail.
        mPresenter.getCompanyDetail(getIntent().getStringExtra("ID"));

    }
    /**
     * Moves the camera to the organisation's position at zoom 16 with no tilt or bearing, and
     * drops a draggable blue marker at the same point. x_val is passed as latitude and y_val as
     * longitude; text that fails to parse becomes 0.0 for that coordinate.
     */
    private void getMap(CompanyDetailData result){
        AMap aMap = map.getMap();
        aMap.setMapType(AMap.MAP_TYPE_NORMAL);
        CameraUpdate cu = CameraUpdateFactory.newCameraPosition(new CameraPosition(new com.amap.api.maps2d.model.LatLng( //修改地图显示位置
                parseDouble(result.getData().getInfo().getX_val()), parseDouble(result.getData().getInfo().getY_val())), 16, 0, 0 ));
        aMap.animateCamera(cu);//移动镜头到该位置

        BitmapDescriptor bd = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_gps_blue));
        MarkerOptions markerOptions = new MarkerOptions().position(new com.amap.api.maps2d.model.LatLng(parseDouble(result.getData().getInfo().getX_val()), parseDouble(result.getData().getInfo().getY_val())))
                .icon(bd).draggable(true);
        aMap.addMarker(markerOptions);
    }
    /**
     * Returns 0.0 instead of throwing for null or malformed text, since the catch covers any
     * exception; for example "abc" gives 0.0 and "30.5" gives 30.5.
     */
    private Double parseDouble(String s) {
        double value = 0.00;
        try {
            value = Double.parseDouble(s);
        } catch (Exception e) {
            value = 0.00;
        }
        return value;
    }
    //检查安装
    public void openWindowAfterCheck() {
        // 详情尚未加载时没有目的地坐标
        if (mResult == null) {
            return;
        }
        // Scans every installed package and keeps those whose name equals one of the three map
        // package names.
        List<PackageInfo> packageInfoList = getPackageManager().getInstalledPackages(0);
        List<PackageInfo> pgList = new ArrayList<>();//地图应用的集合
        for (int i = 0; i < packageInfoList.size(); i++) {
            PackageInfo packageInfo = packageInfoList.get(i);
            if (packageInfo.packageName.equals(PN_BD)
                    || packageInfo.packageName.equals(PN_GD)
                    || packageInfo.packageName.equals(PN_TX)) {
                pgList.add(packageInfo);
            }
        }
        // No match shows a toast, exactly one opens that app directly, and two or three open a
        // chooser dialog listing the matched packages.
        if (pgList.size() == 0) {
            ToastUtils.showShort("未识别到常用地图软件");//用户没有安装任何地图软件
        } else if (pgList.size() == 1) {//有一个的话
            switch (pgList.get(0).packageName) {
                case PN_BD:
                    openBaiduMap();
                    break;
                case PN_GD:
                    openGaodeMap();
                    break;
                case PN_TX:
                    openTxMap();
                    break;
            }
        } else {
            //有多个的情况，弹出自定义的那个弹出窗，让用户选择

            GuideChooseDialog buider = new GuideChooseDialog.Builder(mContext)
                    .setData(pgList)
                    .setListener(new GuideChooseDialog.Builder.ClickListener() {
                        @Override
                        public void onClickRvItem(String name) {
                            // The dialog reports the chosen package name, which is matched against
                            // the same three constants as the single-app case.
                            switch (name) {
                                case PN_BD:
                                    openBaiduMap();
                                    break;
                                case PN_GD:
                                    openGaodeMap();
                                    break;
                                case PN_TX:
                                    openTxMap();
                                    break;
                            }
                        }
                        @Override
                        public void onClose() {

                        }
                    }).create();

            buider.show();

        }
    }
    //获取经纬度
    private void getLatLng(YYApplication.OnLocation onLocation){
        // Passes the callback on to the application object's getLocation.
        YYApplication yyApplication = (YYApplication) YYApplication.getInstance();
        yyApplication.getLocation(onLocation);

    }
    //打开百度地图资源
    private void openBaiduMap(){

        Intent intent = new Intent();

        // The destination is written as x_val,y_val, the same latitude,longitude order getMap
        // uses.
        intent.setData(Uri.parse("baidumap://map/direction?destination="+mResult.getData().getInfo().getX_val()+","+mResult.getData().getInfo().getY_val()+
        "&coord_type=bd09ll&src=andr.baidu.openAPIdemo"));
        startActivity(intent);
    }
    //高德地图
    private void openGaodeMap() {
        // Gaode receives latitude as dlat and longitude as dlon, filled from x_val and y_val.
        Uri uri = Uri.parse("amapuri://route/plan/?dlat="+mResult.getData().getInfo().getX_val()+"&dlon="+mResult.getData().getInfo().getY_val()+"&dname=终点&dev=0&t=2");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        startActivity(intent);

    }
    //打开腾讯地图
    private void openTxMap(){


        // Tencent's tocoord also takes x_val,y_val in latitude,longitude order, with a walking
        // route type.
        Uri mUri = Uri.parse("qqmap://map/routeplan?type=walk&to=终点&tocoord="+mResult.getData().getInfo().getX_val()+","+mResult.getData().getInfo().getY_val()+
                "&referer=呼唤");
        Intent intent = new Intent();
        intent.setData(mUri);
        startActivity(intent);
    }
    @Override
    protected CompanyDetailPresent bindPresenter() {
        return new CompanyDetailPresent(this,this);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_distance_details;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar
                .statusBarDarkFont(true, 0.2f)//修改状态栏字体颜色
                .fitsSystemWindows(true)//解决状态栏与布局重叠问题
                .statusBarColor(R.color.blue_dark)//设置状态栏颜色
                .statusBarDarkFont(true)//修改状态栏字体颜色
                .init();
    }

    @Override
    public void onGetDetail(CompanyDetailData result) {
        // A null result or one without data is dropped and mResult keeps its earlier value, so the
        // address tap does nothing until a complete detail has arrived.
        if (result == null){
            return;
        }
        if (result.getData() == null){
            return;
        }
        // mResult is stored before the views are filled, so from here on the navigation handlers
        // can read the destination.
        mResult = result;
        tv_name.setText(result.getData().getInfo().getName());
        tv_phone.setText(result.getData().getInfo().getMobile());
        tv_address.setText(result.getData().getInfo().getAddress());
        tv_intro.setText(result.getData().getInfo().getIntro());
        mXBanner.setBannerData(result.getData().getInfo().getPicarr());
        getMap(result);
    }

    @Override
    public void onFail(String message) {
        // Failures surface the presenter's message as a short toast.
        ToastUtils.showShort(message);
    }

    // The map view follows the screen's life: it draws while the screen shows and is released with it.
    @Override
    protected void onResume() {
        super.onResume();
        map.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        map.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The map writes its own state into the same bundle that a later onInit passes to
        // map.onCreate.
        map.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        map.onDestroy();
    }
}
