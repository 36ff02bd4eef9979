/*
 * Generic page viewer: the screen title and a relative path both come from the intent extras
 * "title" and "url", and the path is appended to the API host before loading in a WebView. Tapped
 * links load in the same view, and no presenter is bound.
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

public class Web2Activity extends BaseRxActivity {
    @Override
    protected int getLayoutResource() {
        return R.layout.activity_product_introduct;
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        ((TextView)findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("title"));
        findViewById(R.id.rl_back).setOnClickListener(v -> finish());
        WebView webView = findViewById(R.id.webview);

        // The "url" extra is joined to the host as given, e.g. "/a/b" loads HTTP_HOST_URL +
        // "/a/b".
        webView.loadUrl(ConstantHttp.HTTP_HOST_URL+getIntent().getStringExtra("url"));
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link here and returning true keeps page-to-page navigation in this
                // WebView.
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
