/*
 * Response model with all and month strings and a paged list of date groups. Each group holds
 * ItemList entries made of gong, path, create_time and note strings.
 */
package com.lc.yongyuapp.mvp.model.mine;

import com.lc.yongyuapp.mvp.model.BaseResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MyGongData extends BaseResponse {


    public DataBean data;

    public static class DataBean {
        public String all;
        public String month;
        public ListBean list;
    }

    public static class ListBean implements Serializable {
        public int total;
        public int per_page;
        public int current_page;
        public List<DataList> data = new ArrayList<DataList>();
    }

    public static class DataList implements Serializable{
        public String date;
        /**
         * Entries sit in a field named list here, not item as in the package-level DataList.
         */
        public List<ItemList> list = new ArrayList<ItemList>();
    }

    public static class ItemList implements Serializable {
        public String gong;
        public String path;
        public String create_time;
        public String note;
    }

}
