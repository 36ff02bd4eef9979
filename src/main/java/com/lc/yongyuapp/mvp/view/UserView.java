package com.lc.yongyuapp.mvp.view;

import com.base.app.common.base.BaseView;
import com.lc.yongyuapp.mvp.model.common.UserInfoData;

/**
 * Declares no onFail, so login errors are not reported through this interface.
 */
public interface UserView extends BaseView {
    void onLogin(UserInfoData userInfoData);
}
