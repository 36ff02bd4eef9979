/*
 * Carries the upload result under data; unlike the read-only replies beside it, both levels have
 * setters, so a result can also be built or edited in code.
 */
package com.lc.yongyuapp.mvp.model.common;

import com.lc.yongyuapp.mvp.model.BaseResponse;

/** Upload reply: url is relative to the host, fullurl is the absolute address. */
public class UploadData extends BaseResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        /**
         * url and fullurl are set separately, and nothing here keeps them in step.
         */
        private String url;
        private String fullurl;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getFullurl() {
            return fullurl;
        }

        public void setFullurl(String fullurl) {
            this.fullurl = fullurl;
        }
    }
}
