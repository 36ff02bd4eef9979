/*
 * Holds one clinic's reply, nested as data.info, with the text fields and picture list a detail
 * screen needs. The coordinates stay strings, so callers parse them before use. picarr reuses
 * CompanyListData's picture type, so the list can go straight to a banner whose entries give img
 * as their url.
 */
package com.lc.yongyuapp.mvp.model;

import java.util.List;

/** One clinic; x_val is the latitude and y_val the longitude. */
public class CompanyDetailData extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private InfoBean info;

        public InfoBean getInfo() {
            return info;
        }

        public static class InfoBean {
            private String name;
            private String mobile;
            private String address;
            private String intro;
            private String x_val;
            private String y_val;
            private List<CompanyListData.DataBean.ListBean.PicArr> picarr;

            public String getName() {
                return name;
            }

            public String getMobile() {
                return mobile;
            }

            public String getAddress() {
                return address;
            }

            public String getIntro() {
                return intro;
            }

            public String getX_val() {
                return x_val;
            }

            public String getY_val() {
                return y_val;
            }

            public List<CompanyListData.DataBean.ListBean.PicArr> getPicarr() {
                return picarr;
            }
        }
    }
}
