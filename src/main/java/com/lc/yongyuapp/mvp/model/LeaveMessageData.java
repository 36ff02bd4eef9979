/*
 * Wraps the base reply with an untyped data slot, which the sample shows as null.
 */
package com.lc.yongyuapp.mvp.model;

import java.io.Serializable;

public class LeaveMessageData extends BaseResponse implements Serializable {

    /**
     * data : null
     */

    public Object data;
}
