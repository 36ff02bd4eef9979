/*
 * Shows an explanatory web page. Its title comes from the "title" extra, and its address is
 * ConstantHttp.HTTP_Illustrate_WEB followed by the integer parsed from the "id" extra. No
 * presenter is bound, so all the work happens in onInit, and it reuses the case detail layout for
 * its WebView.
 */
package com.lc.yongyuapp.activity.message;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.base.BaseRxPresenter;
import com.lc.yongyuapp.R;
import com.lc.yongyuapp.constant.ConstantHttp;

public class IllustrateActivity extends BaseRxActivity {


    private WebView webview;

    @Override
    protected void onInit(Bundle savedInstanceState) {

        webview = findViewById(R.id.webview);

        ((TextView)findViewById(R.id.title_title)).setText(getIntent().getStringExtra("title"));
        findViewById(R.id.title_back).setOnClickListener(v->finish());

        Log.e("id2",getIntent().getStringExtra("id"));
        // A non-numeric id makes parseInt throw before the page loads.
        int id=Integer.parseInt(getIntent().getStringExtra("id"));

        webview.loadUrl(ConstantHttp.HTTP_Illustrate_WEB+id);
        // Returning true after loading the url keeps followed links inside this WebView.
        webview.setWebViewClient(new WebViewClient(){
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 链接在当前WebView内打开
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
        // Returning null leaves this screen without a presenter, and nothing here uses mPresenter.
        return null;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_case_detail;
    }
}
