/*
 * Holds four values parsed from the reply and exposes them through getters whose names differ from
 * the JSON keys; a key missing from the reply leaves its field null.
 */
package com.lc.yongyuapp.wxapi;

/** WeChat sns/userinfo reply (field names are WeChat's JSON keys). */
public class WxUserResult {
    private String unionid;
    private String nickname;
    private String headimgurl;
    private String mobile;

    public String getUnionID() {
        return unionid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatarUrl() {
        return headimgurl;
    }

    public String getMoblie() {
        return mobile;
    }
}
