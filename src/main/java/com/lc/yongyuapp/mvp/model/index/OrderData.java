/*
 * Maps a reply whose data.info gives a goods name, whole-number money and integral amounts, a spec
 * string and a count nums, each filled directly into a public field.
 */
package com.lc.yongyuapp.mvp.model.index;

import com.lc.yongyuapp.mvp.model.BaseResponse;

import java.io.Serializable;

public class OrderData extends BaseResponse implements Serializable {


    /**
     * data : {"info":{"goods_name":"套餐1","money":0,"integral":0,"attr_val":"[{\"title\":\"规格\",\"value\":\"盒子\"}]","nums":1}}
     */

    public DataBean data;

    public static class DataBean {
        /**
         * info : {"goods_name":"套餐1","money":0,"integral":0,"attr_val":"[{\"title\":\"规格\",\"value\":\"盒子\"}]","nums":1}
         */

        public InfoBean info;

        public static class InfoBean {
            /**
             * goods_name : 套餐1
             * money : 0
             * integral : 0
             * attr_val : [{"title":"规格","value":"盒子"}]
             * nums : 1
             */

            public String goods_name;
            public int money;
            public int integral;
            /**
             * attr_val arrives as a string that itself holds a JSON array of title/value pairs, as
             * the escaped sample shows, so it must be parsed a second time to read the spec.
             */
            public String attr_val;
            public int nums;
        }
    }
}
