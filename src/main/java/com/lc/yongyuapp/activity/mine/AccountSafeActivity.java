/*
 * Password screen. The submit button checks the first entry and sends both entries, trimmed, to
 * the presenter's postChangePwd, and the changePwd callback closes the screen. The other
 * AccountView callbacks, onFail included, do nothing here, so a failed change leaves the screen
 * open with no message from this class.
 */
package com.lc.yongyuapp.activity.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.utils.ToastUtils;
import com.lc.yongyuapp.R;
import com.lc.yongyuapp.mvp.model.common.ForgetPwdData;
import com.lc.yongyuapp.mvp.model.common.LoginOutData;
import com.lc.yongyuapp.mvp.model.common.MsgData;
import com.lc.yongyuapp.mvp.model.mine.AboutUsData;
import com.lc.yongyuapp.mvp.model.mine.VersionData;
import com.lc.yongyuapp.mvp.presenter.AccountPresenter;
import com.lc.yongyuapp.mvp.view.AccountView;

/**
 * Account safety: sets a new login password (entered twice).
 */
public class AccountSafeActivity extends BaseRxActivity<AccountPresenter> implements AccountView {
    private EditText et_pwd, et_repwd;

    @Override
    protected void onInit(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.tv_title)).setText("账号安全");
        findViewById(R.id.ll_back).setOnClickListener(v -> finish());
        et_pwd = findViewById(R.id.et_pwd);
        et_repwd = findViewById(R.id.et_repwd);
        findViewById(R.id.tv_submit).setOnClickListener(v -> {
            // Only the first entry is checked for being blank after trimming. The repeat is sent
            // trimmed, and this class does not compare the two entries.
            if (TextUtils.isEmpty(et_pwd.getText().toString().trim())) {
                ToastUtils.showShort("请输入新密码");
                return;
            }
            // Both values are read at click time, so the latest input is what gets sent.
            mPresenter.postChangePwd(et_pwd.getText().toString().trim(), et_repwd.getText().toString().trim());
        });
    }

    @Override
    protected AccountPresenter bindPresenter() {
        return new AccountPresenter(this, this);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_account_safe;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Same status bar setup as the about-us screen: reconfigured after the base init and
        // applied with a second init.
        mImmersionBar.statusBarDarkFont(true, 0.2F)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.blue_dark)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    public void changePwd(ForgetPwdData msgData) {
        // Success ends the activity and returns to the previous screen.
        finish();
    }

    @Override
    public void getAboutUs(AboutUsData aboutUsData) {
    }

    @Override
    public void onGetNewVersion(VersionData versionData) {
    }

    @Override
    public void onChangeAvatar(MsgData msgData) {
    }

    @Override
    public void onZhuxiao(MsgData msgData) {
    }

    @Override
    public void logOutSuccess(LoginOutData loginOutData) {
    }

    @Override
    public void onFail(String msg) {
    }
}
