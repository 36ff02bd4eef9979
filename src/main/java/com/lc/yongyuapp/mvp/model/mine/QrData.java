/*
 * Response model whose data holds only a codeurl string, one of the two fields in MyInviteData's
 * data.
 */
package com.lc.yongyuapp.mvp.model.mine;

import com.lc.yongyuapp.mvp.model.BaseResponse;

import java.io.Serializable;

public class QrData extends BaseResponse implements Serializable {
    public DataBean data;

    public static class DataBean {
        public String codeurl;
    }
}
