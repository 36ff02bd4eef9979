/*
 * Shows one web page, built from ConstantHttp.HTTP_HOST_URL plus "/api/content/conceal", in a
 * WebView, and keeps followed links inside the same WebView rather than handing them to a browser.
 */
package com.lc.yongyuapp.fragment;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.base.app.common.base.BaseRxFragment;
import com.lc.yongyuapp.R;
import com.lc.yongyuapp.constant.ConstantHttp;

public class YinSiFragment extends BaseRxFragment {

    @Override
    protected void onInit(Bundle savedInstanceState) {
        WebView webView=rootView.findViewById(R.id.webview);
        webView.loadUrl(ConstantHttp.HTTP_HOST_URL+"/api/content/conceal");
        webView.setWebViewClient(new WebViewClient() {
            @Override    //重写此方法表明点击网页里面的链接还是在当前的webview里跳转，不跳到浏览器那边
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The link is loaded into this same WebView before returning.
                view.loadUrl(url);
                return false;    //返回false


            }

        });

    }

    @Override
    protected int getLayoutResource() {
        // The layout must hold a WebView with id webview, which onInit looks up.
        return R.layout.yinsifragment;
    }
}
