/*
 * Response model bundling bank details, a paged list of records and the vip options. BankBean
 * holds bank, name, number, id and erm strings. Each DataList record has id, create_time, status,
 * vip_title, way, vip_price, vip_integral and a cover list of strings. VipBean pairs an id with a
 * title.
 */
package com.lc.yongyuapp.mvp.model.mine;

import com.lc.yongyuapp.mvp.model.BaseResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VipInfoData extends BaseResponse {


    public DataBean data;

    public static class DataBean {


        public BankBean bank;
        public ListBean list;
        public List<VipBean> vip = new ArrayList<>();

    }


    public static class BankBean {

        public String bank;
        public String name;
        public String number;
        public String id;
        public String erm;
    }


    public static class ListBean implements Serializable {
        public int total;
        public int per_page;
        public int current_page;
        public List<DataList> data = new ArrayList<>();
    }

    public static class DataList implements Serializable {
        public String id;
        public String create_time;
        public String status;
        public String vip_title;
        public String way;
        public String vip_price;
        public String vip_integral;
        /**
         * Starts empty rather than null, as do the page and vip lists.
         */
        public List<String> cover = new ArrayList<>();
    }

    public static class VipBean {
        public String id;
        public String title;
    }
}
