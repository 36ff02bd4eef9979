/*
 * Base reply plus a package-private data slot; the sample value is false.
 */
package com.lc.yongyuapp.mvp.model.common;

import com.lc.yongyuapp.mvp.model.BaseResponse;

import java.io.Serializable;

public class LoginOutData extends BaseResponse implements Serializable {

    /**
     * data : false
     */

    Object data;
}
