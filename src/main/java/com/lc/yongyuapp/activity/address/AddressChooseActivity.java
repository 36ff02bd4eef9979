/*
 * A two-step address picker. First a region is picked in a bottom window whose lists the presenter
 * loads in cascade: provinces at start, cities when a province is checked, areas when a city is
 * checked. Completing a region sets `nowArea`. Only after that does the detail field open a place
 * search limited to that area. Picking a place fills `detailAddress` and stores coordinates and
 * region codes as extras in `result`. Completing returns those extras plus a combined "address"
 * string with RESULT_OK. Location permission is requested when the screen opens.
 */
package com.lc.yongyuapp.activity.address;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.amap.api.services.core.PoiItem;
import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.utils.KeyboardUtils;
import com.base.app.common.utils.StringUtils;
import com.base.app.common.utils.ToastUtils;
import com.lc.yongyuapp.R;
import com.lc.yongyuapp.mvp.model.common.AddressListData;
import com.lc.yongyuapp.mvp.presenter.SelectAddressPresenter;
import com.lc.yongyuapp.mvp.view.SelectAddressView;
import com.lc.yongyuapp.view.window.AddressSearchBottom;
import com.lc.yongyuapp.view.window.AddressWindowBottom;

public class AddressChooseActivity extends BaseRxActivity<SelectAddressPresenter> implements View.OnClickListener, SelectAddressView {

    private TextView tv_choose;
    private TextView tv_complete;
    private TextView tv_detail;
    private TextView tv_titlt;

    /**
     * Extras build up across place picks; a later pick overwrites the same keys.
     */
    private Intent result = new Intent();
    LinearLayout ll_choose;
    /**
     * Title of the picked place. It is null until a place is picked and is reset when the
     * completed area changes.
     */
    private String detailAddress;
    /**
     * Area code of the last completed region; the place search needs it.
     */
    private String nowArea;

    private AddressSearchBottom windowSearch;
    private AddressWindowBottom windowSelect;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_address_choose;
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        // The permission request is made before the views are set up.
        requestPermission();
        tv_titlt = findViewById(R.id.tv_title);
        tv_titlt.setText("选择地址");
        findViewById(R.id.rl_back).setOnClickListener(v -> finish());
        tv_choose = findViewById(R.id.tv_choose);
        ll_choose = findViewById(R.id.ll_choose);
        tv_complete = findViewById(R.id.tv_complete);
        tv_detail = findViewById(R.id.tv_detail);
        windowSearch = new AddressSearchBottom(this, ll_choose);
        windowSelect = new AddressWindowBottom(mContext, ll_choose);
        windowSelect.setResetClear(false);
        bindEvent();

        // Only provinces load at start. Cities and areas arrive through the window's check
        // callbacks and then the `onGet...List` methods.
        mPresenter.getProvList();
    }

    @Override
    protected SelectAddressPresenter bindPresenter() {
        return new SelectAddressPresenter(this, this);
    }

    private void bindEvent() {
        tv_choose.setOnClickListener(this);
        tv_complete.setOnClickListener(this);
        tv_detail.setOnClickListener(this);

        windowSearch.setListItemClickListener(new AddressSearchBottom.ListItemClickListener() {
            @Override
            public void onClick(PoiItem poiItem) {
                detailAddress = poiItem.getTitle();
                // An empty title keeps the previous selection and extras unchanged.
                if (!StringUtils.isEmpty(detailAddress)) {
                    // The region label is replaced with the place's own names, while `nowArea` is
                    // not changed here.
                    tv_choose.setText(poiItem.getProvinceName() + " " + poiItem.getCityName() + " " + poiItem.getAdName());
                    tv_detail.setText(detailAddress);
                    result.putExtra("latitude", poiItem.getLatLonPoint().getLatitude());
                    result.putExtra("longitude", poiItem.getLatLonPoint().getLongitude());
                    result.putExtra("reg_prov", poiItem.getProvinceCode());
                    // The city code is derived from the district adcode by replacing its last two
                    // digits with "00": "110105" becomes "110100". The area extra is the full
                    // adcode. An adcode shorter than two characters would make `substring` throw.
                    result.putExtra("reg_city", poiItem.getAdCode().substring(0, poiItem.getAdCode().length() - 2) + "00");
                    result.putExtra("reg_area", poiItem.getAdCode());
                } else {
                    ToastUtils.showShort("地址信息获取失败，请重新选择");
                }
            }
        });

        windowSelect.setClickListener(new AddressWindowBottom.ClickListener() {
            @Override
            public void onCheckProv(AddressListData.DataBean.ListBean prov) {
                // The city list arrives later in `onGetCityList`, which fills the window's next
                // column.
                mPresenter.getCityList(prov.getCode());
            }

            @Override
            public void onCheckCity(AddressListData.DataBean.ListBean city) {
                mPresenter.getAreaList(city.getCode());
            }

            @Override
            public void onReset() {
            }

            @Override
            public void onComplete(AddressListData.DataBean.ListBean prov, AddressListData.DataBean.ListBean city, AddressListData.DataBean.ListBean area) {
                if (area != null) {
                    // A POI picked in another area no longer fits, so it must be picked again.
                    if (!area.getCode().equals(nowArea)) {
                        detailAddress = null;
                        tv_detail.setText("");
                    }
                    // Recorded after the comparison above so that the next completion compares
                    // against this area.
                    nowArea = area.getCode();
                    tv_choose.setText(prov.getName() + " " + city.getName() + " " + area.getName());
                } else {
                    ToastUtils.showShort("地区信息获取失败，请重新选择");
                }
            }
        });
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

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_choose:
                KeyboardUtils.hideSoftInput(this);
                // The window is anchored to the title view.
                windowSelect.show(tv_titlt);
                break;
            case R.id.tv_complete:
                // Finishing requires a picked place. Picking only a region is not enough.
                if (StringUtils.isEmpty(detailAddress)) {
                    ToastUtils.showShort("请选择详细地址");
                    return;
                }
                // The result reads like "Province City District PlaceTitle", built from the
                // trimmed label plus the title.
                result.putExtra("address", tv_choose.getText().toString().trim() + " " + detailAddress);
                setResult(RESULT_OK, result);
                finish();
                break;
            case R.id.tv_detail:
                // The search is bounded by `nowArea`, so it is blocked until a region has been
                // completed at least once.
                if (StringUtils.isEmpty(nowArea)) {
                    ToastUtils.showShort("地区信息获取失败，请重新选择");
                } else {
                    KeyboardUtils.hideSoftInput(this);
                    windowSearch.show(ll_choose, nowArea);
                }
                break;
        }
    }


    private void requestPermission() {
        // Runtime permissions apply only from API 23. Only coarse location is checked, but all
        // four permissions are requested under code 1, which `onRequestPermissionsResult` matches.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions((Activity) mContext, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS, Manifest.permission.ACCESS_BACKGROUND_LOCATION}, 1);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            // Only the first result, fine location, is checked. An interrupted request gives no
            // results, which counts as cancelled.
            if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                // 用户拒绝权限
                ToastUtils.showShort("用户取消授权");
            }
        }
    }

    @Override
    public void onFail(String msg) {

    }

    @Override
    public void onGetProvList(AddressListData provList) {
        // A null response or payload is skipped rather than clearing the window's list.
        if (provList != null && provList.getData() != null) {
            windowSelect.setProvData(provList.getData().getList());
        }
    }

    @Override
    public void onGetCityList(AddressListData cityList) {
        if (cityList != null && cityList.getData() != null) {
            windowSelect.setCityData(cityList.getData().getList());
        }
    }

    @Override
    public void onGetAreaList(AddressListData areaList) {
        if (areaList != null && areaList.getData() != null) {
            windowSelect.setAreaData(areaList.getData().getList());
        }
    }
}
