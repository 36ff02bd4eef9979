/*
 * Reads the category list, each entry an int id and a title; the id is an int here while
 * NewsData's ids are strings.
 */
package com.lc.yongyuapp.mvp.model.index;

import com.lc.yongyuapp.mvp.model.BaseResponse;

import java.util.List;

/** News categories, one tab each. */
public class NewsTypeData extends BaseResponse {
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
            private int id;
            private String title;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }
        }
    }
}
