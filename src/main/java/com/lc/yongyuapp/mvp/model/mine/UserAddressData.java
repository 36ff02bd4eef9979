/*
 * Reads a page of address entries under data.list; each entry has a string id, the recipient name
 * and phone, province, city and area, the street text and an int default flag. Only these entries
 * carry an id; EditAddressData has none.
 */
package com.lc.yongyuapp.mvp.model.mine;

import com.lc.yongyuapp.mvp.model.BaseResponse;

import java.util.List;

/** One page of the user's shipping addresses; address_default 1 marks the default one. */
public class UserAddressData extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String id;
            private String user_name;
            private String user_phone;
            private String address_province;
            private String address_city;
            private String address_area;
            private String address_text;
            /**
             * An int that reads 0 when never set, so an entry without the flag counts as not
             * default.
             */
            private int address_default;

            public String getId() {
                return id;
            }

            public String getUser_name() {
                return user_name;
            }

            public String getUser_phone() {
                return user_phone;
            }

            public String getAddress_province() {
                return address_province;
            }

            public String getAddress_city() {
                return address_city;
            }

            public String getAddress_area() {
                return address_area;
            }

            public String getAddress_text() {
                return address_text;
            }

            public int getAddress_default() {
                return address_default;
            }
        }
    }
}
