package com.lc.yongyuapp.mvp.model;

/** Common reply envelope: code 1 is success, msg is the server message. */
public class BaseResponse {
    /**
     * A long, so codes beyond the int range still fit.
     */
    public long code;
    public String msg;

    public long getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
