/*
 * Starts asynchronous GET requests through one OkHttp client shared by a single eagerly created
 * instance, so every download reuses the same client; an address that does not begin with http is
 * joined onto the app's host first.
 */
package com.lc.yongyuapp.utils.net;

import com.lc.yongyuapp.constant.ConstantHttp;

import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Plain OkHttp downloads; a server-relative address is taken from HTTP_HOST_URL.
 */
public class HttpOkhUtils {
    private static final HttpOkhUtils INSTANCE = new HttpOkhUtils();
    private final OkHttpClient client = new OkHttpClient();

    public static HttpOkhUtils getInstance() {
        return INSTANCE;
    }

    public void download(String url, Callback callback) {
        if (!url.startsWith("http")) {
            // A slash is inserted only when the address lacks one, so "img/a.png" and "/img/a.png"
            // both end up as HTTP_HOST_URL + "/img/a.png".
            url = ConstantHttp.HTTP_HOST_URL + (url.startsWith("/") ? "" : "/") + url;
        }
        client.newCall(new Request.Builder().url(url).build()).enqueue(callback);
    }
}
