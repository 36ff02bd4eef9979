/*
 * Maps a contact reply whose data.info holds an address, a zip code and a hotline, all as plain
 * strings with no checks.
 */
package com.lc.yongyuapp.mvp.model.common;

import com.lc.yongyuapp.mvp.model.BaseResponse;

import java.io.Serializable;

public class ConnectUsData extends BaseResponse implements Serializable {

    public DataBean data;

    public static class DataBean {

        public InfoBean info;

        public static class InfoBean {

            public String web_address;
            public String web_zipcode;
            public String web_hotline;
        }
    }
}
