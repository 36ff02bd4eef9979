/*
 * Result callbacks for an account screen. Each success hook takes one typed result, and failures
 * arrive only as a message string through onFail.
 */
package com.lc.yongyuapp.mvp.view;

import com.base.app.common.base.BaseView;
import com.lc.yongyuapp.mvp.model.common.ForgetPwdData;
import com.lc.yongyuapp.mvp.model.common.LoginOutData;
import com.lc.yongyuapp.mvp.model.common.MsgData;
import com.lc.yongyuapp.mvp.model.mine.AboutUsData;
import com.lc.yongyuapp.mvp.model.mine.VersionData;

public interface AccountView extends BaseView {
    void getAboutUs(AboutUsData aboutUsData);
    void onGetNewVersion(VersionData versionData);
    void onChangeAvatar(MsgData msgData);
    void onZhuxiao(MsgData msgData);
    void logOutSuccess(LoginOutData loginOutData);
    /**
     * Takes ForgetPwdData rather than MsgData.
     */
    void changePwd(ForgetPwdData msgData);

    void onFail(String msg);
}
