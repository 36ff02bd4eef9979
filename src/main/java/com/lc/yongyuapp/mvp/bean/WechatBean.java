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
     * Each instance holds its own values. id, unionid, mobile, avatar, username, role and status
     * stay static: JSON fills the parent's fields of those names per instance, and a second
     * instance field of the same name would clash with them.
     */
    public String pid;
    public String integral;
    /**
     * Like the other fields, this is held per instance as a plain string.
     */
    public String password;
    public static String unionid;
    public static String mobile;
    public static String avatar;
    public static String username;
    public String level;
    public static String role;
    public String label;
    public String logintime;
    public String prevtime;
    public String invite_code;
    public String create_time;
    public String update_time;
    public static String status;
    public String frost;
    public String p_name;
}
