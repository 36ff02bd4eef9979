/*
 * Models the product detail reply as three nested levels, data then info then the picture list,
 * each reached through a getter and none settable from code. Text and price fields such as money,
 * box_nums and ex_nums stay strings, while show_money, integral and get_integral are ints, so
 * callers must parse the first group before any arithmetic.
 */
package com.lc.yongyuapp.mvp.model;

import com.stx.xhb.androidx.entity.SimpleBannerInfo;

import java.util.List;

/** One product with the user's points (user_integral) and exchange count (user_num). */
public class ProductDetailData extends BaseResponse {
    /**
     * Null until filled, so callers check getData() before calling getInfo() on it.
     */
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
            private int id;
            private String title;
            private String picurl;
            /**
             * Null or empty when the product has no extra pictures; each entry can go straight
             * into an XBanner because it extends SimpleBannerInfo.
             */
            private List<PicArr> picarr;
            private String intro;
            private String content;
            private String make;
            private String report_href;
            private String attr_val;
            private String box_nums;
            private String ex_nums;
            private String money;
            /**
             * Unlike money this is an int, and it reads 0 when never set.
             */
            private int show_money;
            private int integral;
            private int get_integral;
            /**
             * Both user fields are strings although they hold a points value and a count, so parse
             * them before comparing.
             */
            private String user_integral;
            private String user_num;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getPicurl() {
                return picurl;
            }

            public List<PicArr> getPicarr() {
                return picarr;
            }

            public String getIntro() {
                return intro;
            }

            public String getContent() {
                return content;
            }

            public String getMake() {
                return make;
            }

            public String getReport_href() {
                return report_href;
            }

            public String getAttr_val() {
                return attr_val;
            }

            public String getBox_nums() {
                return box_nums;
            }

            public String getEx_nums() {
                return ex_nums;
            }

            public String getMoney() {
                return money;
            }

            public int getShow_money() {
                return show_money;
            }

            public int getIntegral() {
                return integral;
            }

            public int getGet_integral() {
                return get_integral;
            }

            public String getUser_integral() {
                return user_integral;
            }

            public String getUser_num() {
                return user_num;
            }

            /** A product picture, shown in a banner. */
            public static class PicArr extends SimpleBannerInfo {
                private String img;

                @Override
                public Object getXBannerUrl() {
                    // Returns img unchanged, so the banner loads exactly that string, and a null
                    // img reaches the banner as a null url.
                    return img;
                }
            }
        }
    }
}
