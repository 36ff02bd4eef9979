package com.lc.yongyuapp.mvp.model.mine;

import com.lc.yongyuapp.mvp.model.BaseResponse;

/** Reply of registration and of the config status: clinic / company are "Y" or "N". */
public class RegisterData extends BaseResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        /**
         * clinic and company are "Y" / "N" strings, not booleans, so compare them with
         * equals("Y").
         */
        private String clinic;
        private String company;

        public String getClinic() {
            return clinic;
        }

        public String getCompany() {
            return company;
        }
    }
}
