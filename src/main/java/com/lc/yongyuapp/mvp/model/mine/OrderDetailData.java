/*
 * Reads one order as two parts under data: the header in orderinfo and the items in product_list.
 * OrderInfo and Product are nested directly in OrderDetailData rather than inside Data, so they
 * are named OrderDetailData.OrderInfo and OrderDetailData.Product. Every header field but type is
 * a string, amounts and points included, while a product's goods_num and box_nums are ints.
 */
package com.lc.yongyuapp.mvp.model.mine;

import com.lc.yongyuapp.mvp.model.BaseResponse;

import java.util.List;

/** One order with its products; box_nums is the bottles per box of a product. */
public class OrderDetailData extends BaseResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private OrderInfo orderinfo;
        /**
         * Null or empty when the order has no items, so check for null before iterating.
         */
        private List<Product> product_list;

        public OrderInfo getOrderinfo() {
            return orderinfo;
        }

        public List<Product> getProduct_list() {
            return product_list;
        }
    }

    public static class OrderInfo {
        private String order_id;
        /**
         * type is the one int in the header and reads 0 when never set; order_state stays a string
         * code.
         */
        private int type;
        private String order_state;
        private String order_atime;
        /**
         * Points and money are strings here, unlike the int integral fields of ProductDetailData,
         * so parse them before arithmetic.
         */
        private String order_integral;
        private String order_get_integral;
        private String order_money;
        private String show_money;
        private String order_wl_id;
        private String order_wl_name;
        private String user_name;
        private String user_phone;
        private String user_address;
        /**
         * Two close texts are kept apart, one under the user_ prefix and one under order_, and
         * either may be null.
         */
        private String user_closetext;
        private String order_closetext;

        public String getOrder_id() {
            return order_id;
        }

        public int getType() {
            return type;
        }

        public String getOrder_state() {
            return order_state;
        }

        public String getOrder_atime() {
            return order_atime;
        }

        public String getOrder_integral() {
            return order_integral;
        }

        public String getOrder_get_integral() {
            return order_get_integral;
        }

        public String getOrder_money() {
            return order_money;
        }

        public String getShow_money() {
            return show_money;
        }

        public String getOrder_wl_id() {
            return order_wl_id;
        }

        public String getOrder_wl_name() {
            return order_wl_name;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getUser_phone() {
            return user_phone;
        }

        public String getUser_address() {
            return user_address;
        }

        public String getUser_closetext() {
            return user_closetext;
        }

        public String getOrder_closetext() {
            return order_closetext;
        }
    }

    public static class Product {
        private String goods_logo;
        private String goods_name;
        private String attr_val;
        /**
         * Both counts are ints, unlike OrderListData where goods_num is a string, and each reads 0
         * when never set.
         */
        private int goods_num;
        private int box_nums;

        public String getGoods_logo() {
            return goods_logo;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getAttr_val() {
            return attr_val;
        }

        public int getGoods_num() {
            return goods_num;
        }

        public int getBox_nums() {
            return box_nums;
        }
    }
}
