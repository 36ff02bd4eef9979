/*
 * Builds Retrofit services for any base URL; every service shares one OkHttp client, so they share
 * its connection pool and its 15 s connect and 30 s read and write timeouts.
 */
package com.base.app.common.network;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds Retrofit services (Rx call adapter, Gson converter) over one shared OkHttp client.
 */
public class RestApi {
    private static final RestApi INSTANCE = new RestApi();
    private final OkHttpClient mClient = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build();

    public static RestApi getInstance() {
        return INSTANCE;
    }

    public <T> T create(String baseUrl, Class<T> service) {
        // A new Retrofit is built on each call, and Retrofit requires baseUrl to end in "/". Calls
        // return RxJava 2 types and bodies are parsed with Gson.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(mClient)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(service);
    }
}
