/*
 * Shows the points top-up page in a WebView, loaded from the app's HTTP host plus a fixed path.
 * There is no presenter, and the shouldOverrideUrlLoading override keeps tapped links inside the
 * same WebView.
 */
package com.lc.yongyuapp.activity.mine;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.base.BaseRxPresenter;
import com.lc.yongyuapp.R;
import com.lc.yongyuapp.constant.ConstantHttp;

public class BuyPointsActivity extends BaseRxActivity {
    @Override
    protected void onInit(Bundle savedInstanceState) {
        TextView title=findViewById(R.id.title);
        title.setText("积分充值");
        findViewById(R.id.back).setOnClickListener(v-> finish());

        WebView webView=findViewById(R.id.webview);
        webView.loadUrl(ConstantHttp.HTTP_HOST_URL + "/api/content/integral ");

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps navigation in this WebView instead
                // of passing links to another app.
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
        // No presenter is bound: the page needs no server calls from the app side.
        return null;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_product_introduct;
    }
}
