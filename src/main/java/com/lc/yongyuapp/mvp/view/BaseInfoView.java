/*
 * Callbacks for a profile screen: user info, CertifyDetailData and an avatar-change MsgData each
 * arrive in their own hook, and failures arrive through onFail.
 */
package com.lc.yongyuapp.mvp.view;

import com.base.app.common.base.BaseView;
import com.lc.yongyuapp.mvp.model.CertifyDetailData;
import com.lc.yongyuapp.mvp.model.common.MsgData;
import com.lc.yongyuapp.mvp.model.common.MyUserInfoData;

public interface BaseInfoView extends BaseView {
    void onGetUserInfo(MyUserInfoData myUserInfoData);
    void onGetInfo(CertifyDetailData certifyDetailData);
    void onChangeAvatar(MsgData data);

    void onFail(String msg);
}
