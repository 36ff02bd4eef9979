/*
 * Response model whose data holds a single integral value as a string.
 */
package com.lc.yongyuapp.mvp.model.mine;

import com.lc.yongyuapp.mvp.model.BaseResponse;

public class IntegralData extends BaseResponse {
    public DataBean data;
    public static class DataBean {
        public String integral;
    }
}
