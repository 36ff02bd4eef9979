/*
 * Maps a reply whose data.info gives a hotline and a service-hours text; web_time is kept as free
 * text and is not parsed into times.
 */
package com.lc.yongyuapp.mvp.model.common;

import com.lc.yongyuapp.mvp.model.BaseResponse;

import java.io.Serializable;

public class KeFuData extends BaseResponse implements Serializable {


    public DataBean data;

    public static class DataBean {

        public InfoBean info;

        public static class InfoBean {
            /**
             * web_time : 周一至周六 09:00~18:00
             */

            public String web_hotline;
            public String web_time;
        }
    }

}
