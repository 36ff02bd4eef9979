package com.lc.yongyuapp.mvp.view;

import com.base.app.common.base.BaseView;
import com.lc.yongyuapp.mvp.model.common.UserInfoData;

/**
 * Login callbacks: the server's answer, or a failed request's message through onFail.
 */
public interface UserView extends BaseView {
    void onLogin(UserInfoData userInfoData);

    void onFail(String msg);
}
