/*
 * Maps a reply whose data carries a request id, a message, a result code and a business id, the
 * same four keys CodeData reads. Unlike CodeData, the fields are private behind getters and
 * setters, so callers read getData().getCode() rather than a public field.
 */
package com.lc.yongyuapp.mvp.model.common;

import com.lc.yongyuapp.mvp.model.BaseResponse;

public class CaptchaData extends BaseResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        /**
         * RequestId : 2E7A8DF3-F5A3-569E-ACC2-708F54D40BE0
         * Message : OK
         * Code : OK
         * BizId : ***^^^^
         */

        private String RequestId;
        /**
         * Message and Code both hold text such as OK in the sample, so a success check compares
         * strings rather than numbers.
         */
        private String Message;
        private String Code;
        private String BizId;

        public String getRequestId() {
            return RequestId;
        }

        public void setRequestId(String RequestId) {
            this.RequestId = RequestId;
        }

        public String getMessage() {
            return Message;
        }

        public void setMessage(String Message) {
            this.Message = Message;
        }

        public String getCode() {
            return Code;
        }

        public void setCode(String Code) {
            this.Code = Code;
        }

        public String getBizId() {
            return BizId;
        }

        public void setBizId(String BizId) {
            this.BizId = BizId;
        }
    }
}
