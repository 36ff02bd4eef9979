/*
 * Response model whose data bundles a user object with only a balance string, a paged list of date
 * groups, and a path list of PathBean value/title pairs.
 */
package com.lc.yongyuapp.mvp.model.mine;

import com.lc.yongyuapp.mvp.model.BaseResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MyBalaneData extends BaseResponse {


    public DataBean data;

    public static class DataBean {
        public UserBean user;
        public ListBean list;
        public List<PathBean> path = new ArrayList<PathBean>();
    }

    public static class ListBean implements Serializable {
        public int total;
        public int per_page;
        public int current_page;
        /**
         * Elements are the package-level DataList type, each a date with its item list, since this
         * class declares no DataList of its own.
         */
        public List<DataList> data = new ArrayList<DataList>();
    }

    public static class UserBean implements Serializable {
        public String balance;
    }
}
