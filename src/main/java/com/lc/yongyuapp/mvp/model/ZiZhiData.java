/*
 * Maps a reply whose data.info gives one uploaded image record: its id, status, path and creation
 * and update times, read straight into public fields.
 */
package com.lc.yongyuapp.mvp.model;

import java.io.Serializable;

public class ZiZhiData extends BaseResponse implements Serializable {

    /**
     * data : {"info":{"id":2,"status":1,"url":"/Uploads/Picture/20210514135010ac753ed.png","create_time":"2021-05-14 13:50:10","update_time":1620972610}}
     */

    public DataBean data;

    public static class DataBean {
        /**
         * info : {"id":2,"status":1,"url":"/Uploads/Picture/20210514135010ac753ed.png","create_time":"2021-05-14 13:50:10","update_time":1620972610}
         */

        public InfoBean info;

        public static class InfoBean {
            /**
             * id : 2
             * status : 1
             * url : /Uploads/Picture/20210514135010ac753ed.png
             * create_time : 2021-05-14 13:50:10
             * update_time : 1620972610
             */

            public int id;
            public int status;
            /**
             * The sample path is server-relative, beginning with a slash, so it must be joined to
             * a base address before it can be loaded.
             */
            public String url;
            public String create_time;
            public int update_time;
        }
    }
}
