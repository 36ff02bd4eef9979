package com.lc.yongyuapp.mvp.bean;

import com.lc.yongyuapp.mvp.model.common.UserInfoData;

/**
 * description : 微信登录bean
 */
public class WechatBean extends UserInfoData.Data.UserInfo {
    /**
     *  "id": "1",
     *  "pid": "0",
     *  "integral": "500",
     *  "level": "0",
     *  "role": "1",
     *  "label": "001",
     *  "logintime": "1624588928",
     *  "prevtime": "1623917009",
     *  "create_time": "1617330926",
     *  "update_time": "1624588928",
     *  "status": "1",
     *  "frost": ""
     */
    public static String id;
    /**
     * Every field is static, so all instances share one copy and a later assignment replaces the
     * earlier value app-wide.
     */
    public static String pid;
    public static String integral;
    /**
     * Like the other fields, this stays in static state for the life of the process unless it is
     * overwritten.
     */
    public static String password;
    public static String unionid;
    public static String mobile;
    public static String avatar;
    public static String username;
    public static String level;
    public static String role;
    public static String label;
    public static String logintime;
    public static String prevtime;
    public static String invite_code;
    public static String create_time;
    public static String update_time;
    public static String status;
    public static String frost;
    public static String p_name;
}
