/*
 * Declares two OkHttp interceptor hooks: one returns the Request to send, the other the Response
 * to return after seeing the result string.
 */
package com.lc.yongyuapp.mananger;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public interface GlobeHttpHandler {

    Response onHttpResultResponse(String httpResult, Interceptor.Chain chain, Response response);

    Request onHttpRequestBefore(Interceptor.Chain chain, Request request);
}
