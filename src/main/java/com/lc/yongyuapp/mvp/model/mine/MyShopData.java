/*
 * Reads the profile through data then info: a main picture, an extra picture list, intro text, the
 * x_val and y_val strings, province, city, area, street address, a phone number and an int status.
 * All values are read-only, and data or info stays null when never filled.
 */
package com.lc.yongyuapp.mvp.model.mine;

import com.lc.yongyuapp.mvp.model.BaseResponse;

import java.util.List;

/** The user's clinic profile; status 1 means under review. */
public class MyShopData extends BaseResponse {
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
            private String picurl;
            private List<PicArr> picarr;
            private String intro;
            /**
             * x_val and y_val are kept as strings and must be parsed before use as numbers.
             */
            private String x_val;
            private String y_val;
            private String prov;
            private String city;
            private String area;
            private String address;
            private String mobile;
            /**
             * An int that reads 0 when never set, so compare it numerically.
             */
            private int status;

            public String getPicurl() {
                return picurl;
            }

            public List<PicArr> getPicarr() {
                return picarr;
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

            public String getProv() {
                return prov;
            }

            public String getCity() {
                return city;
            }

            public String getArea() {
                return area;
            }

            public String getAddress() {
                return address;
            }

            public String getMobile() {
                return mobile;
            }

            public int getStatus() {
                return status;
            }

            /**
             * Unlike the PicArr in ProductDetailData, this one does not extend SimpleBannerInfo,
             * so its entries cannot go into an XBanner directly; callers read getImg() and load it
             * themselves.
             */
            public static class PicArr {
                private String img;

                public String getImg() {
                    return img;
                }
            }
        }
    }
}
