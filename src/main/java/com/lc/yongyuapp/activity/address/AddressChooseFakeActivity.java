/*
 * A region picker with a typed detail line. It uses the same cascading province, city and area
 * window and presenter as the place-search picker, but the detail comes from a free-text field.
 * Completing returns only an "address" extra, made by joining the region label and the trimmed
 * detail, with RESULT_OK. No coordinates or region codes are returned.
 */
package com.lc.yongyuapp.activity.address;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.utils.KeyboardUtils;
import com.base.app.common.utils.StringUtils;
import com.base.app.common.utils.ToastUtils;
import com.lc.yongyuapp.R;
import com.lc.yongyuapp.mvp.model.common.AddressListData;
import com.lc.yongyuapp.mvp.presenter.SelectAddressPresenter;
import com.lc.yongyuapp.mvp.view.SelectAddressView;
import com.lc.yongyuapp.view.window.AddressWindowBottom;

public class AddressChooseFakeActivity extends BaseRxActivity<SelectAddressPresenter> implements View.OnClickListener, SelectAddressView {

    private TextView tv_choose;
    private TextView tv_complete;
    private EditText et_detail;
    private TextView tv_titlt;

    /**
     * Only the "address" extra is ever put here.
     */
    private Intent result = new Intent();
    LinearLayout ll_choose;

    private AddressWindowBottom windowSelect;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_address_choose_fake;
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        tv_titlt = findViewById(R.id.tv_title);
        tv_titlt.setText("选择地址");
        findViewById(R.id.rl_back).setOnClickListener(v -> finish());
        tv_choose = findViewById(R.id.tv_choose);
        ll_choose = findViewById(R.id.ll_choose);
        tv_complete = findViewById(R.id.tv_complete);
        et_detail = findViewById(R.id.et_detail);
        windowSelect = new AddressWindowBottom(mContext, ll_choose);
        windowSelect.setResetClear(false);
        bindEvent();

        // Provinces load at start. Cities and areas are requested from the check callbacks below.
        mPresenter.getProvList();
    }

    @Override
    protected SelectAddressPresenter bindPresenter() {
        return new SelectAddressPresenter(this, this);
    }

    private void bindEvent() {
        tv_choose.setOnClickListener(this);
        tv_complete.setOnClickListener(this);

        windowSelect.setClickListener(new AddressWindowBottom.ClickListener() {
            @Override
            public void onCheckProv(AddressListData.DataBean.ListBean prov) {
                // The response fills the window through `onGetCityList`.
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
                    // No area code is tracked here, so the typed detail is kept when the region
                    // changes.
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
                windowSelect.show(tv_titlt);
                break;
            case R.id.tv_complete:
                // Only the trimmed detail is checked. The region is not, so if it was never
                // picked, whatever text `tv_choose` holds is used.
                if (StringUtils.isEmpty(et_detail.getText().toString().trim())) {
                    ToastUtils.showShort("请选择详细地址");
                    return;
                }
                // Produces "Province City District detail", with one space before the trimmed
                // detail.
                result.putExtra("address", tv_choose.getText().toString().trim()+" "+ et_detail.getText().toString().trim());
                setResult(RESULT_OK, result);
                finish();
                break;
        }
    }

    @Override
    public void onFail(String msg) {

    }

    @Override
    public void onGetProvList(AddressListData provList) {
        // A null response or payload leaves the province list as it was.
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
