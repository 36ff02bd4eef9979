/*
 * Wraps the base reply with an untyped data slot whose sample value is null.
 */
package com.lc.yongyuapp.mvp.model.common;

import com.lc.yongyuapp.mvp.model.BaseResponse;

import java.io.Serializable;

public class ForgetPwdData extends BaseResponse implements Serializable {
    /**
     * data : null
     */

    public Object data;
}
