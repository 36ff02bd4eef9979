/*
 * Shows one product's description page in a WebView, choosing the product by the int extra "pid"
 * and appending it to the product path on the API host. Tapped links stay in the same WebView, and
 * no presenter is bound.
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

public class WebActivity extends BaseRxActivity {
    @Override
    protected int getLayoutResource() {
        return R.layout.activity_product_introduct;
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        ((TextView)findViewById(R.id.tv_title)).setText("产品介绍");
        findViewById(R.id.rl_back).setOnClickListener(v -> finish());
        WebView webView = findViewById(R.id.webview);
        // The id is appended as a decimal, e.g. pid 7 loads HTTP_HOST_URL +
        // "/api/content/product/id/7"; without the extra the id defaults to 0.
        webView.loadUrl(ConstantHttp.HTTP_HOST_URL+"/api/content/product/id/"+getIntent().getIntExtra("pid",0));
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loads the link itself and returns true, so navigation stays inside this view.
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
