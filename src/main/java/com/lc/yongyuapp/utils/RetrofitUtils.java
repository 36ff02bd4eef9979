package com.lc.yongyuapp.utils;

import com.base.app.common.network.RestApi;
import com.lc.yongyuapp.constant.ConstantHttp;
import com.lc.yongyuapp.mvp.model.common.UserInfoData;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Holds the Retrofit service for the WeChat login, outside CommonService.
 */
public class RetrofitUtils {
    private static final RetrofitUtils INSTANCE = new RetrofitUtils();
    /**
     * Created on the first getservice() call, not with the instance.
     */
    private Service service;

    public interface Service {
        /**
         * Sends the map as form fields in a POST and parses the reply as UserInfoData.
         */
        @FormUrlEncoded
        @POST("api/wechatLogin")
        Observable<UserInfoData> wechatLogin(@FieldMap Map<String, String> fields);
    }

    public static RetrofitUtils getInstance() {
        return INSTANCE;
    }

    /**
     * synchronized makes concurrent first calls build the service once; later calls return the
     * same object.
     */
    public synchronized Service getservice() {
        if (service == null) {
            service = RestApi.getInstance().create(ConstantHttp.HTTP_HOST_URL, Service.class);
        }
        return service;
    }
}
