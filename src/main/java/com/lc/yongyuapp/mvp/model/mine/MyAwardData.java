/*
 * Response model pairing a user summary with a paged, date-grouped list. data.user carries direct,
 * indirect, hong, username, avatar, award_sum, award_month, award_day, vip and dongshi, all as
 * strings. data.list is a page with int counters whose data holds DataList groups, each a date
 * with its ItemList entries.
 */
package com.lc.yongyuapp.mvp.model.mine;

import com.lc.yongyuapp.mvp.model.BaseResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MyAwardData extends BaseResponse {

    public DataBean data;
    public static class DataBean {
        public UserBean user;
        public ListBean list;
    }

    public static class UserBean implements Serializable {
        public String direct;
        public String indirect;
        public String hong;
        public String username;
        public String avatar;
        public String award_sum;
        public String award_month;
        public String award_day;

        public String vip;
        public String dongshi;

    }

    public static class ListBean implements Serializable {
        public int total;
        public int per_page;
        public int current_page;
        /**
         * Starts empty; each element is one date group whose item list also starts empty.
         */
        public List<DataList> data = new ArrayList<DataList>();
    }

    public static class DataList implements Serializable {
        public String date;
        public List<ItemList> item = new ArrayList<ItemList>();
    }

    /**
     * Unlike the package-level DataList.ItemList, this entry type adds a note field.
     */
    public static class ItemList implements Serializable {
        public String title;
        public String number;
        public String create_time;
        public String price;
        public String note;
        public String type;
    }
}
