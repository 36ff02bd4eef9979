/*
 * Maps a message-detail reply as BaseResponse plus data, where data holds one info object with the
 * message's id, status, title, body and times. Both nested classes implement Serializable so the
 * outer bean can be serialized whole.
 */
package com.lc.yongyuapp.mvp.model;

import java.io.Serializable;

public class MessageDetailData extends BaseResponse implements Serializable {


    /**
     * data : {"info":{"status":1,"id":23,"title":"测试消息推送","content":"消息推送的内容","create_time":"2021-05-13 11:26:52","update_time":1620876412}}
     */

    public DataBean data;

    public static class DataBean implements Serializable {
        /**
         * info : {"status":1,"id":23,"title":"测试消息推送","content":"消息推送的内容","create_time":"2021-05-13 11:26:52","update_time":1620876412}
         */

        public InfoBean info;

        public static class InfoBean implements Serializable {
            /**
             * status : 1
             * id : 23
             * title : 测试消息推送
             * content : 消息推送的内容
             * create_time : 2021-05-13 11:26:52
             * update_time : 1620876412
             */

            public int status;
            public int id;
            public String title;
            public String content;
            public String create_time;
            /**
             * update_time is an int while create_time is text; an int holds values such as
             * 1620876412 but nothing above 2147483647.
             */
            public int update_time;
        }
    }
}
