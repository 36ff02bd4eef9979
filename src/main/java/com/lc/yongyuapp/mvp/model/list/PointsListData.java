/*
 * Response model whose data carries total_intergral, a total count and infolist. Each infolist
 * entry holds int integral_in, integral_out and integral_now values for a uid, plus integral_text,
 * type, integral_show and integral_atime strings.
 */
package com.lc.yongyuapp.mvp.model.list;

import com.lc.yongyuapp.mvp.model.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class PointsListData extends BaseResponse implements Serializable {

    public DataBean data;

    public static class DataBean {
        public int total_intergral;
        public int total;
        public List<InfolistBean> infolist;

        public static class InfolistBean {
            public int id;
            public int integral_in;
            public int integral_out;
            public int integral_now;
            public int uid;
            public String integral_text;
            public String type;
            public String integral_show;
            public String integral_atime;
        }
    }
}
