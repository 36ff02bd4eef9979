/*
 * Fetches the site's contact details once at start through ConnectUsPresenter and fills the phone,
 * address and email text views from the reply. The reply arrives in onChangeSucceed, which reads
 * data.data.info; a failed request shows nothing and leaves the views as laid out.
 */
package com.lc.yongyuapp.activity.home;

import android.os.Bundle;
import android.widget.TextView;

import com.base.app.common.base.BaseRxActivity;
import com.lc.yongyuapp.R;
import com.lc.yongyuapp.mvp.model.common.ConnectUsData;
import com.lc.yongyuapp.mvp.presenter.ConnectUsPresenter;
import com.lc.yongyuapp.mvp.view.ConnectView;

public class ContactUsActivity extends BaseRxActivity<ConnectUsPresenter> implements ConnectView {
    private TextView tv_address,tv_email,tv_phone;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_contact_us;
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        ((TextView)findViewById(R.id.tv_title)).setText("联系我们");
        findViewById(R.id.rl_back).setOnClickListener(v -> this.finish());
        tv_phone = findViewById(R.id.tv_phone);
        tv_address = findViewById(R.id.tv_address);
        tv_email = findViewById(R.id.tv_email);
        // The request is sent after the three views are found, because onChangeSucceed writes
        // straight into them.
        mPresenter.postConnectUs();
    }

    @Override
    protected ConnectUsPresenter bindPresenter() {
        return new ConnectUsPresenter(this, this);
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
    public void onFail(String message) {

    }

    @Override
    public void onChangeSucceed(ConnectUsData data) {
        // The reply must carry data.data.info; each view gets one field from it.
        tv_phone.setText(data.data.info.web_hotline);
        tv_address.setText(data.data.info.web_address);
        tv_email.setText(data.data.info.web_zipcode);
    }
}
