/*
 * A form for creating a delivery address, or editing one when an address id is passed in. The
 * shared `params` body collects data from three places: the region popup writes the province, city
 * and area codes, the detail callback fills them in edit mode, and the submit handler copies the
 * text fields and id. Submitting validates the fields in a fixed order and hands `params` to the
 * presenter. A save response with code 1 returns RESULT_OK and closes the screen.
 */
package com.lc.yongyuapp.activity.address;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.utils.KeyboardUtils;
import com.base.app.common.utils.StringUtils;
import com.base.app.common.utils.ToastUtils;
import com.lc.yongyuapp.R;
import com.lc.yongyuapp.mvp.model.common.MsgData;
import com.lc.yongyuapp.mvp.model.mine.EditAddressData;
import com.lc.yongyuapp.mvp.presenter.AddAddressPresenter;
import com.lc.yongyuapp.mvp.view.AddAddressView;
import com.lc.yongyuapp.view.popcity.DoneCallback;
import com.lc.yongyuapp.view.popcity.SelectCityPopWindow;

import java.util.regex.Pattern;

public class AddNewAddressActivity extends BaseRxActivity<AddAddressPresenter> implements AddAddressView {

    /**
     * Request body shared by the popup callback, the detail callback and the submit handler. The
     * region codes persist between submits, while the id and the text fields are overwritten on
     * every submit.
     */
    AddAddressPresenter.AddressBody params = new AddAddressPresenter.AddressBody();
    private EditText et_consignee;
    private EditText et_phone;
    private EditText et_address_detail;
    RelativeLayout rl_address;
    TextView tv_address;
    LinearLayout ll_add_area;

    /**
     * Null means create mode; any other value means edit mode, and the value is sent as
     * `params.id`.
     */
    private String addressId;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_add_new_address;
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        // The presence of the "PARAM" extra alone picks the mode and the title.
        addressId = getIntent().getStringExtra("PARAM");
        ((TextView) findViewById(R.id.tv_title)).setText(addressId == null ? "新增收货地址" : "编辑收货地址");
        findViewById(R.id.rl_back).setOnClickListener(v -> finish());
        et_consignee = findViewById(R.id.et_consignee);
        et_phone = findViewById(R.id.et_phone);
        et_address_detail = findViewById(R.id.et_address_detail);
        tv_address = findViewById(R.id.tv_address);
        ll_add_area = findViewById(R.id.ll_add_area);
        rl_address = findViewById(R.id.rl_address);
        bindEvent();
        // The detail fetch runs after the views are bound, because `onGetAddressDetail` writes
        // straight into them.
        if (addressId != null) {
            mPresenter.getAddressDetail(addressId);
        }
    }

    @Override
    protected AddAddressPresenter bindPresenter() {
        return new AddAddressPresenter(this, this);
    }

    private void bindEvent() {
        ll_add_area.setOnClickListener(v -> {
            // The keyboard is hidden first so it does not cover the popup anchored to
            // `rl_address`.
            KeyboardUtils.hideSoftInput(this);
            SelectCityPopWindow selectCityPopWindow = new SelectCityPopWindow(this, null, "选择城市");
            selectCityPopWindow.setOnItem(new DoneCallback() {
                @Override
                public void clickCallBack(String province_code, String City_code, String County_code, String Address) {
                    // Only the codes go to the server; the `Address` label is just shown in
                    // `tv_address`.
                    params.address_province = province_code;
                    params.address_city = City_code;
                    params.address_area = County_code;
                    tv_address.setText(Address);
                }
            });
            selectCityPopWindow.show(rl_address);
        });

        findViewById(R.id.tv_add_address).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In create mode this stays null.
                params.id = addressId;
                params.user_name = et_consignee.getText().toString();
                params.user_phone = et_phone.getText().toString();
                params.address_text = et_address_detail.getText().toString();
                // The checks run in order: name, phone, phone format, region, detail. The first
                // one that fails shows a toast and returns without saving.
                if (StringUtils.isEmpty(params.user_name)) {
                    ToastUtils.showShort("请填写收货人姓名");
                    return;
                }
                if (StringUtils.isEmpty(params.user_phone)) {
                    ToastUtils.showShort("请填写收货人手机号");
                    return;
                }
                // Needs exactly 11 digits with a leading 1: "13800138000" passes and "1380013800"
                // (10 digits) fails. The input is not trimmed, so surrounding spaces fail.
                Pattern pattern = Pattern.compile("^[1]\\d{10}$");
                if (!pattern.matcher(params.user_phone).matches()) {
                    ToastUtils.showShort("请输入正确的手机号");
                    return;
                }
                // The check reads `params`, so in edit mode the codes loaded from the server
                // satisfy it without reopening the popup.
                if (StringUtils.isEmpty(params.address_province) || StringUtils.isEmpty(params.address_city) || StringUtils.isEmpty(params.address_area)) {
                    ToastUtils.showShort("请选择收货地址");
                    return;
                }
                // Whitespace-only detail text is judged by `StringUtils.isEmpty`, not by any trim
                // here.
                if (StringUtils.isEmpty(params.address_text)) {
                    ToastUtils.showShort("请填写详细地址");
                    return;
                }
                mPresenter.saveAddress(params);
            }
        });

        et_address_detail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Pasted or typed line breaks are turned into spaces so the detail stays on one
                // line.
                if (charSequence.toString().contains("\n")) {
                    String str = et_address_detail.getText().toString();
                    // `setText` fires this watcher again, but the new text has no "\n", so the
                    // second pass does nothing. Each newline becomes one space, so the length is
                    // unchanged and `i + i2` stays in range. For example, typing "\n" at position
                    // 5 gives i=5 and i2=1, so the cursor moves to 6.
                    et_address_detail.setText(charSequence.toString().replaceAll("\n", " "));
                    //光标移到新输入内容之后
                    et_address_detail.setSelection(i + i2);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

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
    public void onGetAddressDetail(EditAddressData addressData) {
        // If the response carries no data, the form stays empty and the region codes stay unset.
        if (addressData.getData() != null) {
            et_consignee.setText(addressData.getData().getUser_name());
            et_phone.setText(addressData.getData().getUser_phone());
            et_address_detail.setText(addressData.getData().getAddress_text());
            // The label joins the three returned values with no separator. Those same values are
            // stored as the codes that will be sent back.
            tv_address.setText(addressData.getData().getAddress_province() + addressData.getData().getAddress_city() + addressData.getData().getAddress_area());
            params.address_province = addressData.getData().getAddress_province();
            params.address_city = addressData.getData().getAddress_city();
            params.address_area = addressData.getData().getAddress_area();
        }
    }

    @Override
    public void onSaveAddress(MsgData msgData) {
        // Only code 1 counts as success. Any other response leaves the screen open without a
        // message.
        if (msgData != null && msgData.code == 1) {
            ToastUtils.showShort(getResources().getString(R.string.http_success));
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onFail(String msg) {
        // Failures from both the detail fetch and the save end up here as a toast.
        ToastUtils.showShort(msg);
    }
}
