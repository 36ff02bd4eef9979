/*
 * Response model for a page of messages: data holds a total count and the entries, each with int
 * id, status and is_read values, a title, content, a string create_time and an int update_time.
 */
package com.lc.yongyuapp.mvp.model.list;

import com.lc.yongyuapp.mvp.model.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class MessageData extends BaseResponse implements Serializable {


    public DataBean data;

    public static class DataBean {
        public int total;
        public List<ListBean> list;

        public static class ListBean {
            public int id;
            public int status;
            public int is_read;
            public String title;
            public String content;
            public String create_time;
            public int update_time;
        }
    }
}
