package com.lc.yongyuapp.view;

import com.base.app.common.base.BaseView;
import com.lc.yongyuapp.mvp.model.CompanyDetailData;

/** Callbacks of the clinic detail screen. */
public interface CompanyDetailView extends BaseView {
    void onGetDetail(CompanyDetailData data);

    void onFail(String message);
}
