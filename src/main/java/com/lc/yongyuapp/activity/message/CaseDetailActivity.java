/*
 * Shows one case as a web page in a WebView. The "id" string extra is parsed to an int and
 * appended to ConstantHttp.HTTP_WEB to form the address. A NewsDetailsPresenter is bound, and when
 * it delivers details through onSuccessDetails, the WebView content is replaced by the HTML in
 * that reply.
 */
package com.lc.yongyuapp.activity.message;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.base.app.common.base.BaseRxActivity;
import com.lc.yongyuapp.R;
import com.lc.yongyuapp.constant.ConstantHttp;
import com.lc.yongyuapp.mvp.model.index.NewsDetailData;
import com.lc.yongyuapp.mvp.presenter.NewsDetailsPresenter;
import com.lc.yongyuapp.mvp.view.NewsDetailsView;

public class CaseDetailActivity extends BaseRxActivity<NewsDetailsPresenter> implements  NewsDetailsView {


    private WebView webview;

    @Override
    protected void onInit(Bundle savedInstanceState) {

        webview = findViewById(R.id.webview);

        ((TextView)findViewById(R.id.title_title)).setText("详情");
        findViewById(R.id.title_back).setOnClickListener(v->finish());

        Log.e("id2",getIntent().getStringExtra("id"));
        // A non-numeric id makes parseInt throw NumberFormatException before any page loads.
        int id=Integer.parseInt(getIntent().getStringExtra("id"));

        webview.loadUrl(ConstantHttp.HTTP_WEB+id);
        // Loading the url in the same view and returning true keeps every followed link inside
        // this WebView instead of handing it to another app.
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
    protected NewsDetailsPresenter bindPresenter() {
        return new NewsDetailsPresenter(this, this);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_case_detail;
    }

    @Override
    public void onFail(String msg) {

    }

    @Override
    public void onSuccessDetails(NewsDetailData data) {
         // The reply's content string is shown directly as UTF-8 text/html with no base URL,
         // replacing the page loaded in onInit.
         webview.loadDataWithBaseURL( null,data.getData().getInfo().getContent(), "text/html", "UTF-8",null);
    }
}
