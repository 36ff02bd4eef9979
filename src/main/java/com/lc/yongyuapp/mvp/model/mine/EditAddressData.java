/*
 * Reads one address as flat string fields under data: recipient name and phone, province, city,
 * area and the street text. It carries no id, unlike UserAddressData's entries, so the caller must
 * keep the id of the address being edited itself.
 */
package com.lc.yongyuapp.mvp.model.mine;

import com.lc.yongyuapp.mvp.model.BaseResponse;

/** One shipping address, loaded for editing. */
public class EditAddressData extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String user_name;
        private String user_phone;
        private String address_province;
        private String address_city;
        private String address_area;
        private String address_text;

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
    }
}
