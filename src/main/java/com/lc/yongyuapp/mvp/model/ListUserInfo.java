/*
 * Holds a list of UserInfoData2 that starts empty rather than null, though setList can replace it
 * with null.
 */
package com.lc.yongyuapp.mvp.model;

import java.util.ArrayList;

public class ListUserInfo {
    private ArrayList<UserInfoData2>list=new ArrayList<>();

    public ArrayList<UserInfoData2> getList() {
        return list;
    }

    public void setList(ArrayList<UserInfoData2> list) {
        this.list = list;
    }
}
