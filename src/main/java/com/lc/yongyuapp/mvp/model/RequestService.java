package com.lc.yongyuapp.mvp.model;

import com.lc.yongyuapp.mvp.bean.HomeItemData;
import com.selririx.myapplication.bean.HomeListInfo;

import java.util.ArrayList;
import java.util.List;

/** Local source of the template home rows: a banner, the recommended city icons and a car list. */
public class RequestService {

    /** key is not used: the rows are fixed. */
    public static List<HomeListInfo> requestInfo(String key) {
        // The row order sets the home layout: the banner first, the city icons second and the car
        // list last.
        List<HomeListInfo> rows = new ArrayList<>();
        rows.add(row(HomeListInfo.AD_TYPE, 3));
        rows.add(row(HomeListInfo.MESSAGE_LIST, 5));
        rows.add(row(HomeListInfo.LIST_CONTENT, 3));
        return rows;
    }

    private static HomeListInfo row(int type, int count) {
        List<HomeItemData> items = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // The items are empty placeholders, and count sets how many cells a row shows, e.g. 5
            // city icons.
            items.add(new HomeItemData());
        }
        HomeListInfo row = new HomeListInfo();
        row.setCurrType(type);
        if (type == HomeListInfo.AD_TYPE) {
            row.setHeardBanner(items);
        } else if (type == HomeListInfo.MESSAGE_LIST) {
            row.setMinorIconList(items);
        } else {
            // Any type other than AD_TYPE and MESSAGE_LIST, LIST_CONTENT included, fills the car
            // list.
            row.setCarDataList(items);
        }
        return row;
    }
}
