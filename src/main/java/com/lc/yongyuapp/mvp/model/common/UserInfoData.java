/*
 * Wraps the login result in two levels, data then userinfo. Only the innermost UserInfo is
 * Serializable, so it alone can be put in an Intent or Bundle or written out as an object. Every
 * user field, even id, role and status, is a string.
 */
package com.lc.yongyuapp.mvp.model.common;

import com.lc.yongyuapp.mvp.model.BaseResponse;

import java.io.Serializable;

/** Login reply: data.userinfo is the signed-in user, kept by UserHelper. */
public class UserInfoData extends BaseResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        /**
         * Null when the reply carries no user, so check it before reading the token or id.
         */
        private UserInfo userinfo;

        public UserInfo getUserinfo() {
            return userinfo;
        }

        public static class UserInfo implements Serializable {
            private String id;
            private String token;
            private String unionid;
            private String mobile;
            private String avatar;
            private String username;
            private String name;
            private String address;
            private String role;
            private String status;

            public String getId() {
                return id;
            }

            public String getToken() {
                return token;
            }

            public String getUnionid() {
                return unionid;
            }

            public String getMobile() {
                return mobile;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getUsername() {
                return username;
            }

            public String getName() {
                return name;
            }

            public String getAddress() {
                return address;
            }

            public String getRole() {
                return role;
            }

            public String getStatus() {
                return status;
            }

            /**
             * status is the only field with a setter, so a held UserInfo can have its status
             * changed in place without building a new object.
             */
            public void setStatus(String status) {
                this.status = status;
            }
        }
    }
}
