/*
 * Response model with a user object of team_all and team_last strings and a page of date groups
 * with int counters.
 */
package com.lc.yongyuapp.mvp.model.mine;

import com.lc.yongyuapp.mvp.model.BaseResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TeamAwardData extends BaseResponse {


    public DataBean data;

    public static class DataBean {
        public UserBean user;

        public ListBean list;
    }

    public static class ListBean implements Serializable {
        public int current_page;
        public int per_page;
        public int total;
        /**
         * Elements are the package-level DataList type, each a date with its item list, since no
         * nested DataList is declared here.
         */
        public List<DataList> data = new ArrayList<>();
    }

    public static class UserBean implements Serializable {
        public String team_all;
        public String team_last;
    }

}
