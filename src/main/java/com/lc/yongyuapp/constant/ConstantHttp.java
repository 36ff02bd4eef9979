package com.lc.yongyuapp.constant;

/** Server addresses; the host is read from the "yongyu.host" system property. */
public class ConstantHttp {
    public static final String HTTP_HOST_URL = System.getProperty("yongyu.host", "http://127.0.0.1:18080");
    // WeChat's sign-in server, from "yongyu.wechat.host"; the tests and build/start.sh point it at its stand-in
    public static final String WECHAT_HOST = System.getProperty("yongyu.wechat.host", "https://api.weixin.qq.com");
    /**
     * Both web paths end in "/id/", so a page URL is the path plus the id; id 12 gives
     * ".../news/id/12".
     */
    public static final String HTTP_WEB = HTTP_HOST_URL + "/api/content/news/id/";
    public static final String HTTP_Illustrate_WEB = HTTP_HOST_URL + "/api/content/illustrate/id/";
}
