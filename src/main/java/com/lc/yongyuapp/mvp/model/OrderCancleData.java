/*
 * Plain order record for one order's product, creation time, quantity or spec, price and total.
 * Every value is held as a String, so no parsing or formatting happens here. It does not extend
 * BaseResponse. Instances are built either empty and then filled through setters, or through the
 * eight-argument constructor.
 */
package com.lc.yongyuapp.mvp.model;

import java.io.Serializable;

//0,待付款,1待客服安排,2,待发货,3,待收货,4,待评价,5退款中,6退款失败,7,退款成功,8取消兑换,10订单删除
public class OrderCancleData implements Serializable {
    private String goods_logo;
    private String goods_name ;//商品名称
    private String order_type;//订单号
    private String order_atime;//订单创建日期
    private String attr_val;//兑换数量/规格参数
    private String goods_num;//单价
    private String goods_allmoney;//合计金额
    private String order_id;
    /**
     * Status text kept as given; the numeric status codes listed above the class are not read or
     * converted anywhere in this class.
     */
    private String order_state_name;
    private String show_money;

    public String getOrder_type() {
        return order_type;
    }

    public String getShow_money() {
        return show_money;
    }

    public void setShow_money(String show_money) {
        this.show_money = show_money;
    }

    public void setOrder_type(String order_type) {
        this.order_type = order_type;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getOrder_state_name() {
        return order_state_name;
    }

    public void setOrder_state_name(String order_state_name) {
        this.order_state_name = order_state_name;
    }

    /**
     * Sets eight fields in one call; order_type and show_money are not parameters and stay null
     * until their setters run. goods_name comes last in the parameter list although it is the
     * second field, so arguments written in field order would land in the wrong slots.
     */
    public OrderCancleData(String goods_logo, String order_atime, String attr_val, String goods_num, String goods_allmoney, String order_id, String order_state_name, String goods_name) {
        this.goods_logo = goods_logo;
        this.goods_name=goods_name;
        this.order_atime = order_atime;
        this.attr_val = attr_val;
        this.goods_num = goods_num;
        this.goods_allmoney = goods_allmoney;
        this.order_id = order_id;
        this.order_state_name = order_state_name;
    }

    /**
     * Leaves every field null, for code that fills the object through setters or must create it
     * without arguments.
     */
    public OrderCancleData() {
    }


    public String getGoods_logo() {
        return goods_logo;
    }

    public void setGoods_logo(String goods_logo) {
        this.goods_logo = goods_logo;
    }

    public String getOrder_atime() {
        return order_atime;
    }

    public void setOrder_atime(String order_atime) {
        this.order_atime = order_atime;
    }

    public String getAttr_val() {
        return attr_val;
    }

    public void setAttr_val(String attr_val) {
        this.attr_val = attr_val;
    }

    public String getGoods_num() {
        return goods_num;
    }

    public void setGoods_num(String goods_num) {
        this.goods_num = goods_num;
    }

    public String getGoods_allmoney() {
        return goods_allmoney;
    }

    public void setGoods_allmoney(String goods_allmoney) {
        this.goods_allmoney = goods_allmoney;
    }
}
