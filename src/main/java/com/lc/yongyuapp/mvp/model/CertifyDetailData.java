/*
 * Holds the reply describing the user's certification, nested as data.info. There are only
 * getters, so instances are filled by deserializing a reply. getData() and getInfo() can return
 * null, so check them before reading any fields.
 */
package com.lc.yongyuapp.mvp.model;

import java.util.List;

/** The user's certification; status 0 none, 1 under review, 2 passed, 3 failed (failtext); sex 1 male, 2 female. */
public class CertifyDetailData extends BaseResponse {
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
            /**
             * An int the reply does not fill stays 0, which the status codes read as none.
             */
            private int status;
            /**
             * Reason text, meaningful together with status 3.
             */
            private String failtext;
            private String id_name;
            private String id_card;
            private int sex;
            /**
             * These two mirror the id_face and id_back fields that postPersonaReal sends.
             */
            private String id_face;
            private String id_back;
            /**
             * From here to address, these mirror the postCompanyReal fields of the same names.
             */
            private String business_license;
            private String licence;
            private String licence_num;
            private String credit_code;
            private String address;
            /**
             * Returned as a list of objects each holding img, whereas postCompanyReal sends
             * aptitude_data as one comma-joined string.
             */
            private List<AptitudeData> aptitude_data;

            public int getStatus() {
                return status;
            }

            public String getFailtext() {
                return failtext;
            }

            public String getId_name() {
                return id_name;
            }

            public String getId_card() {
                return id_card;
            }

            public int getSex() {
                return sex;
            }

            public String getId_face() {
                return id_face;
            }

            public String getId_back() {
                return id_back;
            }

            public String getBusiness_license() {
                return business_license;
            }

            public String getLicence() {
                return licence;
            }

            public String getLicence_num() {
                return licence_num;
            }

            public String getCredit_code() {
                return credit_code;
            }

            public String getAddress() {
                return address;
            }

            public List<AptitudeData> getAptitude_data() {
                return aptitude_data;
            }

            public static class AptitudeData {
                private String img;

                public String getImg() {
                    return img;
                }
            }
        }
    }
}
