/*
 * Response model carrying a single url string; AccountPresenter.getAboutUs passes it to the view
 * when code is 1.
 */
package com.lc.yongyuapp.mvp.model.mine;

import com.lc.yongyuapp.mvp.model.BaseResponse;

import java.io.Serializable;

public class AboutUsData extends BaseResponse implements Serializable {

    public String url;
}
