/*
 * About-us screen. onInit sets the title and back button, prepares the WebView and asks the
 * presenter for the page; the getAboutUs callback then loads the returned url. The other
 * AccountView callbacks are empty because this screen sends no other request.
 */
package com.lc.yongyuapp.activity.mine;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.base.app.common.base.BaseRxActivity;
import com.lc.yongyuapp.R;
import com.lc.yongyuapp.mvp.model.common.ForgetPwdData;
import com.lc.yongyuapp.mvp.model.common.LoginOutData;
import com.lc.yongyuapp.mvp.model.common.MsgData;
import com.lc.yongyuapp.mvp.model.mine.AboutUsData;
import com.lc.yongyuapp.mvp.model.mine.VersionData;
import com.lc.yongyuapp.mvp.presenter.AccountPresenter;
import com.lc.yongyuapp.mvp.view.AccountView;

/**
 * About us: shows the page whose address getAboutUs returns.
 */
public class AboutUsActivity extends BaseRxActivity<AccountPresenter> implements AccountView {
    private WebView webView;

    @Override
    protected void onInit(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.tv_title)).setText("关于我们");
        findViewById(R.id.ll_back).setOnClickListener(v -> finish());
        webView = findViewById(R.id.webview);
        // With a WebViewClient set, links open inside this WebView instead of in an outside
        // browser.
        webView.setWebViewClient(new WebViewClient());
        // mPresenter is set by the base onCreate before onInit, and webView is assigned above,
        // which the callback needs.
        mPresenter.getAboutUs();
    }

    @Override
    protected AccountPresenter bindPresenter() {
        return new AccountPresenter(this, this);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // The base has already called init; the bar is reconfigured here, and init runs again to
        // apply the dark font, the status bar color and fitsSystemWindows.
        mImmersionBar.statusBarDarkFont(true, 0.2F)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.blue_dark)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    public void getAboutUs(AboutUsData aboutUsData) {
        webView.loadUrl(aboutUsData.url);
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
    public void changePwd(ForgetPwdData msgData) {
    }

    /**
     * Failures are not reported on this screen.
     */
    @Override
    public void onFail(String msg) {
    }
}
