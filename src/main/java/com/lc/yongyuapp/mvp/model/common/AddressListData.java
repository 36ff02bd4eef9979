/*
 * Reads a region list reply whose data.list entries each pair a code with a display name; every
 * level is read-only, and data or list stays null when never filled.
 */
package com.lc.yongyuapp.mvp.model.common;

import com.lc.yongyuapp.mvp.model.BaseResponse;

import java.util.List;

/** Region list (provinces, cities of a province or areas of a city). */
public class AddressListData extends BaseResponse {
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
            private String code;
            private String name;

            public String getCode() {
                return code;
            }

            public String getName() {
                return name;
            }
        }
    }
}
