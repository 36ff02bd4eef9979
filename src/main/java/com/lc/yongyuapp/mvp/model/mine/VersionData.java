package com.lc.yongyuapp.mvp.model.mine;

import com.lc.yongyuapp.mvp.model.BaseResponse;

/** Newest app version: info is the version code as a string. */
public class VersionData extends BaseResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        /**
         * Parse info to an int before comparing it with the installed version code.
         */
        private String info;

        public String getInfo() {
            return info;
        }
    }
}
