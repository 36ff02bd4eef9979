/*
 * Holds one page of clinics as data.list. Each entry has an id of the kind getCompanyDetail takes,
 * plus a cover picurl, an address and a distance. distance is a string, so sorting or formatting
 * it needs a parse first.
 */
package com.lc.yongyuapp.mvp.model;

import com.stx.xhb.androidx.entity.SimpleBannerInfo;

import java.util.List;

/** One page of clinics; distance is in metres. */
public class CompanyListData extends BaseResponse {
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
            /**
             * Kept as a String, matching the String id that getCompanyDetail sends.
             */
            private String id;
            private String name;
            private String picurl;
            private String address;
            private String distance;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getPicurl() {
                return picurl;
            }

            public String getAddress() {
                return address;
            }

            public String getDistance() {
                return distance;
            }

            /** A clinic picture, shown in a banner. */
            public static class PicArr extends SimpleBannerInfo {
                /**
                 * The picture address; getXBannerUrl hands it to the banner as the value to load.
                 */
                private String img;

                @Override
                public Object getXBannerUrl() {
                    return img;
                }
            }
        }
    }
}
