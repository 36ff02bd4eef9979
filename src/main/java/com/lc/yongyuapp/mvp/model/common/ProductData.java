package com.lc.yongyuapp.mvp.model.common;

import com.google.gson.annotations.SerializedName;
import com.lc.yongyuapp.mvp.model.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Exchange detail: goods info plus the user's address.
 */
public class ProductData extends BaseResponse implements Serializable {


    public DataBean data;

    public static class DataBean {
        /**
         * picarr : [{"img":"Uploads/Picture/202105110223276c8247c.jpg","info":"hahahhh","show":1}]
         * id : 5
         * title : 测试测试
         * picurl : Uploads/Picture/20210504164021407d2e9.png
         * money : 1
         * integral : 0
         * apply_nums : 0
         * ex_nums : 0
         * attr_val : [{"title":"按钮类型","value":"1|2|3|"},{"title":"测试","value":"测试"},{"title":"测试2","value":"测试2"}]
         * content : <p>测试</p>
         * intro : 测试
         * make : 测试
         * get_integral : 0
         * create_time : 1620111621
         * update_time : 1620792053
         * status : 1
         * report_href :
         * box_nums : 0
         * orderid : 0
         */
        //兑换信息
        public GoodsInfoBean goods_info;
        //默认地址信息


        //本地地址
        public AddrInfoBean addr_info;

        public static class GoodsInfoBean {
            public int id;
            public String title;
            public String picurl; //商品图
            /**
             * The JSON key "money" binds to moneyX; renaming the annotation breaks the binding.
             */
            @SerializedName("money")
            public String moneyX; //兑换金额 number
            public int integral; //兑换积分 number
            public int apply_nums; // 已申请数量 number
            /**
             * 1 shows the price in points, 2 in cash.
             */
            public int ex_nums;//积分/现金方式展示状态 1积分展示 2现金展示 number
            /**
             * A JSON array kept as a string, for example [{"title":"按钮类型","value":"1|2|3|"}]; its
             * values are separated by "|".
             */
            public String attr_val;//规格
            public String content;//内容
            public String intro;//副标题
            public String make;//制作厂家
            public int get_integral; //获得积分 number
            public int create_time;//创建时间 number
            public int update_time;//更新时间 number
            public int status;//状态 number
            public String report_href;//报告下载地址 string
            public int box_nums;//箱子个数 number
            /**
             * 0 means no certificate order, 1 an activation kit, 2 a product, 3 a certification
             * kit.
             */
            public int orderid; //类型ID 0未证书订单  1激活套 2 产品 3 认证套装 number
            public List<PicarrBean> picarr; //规格图 array[object]

            public static class PicarrBean {
                /**
                 * img : Uploads/Picture/202105110223276c8247c.jpg
                 * info : hahahhh
                 * show : 1
                 */

                public String img;
                public String info;
                /**
                 * The flag stays a string ("1") even though the other counters are ints.
                 */
                public String show;
            }
        }

        public static class AddrInfoBean {
            /**
             * id : 1
             * uid : 11
             * address_default : 0
             * create_time : 1620291949
             * update_time : 1620291949
             */

            public int id;//地址主键ID number
            public int uid;//用户ID number
            /**
             * 1 marks the default address, 0 a non-default one.
             */
            public int address_default;//默认地址1此地址盖掉 0不是默认地址 number
            public String address_province;//所在省 string
            public String address_city;//所在市 string
            public String address_area;//所在区 string
            public String address_text;//所在具体地址 string
            public String user_name;//收货人姓名 string
            public String user_phone;//收货人联系方式 string
            public int create_time;//创建时间 number
            public int update_time;//更新时间 number
        }
    }
}
