package com.lc.yongyuapp.mvp.model.index;

import com.lc.yongyuapp.mvp.model.BaseResponse;

/** Reply of the home index request. */
public class IndexData extends BaseResponse {
}
