/*
 * Reads a page of orders under data, where the list itself is named info; each Info holds an order
 * header and its own product_list. Amounts and points are strings and type is an int, and
 * order_state comes with order_state_name beside it, so display text need not be built from the
 * code.
 */
package com.lc.yongyuapp.mvp.model.mine;

import com.lc.yongyuapp.mvp.model.BaseResponse;

import java.util.List;

/** One page of orders; type 1 points exchange, 2 purchase; order_state wpay/wget/success/close. */
public class OrderListData extends BaseResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        /**
         * Despite its name this is the whole page, a list of orders, and it is null when never
         * filled.
         */
        private List<Info> info;

        public List<Info> getInfo() {
            return info;
        }

        public static class Info {
            private String order_id;
            private int type;
            private String order_state;
            /**
             * Display text for order_state, read as sent; branch on order_state itself.
             */
            private String order_state_name;
            private String order_atime;
            private String order_integral;
            private String order_money;
            private String show_money;
            private String order_wl_id;
            private String order_wl_name;
            /**
             * Products are nested per order, so the page is two levels deep.
             */
            private List<Product> product_list;

            public String getOrder_id() {
                return order_id;
            }

            public int getType() {
                return type;
            }

            public String getOrder_state() {
                return order_state;
            }

            public String getOrder_state_name() {
                return order_state_name;
            }

            public String getOrder_atime() {
                return order_atime;
            }

            public String getOrder_integral() {
                return order_integral;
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

            public List<Product> getProduct_list() {
                return product_list;
            }
        }

        /**
         * Product sits inside Data rather than Info, yet each one also carries its own order_id.
         */
        public static class Product {
            private String order_id;
            private String goods_logo;
            private String goods_name;
            private String attr_val;
            /**
             * A string here, while OrderDetailData's goods_num is an int, so parse it before
             * counting.
             */
            private String goods_num;

            public String getOrder_id() {
                return order_id;
            }

            public String getGoods_logo() {
                return goods_logo;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getAttr_val() {
                return attr_val;
            }

            public String getGoods_num() {
                return goods_num;
            }
        }
    }
}
