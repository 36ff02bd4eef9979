/*
 * Maps the current user's profile reply: data.info holds account, team and order-count fields, and
 * info.extend holds a second record with location, picture and description fields. Field types
 * follow the sample values, so most ids, counters and times are ints, while contribution,
 * team_number, leader_id and is_leader are strings even though the sample shows numbers for them.
 */
package com.lc.yongyuapp.mvp.model.common;

import com.lc.yongyuapp.mvp.model.BaseResponse;

import java.io.Serializable;

public class MyUserInfoData extends BaseResponse implements Serializable {


    public DataBean data;

    public static class DataBean {

        public InfoBean info;

        public static class InfoBean {
            /**
             * id : 11
             * pid : 0
             * integral : 590
             * level : 0
             * role : 1
             * label : 001
             * logintime : 1621911337
             * prevtime : 1620887487
             * contribution : 0
             * contribution_month : 0
             * team_number : 1
             * leader_id : 0
             * is_leader : 1
             * create_time : 1621079954
             * update_time : 1621911337
             * status : 1
             * wget : 24
             * wpay : 11
             * success : 5
             * del : 0
             * close : 0
             * company :
             * vip :
             */

            public int id;
            public int pid;
            public int integral;
            public String password;
            public String mobile;
            public String avatar;
            public String username;
            public String level;
            public int role;
            public String label;
            public String team;
            /**
             * Login and create or update times are ints, which hold sample values such as
             * 1621911337 but nothing above 2147483647.
             */
            public int logintime;
            public int prevtime;
            /**
             * These four are strings although the sample gives 0, 0, 1 and 0, so any numeric use
             * must parse them first.
             */
            public String contribution;
            public String contribution_month;
            public String team_number;
            public String leader_id;
            public String is_leader;
            public String invite_code;
            public int create_time;
            public int update_time;
            public int status;

            public String address;
            public String balance;

            /**
             * Nested record of extra profile data; in the sample its uid, 11, equals info.id,
             * which ties it to this user.
             */
            public ExtendBean extend;
            /**
             * Counters kept as ints; the sample gives 24, 11, 5, 0 and 0 for these five fields.
             */
            public int wget;
            public int wpay;
            public int success;
            public int del;
            public int close;
            public String company;
            public String vip;
            public String unionid;

            public static class ExtendBean {
                /**
                 * id : 1
                 * type_id : 3
                 * uid : 11
                 * picurl :
                 * picarr : []
                 * status : 1
                 * update_time : 1621926925
                 */

                public int id;
                public int type_id;
                public int uid;
                public String name;
                public String picurl;
                public String picarr;
                public String prov;
                public String city;
                public String area;
                public String address;
                public String intro;
                public String x_val;
                public String y_val;
                public int status;
                public int update_time;
            }
        }
    }
}
