/*
 * Response model nested four levels deep. Data has total_intergral and infolist, which is a page
 * with total, per_page and current_page. The page's data groups entries by a date string, and each
 * ListList entry carries integral_text, integral_show and integral_atime strings.
 */
package com.lc.yongyuapp.mvp.model.mine;

import com.lc.yongyuapp.mvp.model.BaseResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class IntegralListData extends BaseResponse {


    public DataBean data;

    public static class DataBean {
        public String total_intergral;
        public ListBean infolist;
    }

    public static class ListBean implements Serializable  {
        public int total;
        public int per_page;
        public int current_page;
        /**
         * Page and group lists start empty rather than null, so a page with no entries can be
         * iterated directly.
         */
        public List<DataList> data = new ArrayList<DataList>();
    }
    public static class DataList implements Serializable {
        public String date;
        public List<ListList> list = new ArrayList<ListList>();
    }
    public static class ListList implements Serializable {
        public String integral_text;
        public String integral_show;
        public String integral_atime;
    }
}
