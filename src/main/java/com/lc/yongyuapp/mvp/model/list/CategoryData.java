/*
 * Response model holding a list of category entries, each with an int id, an int orderid and a
 * title.
 */
package com.lc.yongyuapp.mvp.model.list;

import com.lc.yongyuapp.mvp.model.BaseResponse;

import java.util.List;

public class CategoryData extends BaseResponse {
    public List<DataBean> data;

    public static class DataBean {
        public int id;
        public int orderid;
        public String title;
    }
}
