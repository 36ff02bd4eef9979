/*
 * Shows the company introduction page in a WebView, loaded from the API host followed by
 * "/api/content/introduce". Links tapped inside the page load in the same WebView. No presenter is
 * used, so bindPresenter returns null.
 */
package com.lc.yongyuapp.activity.home;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.base.BaseRxPresenter;
import com.lc.yongyuapp.R;
import com.lc.yongyuapp.constant.ConstantHttp;

public class CompanyIntroduceActivity extends BaseRxActivity {
    @Override
    protected int getLayoutResource() {
        return R.layout.activity_company_introduce;
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        ((TextView)findViewById(R.id.tv_title)).setText("公司介绍");
        findViewById(R.id.rl_back).setOnClickListener(v -> finish());
        WebView webView = findViewById(R.id.webview);
        webView.loadUrl(ConstantHttp.HTTP_HOST_URL+"/api/content/introduce");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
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
    protected BaseRxPresenter bindPresenter() {
        return null;
    }
}
