package com.lc.yongyuapp.mvp.model.common;

import com.lc.yongyuapp.mvp.model.BaseResponse;

/** Reply that carries only code and msg. */
public class MsgData extends BaseResponse {
}
