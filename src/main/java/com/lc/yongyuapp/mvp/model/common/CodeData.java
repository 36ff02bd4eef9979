/*
 * Maps the same four-key data object as CaptchaData but with public fields, so callers read
 * data.Code directly; field names keep the capitalised keys exactly as in the sample.
 */
package com.lc.yongyuapp.mvp.model.common;

import com.lc.yongyuapp.mvp.model.BaseResponse;

public class CodeData extends BaseResponse {

    /**
     * data : {"RequestId":"2E7A8DF3-F5A3-569E-ACC2-708F54D40BE0","Message":"OK","Code":"OK","BizId":"43116222187****^^^^"}
     */

    public DataBean data;

    public static class DataBean {
        /**
         * RequestId : 2E7A8DF3-F5A3-569E-ACC2-708F54D40BE0
         * Message : OK
         * Code : OK
         * BizId : 43116222187****^^^^
         */

        public String RequestId;
        public String Message;
        public String Code;
        public String BizId;
    }
}
