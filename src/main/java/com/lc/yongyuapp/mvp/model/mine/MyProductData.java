/*
 * Model for a paged product list. Unlike most models here it does not extend BaseResponse, so it
 * carries only data and no inherited fields. Page counters are strings, and each ListBean mixes
 * string money fields with int box_nums, user_integral and integral.
 */
package com.lc.yongyuapp.mvp.model.mine;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MyProductData {


    public DataBean data;

    public static class DataBean {
        public String total;
        public String per_page;
        public String current_page;
        public List<ListBean> data = new ArrayList<>();

        public static class ListBean implements Serializable {
            public String id;
            public String picurl;
            public String title;
            public String money;
            public String intro;
            public String name;
            public String show_money;
            public String attr_val;
            public int box_nums;
            public int user_integral;
            public int integral;
            public String user_num;
        }
    }
}
