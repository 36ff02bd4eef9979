/*
 * Reads a single item through data then info: text fields, an optional video url, a picture list
 * and an int status. PicData both exposes img and implements the banner hook with that same value,
 * so one list serves the banner and direct image loading alike.
 */
package com.lc.yongyuapp.mvp.model.index;

import com.lc.yongyuapp.mvp.model.BaseResponse;
import com.stx.xhb.androidx.entity.SimpleBannerInfo;

import java.util.List;

/** One news article or customer case; status 1 means the case is under review. */
public class NewsDetailData extends BaseResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private InfoData info;

        public InfoData getInfo() {
            return info;
        }

        public static class InfoData {
            private String title;
            private String intro;
            private String content;
            private String videourl;
            private List<PicData> picarr;
            /**
             * An int, so it reads 0 when never set; test it with == 1, not as text.
             */
            private int status;

            public String getTitle() {
                return title;
            }

            public String getIntro() {
                return intro;
            }

            public String getContent() {
                return content;
            }

            public String getVideourl() {
                return videourl;
            }

            public List<PicData> getPicarr() {
                return picarr;
            }

            public int getStatus() {
                return status;
            }

            /** A case picture, shown in a banner. */
            public static class PicData extends SimpleBannerInfo {
                private String img;

                public String getImg() {
                    return img;
                }

                @Override
                public Object getXBannerUrl() {
                    // Same value as getImg(); a null img reaches the banner as a null url.
                    return img;
                }
            }
        }
    }
}
