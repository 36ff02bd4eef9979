/*
 * Serializable group of entries under one date string. The item list starts empty, and each
 * ItemList holds title, number, create_time, price and type as strings.
 */
package com.lc.yongyuapp.mvp.model.mine;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DataList implements Serializable {

    public String date;
    public List<ItemList> item = new ArrayList<>();

    public static class ItemList implements Serializable {
        public String title;
        public String number;
        public String create_time;
        public String price;
        public String type;
    }
}
