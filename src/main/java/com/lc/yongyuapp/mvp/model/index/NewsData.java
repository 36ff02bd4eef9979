/*
 * Reads one page of a list reply whose entries each carry an id, title, intro, picture url, video
 * url and creation time, all as strings. Only getters exist, so a page is read as-is; data or list
 * stays null when never filled, and create_time is kept as text rather than parsed into a date.
 */
package com.lc.yongyuapp.mvp.model.index;

import com.lc.yongyuapp.mvp.model.BaseResponse;

import java.util.List;

/** One page of news articles or customer cases. */
public class NewsData extends BaseResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<ListData> list;

        public List<ListData> getList() {
            return list;
        }

        public static class ListData {
            private String id;
            private String title;
            private String intro;
            private String picurl;
            private String videourl;
            private String create_time;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getIntro() {
                return intro;
            }

            public String getPicurl() {
                return picurl;
            }

            public String getVideourl() {
                return videourl;
            }

            public String getCreate_time() {
                return create_time;
            }
        }
    }
}
