/*
 * Shows an inspection report page in a WebView, loading the address passed in the "tijian" extra,
 * with a back button that closes the screen.
 */
package com.lc.yongyuapp.activity.product;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.base.BaseRxPresenter;
import com.lc.yongyuapp.R;

public class InspectionReportActivity extends BaseRxActivity {

    @Override
    protected BaseRxPresenter bindPresenter() {
        // No presenter is bound, so this screen makes no requests of its own beyond what the web
        // page loads.
        return null;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_inspection_report;
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.tv_main_commander)).setText("检验报告");
        WebView webView=findViewById(R.id.webview);
        webView.loadUrl(getIntent().getStringExtra("tijian"));
        // Loading the clicked address in the same view and returning true keeps link navigation
        // inside this screen instead of handing it to another app.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //使用WebView加载显示url
                view.loadUrl(url);
                return true;
            }
        });
        webView.getSettings().setJavaScriptEnabled(true);
        findViewById(R.id.tv_back).setOnClickListener(v -> finish());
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
}
