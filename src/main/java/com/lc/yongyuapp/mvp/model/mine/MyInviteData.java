/*
 * Response model whose data carries a code string and a codeurl string.
 */
package com.lc.yongyuapp.mvp.model.mine;

import com.lc.yongyuapp.mvp.model.BaseResponse;

import java.io.Serializable;

public class MyInviteData extends BaseResponse implements Serializable {

    public DataBean data;

    public static class DataBean {
        public String code;
        public String codeurl;
    }
}
