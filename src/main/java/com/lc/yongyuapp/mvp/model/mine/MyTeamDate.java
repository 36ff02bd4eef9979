/*
 * Response model for a team listing. Data holds number, n1 and n2 strings plus a page, the nested
 * DataList, whose counters are strings. That page's data holds ListBean members with id, username,
 * path, avatar, create_time, vip and vip_text.
 */
package com.lc.yongyuapp.mvp.model.mine;

import com.lc.yongyuapp.mvp.model.BaseResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MyTeamDate extends BaseResponse implements Serializable {


    public DataBean data;

    public static class DataBean {
        public DataList data;
        public String number;
        public String n1;
        public String n2;
    }

    /**
     * This nested DataList is distinct from the package-level DataList of the same name.
     */
    public static class DataList {
        public String total;
        public String per_page;
        public String current_page;
        public List<ListBean> data = new ArrayList<>();

        public static class ListBean implements Serializable {
            public String id;
            public String username;
            public String path;
            public String avatar;
            public String create_time;
            public String vip;
            public String vip_text;
        }
    }
}
