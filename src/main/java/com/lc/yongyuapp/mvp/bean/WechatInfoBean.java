/*
 * Maps the reply to a WeChat login into nested objects: the outer bean adds a data holder, data
 * wraps userinfo, and userinfo carries the account's fields as plain strings. Each nested class
 * also implements Serializable, because serializing the outer bean writes data and userinfo with
 * it and fails on any member that is not serializable.
 */
package com.lc.yongyuapp.mvp.bean;

import com.lc.yongyuapp.mvp.model.BaseResponse;

import java.io.Serializable;

/**
 * description : 微信登录响应bean
 */

public class WechatInfoBean extends BaseResponse implements Serializable {

    public DataBean data;

    public static class DataBean implements Serializable {

        public UserinfoBean userinfo;

        /**
         * Values that look numeric, such as integral, level and the login times, are kept as
         * strings, so callers must parse them before comparing or doing arithmetic.
         */
        public static class UserinfoBean implements Serializable {
            /**
             * id : 1
             * pid : 0
             * integral : 500
             * level : 0
             * role : 1
             * label : 001
             * logintime : 1624588928
             * prevtime : 1623917009
             * create_time : 1617330926
             * update_time : 1624588928
             * status : 1
             * frost :
             */

            public String id;
            public String pid;
            public String integral;
            public String password;
            public String unionid;
            public String mobile;
            public String avatar;
            public String username;
            public String level;
            public String role;
            public String label;
            public String logintime;
            public String prevtime;
            public String invite_code;
            public String create_time;
            public String update_time;
            public String status;
            public String frost;
            public String p_name;
        }
    }
}
