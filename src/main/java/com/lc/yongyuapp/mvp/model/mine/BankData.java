/*
 * Response model listing banks as id/title pairs; BankPresenter.postMyBank hands it to the view
 * when code is 1.
 */
package com.lc.yongyuapp.mvp.model.mine;

import com.lc.yongyuapp.mvp.model.BaseResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BankData extends BaseResponse {
    /**
     * Starts as an empty list rather than null.
     */
    public List<DataList>data = new ArrayList<DataList>();
    public static class DataList implements Serializable {
        public String id;
        public String title;
    }
}
