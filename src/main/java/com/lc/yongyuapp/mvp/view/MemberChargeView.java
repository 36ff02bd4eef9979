/*
 * Callbacks for a membership charge screen: VipInfoData for current info, MsgData for a recharge
 * result, and failure text via onFail.
 */
package com.lc.yongyuapp.mvp.view;

import com.base.app.common.base.BaseView;
import com.lc.yongyuapp.mvp.model.common.MsgData;
import com.lc.yongyuapp.mvp.model.mine.VipInfoData;

public interface MemberChargeView extends BaseView {
    void onVipInfo(VipInfoData vipInfoData);
    void onVipRecharge(MsgData msgData);

    void onFail(String msg);
}
