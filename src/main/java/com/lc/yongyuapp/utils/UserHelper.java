/*
 * Keeps the current user's data in the preference file named by fn, going through SPUtils with the
 * application instance as Context. Storing a user saves the whole user object under USER_INFO plus
 * its id as a separate key, and for the normal user its token too. The getters read that object
 * back on each call and pass the chosen field through parseNull, so a missing object, empty text
 * or the word "null" all come back as null. An update flag and a cached version string share the
 * same file, and clearData clears it.
 */
package com.lc.yongyuapp.utils;

import com.base.app.common.utils.SPUtils;
import com.lc.yongyuapp.YYApplication;
import com.lc.yongyuapp.mvp.bean.WechatInfoBean;
import com.lc.yongyuapp.mvp.model.common.UserInfoData;

/**
 * 用户数据处理
 */

@SuppressWarnings("all")
public class UserHelper {

    // FILE_NAME
    private static String fn = "reputation";

    // KEY_FLAGES
    public static final String USER_INFO = "user_info";
    public static final String USER_TOKEN = "user_token";
    public static final String USER_ID = "user_id";

    /**
     * 检测 null
     */
    private static String parseNull(String value){
        // Maps both the empty string and the text "null" to null. String.valueOf turns a null read
        // into "null", so that case also ends as null here.
        return "null".equals(value) || "".equals(value) ? null : value;
    }

    /**
     * 设置普通用户信息
     */
    public static void setUserInfo(UserInfoData.Data.UserInfo userInfo) {
        // The id and token are kept under their own keys, and getUserId and getUserToken read
        // those keys rather than the stored object.
        SPUtils.putObject(YYApplication.getInstance(), fn, USER_INFO, userInfo);
        SPUtils.put(YYApplication.getInstance(), fn, USER_ID, userInfo.getId());
        SPUtils.put(YYApplication.getInstance(), fn, USER_TOKEN, userInfo.getToken());
    }

    /**
     * 设置微信用户信息
     */
    public static void setUserInfo(WechatInfoBean.DataBean.UserinfoBean userinfo) {
        SPUtils.putObject(YYApplication.getInstance(), fn, USER_INFO, userinfo);
        // No token is written here, so a token saved by an earlier normal login stays in place and
        // getUserToken keeps returning it.
        SPUtils.put(YYApplication.getInstance(), fn, USER_ID, userinfo.id);
    }

    public static String getUserToken() {
        Object token = SPUtils.get(YYApplication.getInstance(), fn, USER_TOKEN, "");
        // Example: with nothing stored, the default "" comes back, and parseNull turns it into
        // null.
        return parseNull(String.valueOf(token));
    }

    public static String getUserId() {
        Object userId = SPUtils.get(YYApplication.getInstance(), fn, USER_ID, "");
        // String.valueOf turns whatever type SPUtils.get returns into text, so a stored number
        // such as 42 comes back as "42".
        return parseNull(String.valueOf(userId));
    }

    public static String getAddress() {
        // Each getter reads and rebuilds the stored object anew, so calling several getters in a
        // row repeats that read.
        UserInfoData.Data.UserInfo userInfo = SPUtils.getObject(YYApplication.getInstance(), fn, USER_INFO, UserInfoData.Data.UserInfo.class);
        return parseNull(userInfo == null ? "" : userInfo.getAddress());
    }

    public static String getStatus() {
        UserInfoData.Data.UserInfo userInfo = SPUtils.getObject(YYApplication.getInstance(), fn, USER_INFO, UserInfoData.Data.UserInfo.class);
        return parseNull(userInfo == null ? "" : userInfo.getStatus());
    }

    /**
     * Returns false and stores nothing when no user object is saved. Otherwise it rewrites the
     * whole object with the new status and returns true.
     */
    public static boolean setStatus(String status) {
        UserInfoData.Data.UserInfo userInfo = SPUtils.getObject(YYApplication.getInstance(), fn, USER_INFO, UserInfoData.Data.UserInfo.class);
        if (userInfo != null) {
            userInfo.setStatus(status);
            SPUtils.putObject(YYApplication.getInstance(), fn, USER_INFO, userInfo);
            return true;
        }
        return false;
    }

    public static String getMobile() {
        UserInfoData.Data.UserInfo userInfo = SPUtils.getObject(YYApplication.getInstance(), fn, USER_INFO, UserInfoData.Data.UserInfo.class);
        return parseNull(userInfo == null ? "" : userInfo.getMobile());
    }

    public static String getCompanyName() {
        UserInfoData.Data.UserInfo userInfo = SPUtils.getObject(YYApplication.getInstance(), fn, USER_INFO, UserInfoData.Data.UserInfo.class);
        return parseNull(userInfo == null ? "" : userInfo.getName());
    }

    public static String getUserName() {
        UserInfoData.Data.UserInfo userInfo = SPUtils.getObject(YYApplication.getInstance(), fn, USER_INFO, UserInfoData.Data.UserInfo.class);
        return parseNull(userInfo == null ? "" : userInfo.getUsername());
    }

    public static String getRole() {
        UserInfoData.Data.UserInfo userInfo = SPUtils.getObject(YYApplication.getInstance(), fn, USER_INFO, UserInfoData.Data.UserInfo.class);
        return parseNull(userInfo == null ? "" : userInfo.getRole());
    }

    public static void haveUpdate(boolean update) {
        SPUtils.put(YYApplication.getInstance(), fn, "update", update);
    }

    public static boolean haveUpdate() {
        Object update = SPUtils.get(YYApplication.getInstance(), fn, "update", false);
        // A missing flag reads as false through the default, and a null result also gives false.
        return update != null && (boolean) update;
    }

    public static void versionCode(String code){
        SPUtils.put(YYApplication.getInstance(), fn, "version", code);
    }

    public static String getCacheVersionCode(){
        // The default is null, so with no cached version this returns null rather than an empty
        // string.
        Object version = SPUtils.get(YYApplication.getInstance(), fn, "version", null);
        return version != null ? (String) version : null;
    }

    /**
     * 清除所有缓存数据
     */
    public static void clearData() {
        // Clears the fn file through SPUtils, and that file holds the token, id, update flag and
        // version as well as the user object.
        SPUtils.clear(YYApplication.getInstance(), fn);
    }

}
