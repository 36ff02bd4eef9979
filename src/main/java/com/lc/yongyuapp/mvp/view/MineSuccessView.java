/*
 * Callbacks for a screen that receives user data, invites, a QR code, configuration status, an
 * integral-transfer result and KeFuData, with failures via onFail.
 */
package com.lc.yongyuapp.mvp.view;

import com.base.app.common.base.BaseView;
import com.lc.yongyuapp.mvp.model.common.KeFuData;
import com.lc.yongyuapp.mvp.model.common.MsgData;
import com.lc.yongyuapp.mvp.model.common.MyUserInfoData;
import com.lc.yongyuapp.mvp.model.mine.MyInviteData;
import com.lc.yongyuapp.mvp.model.mine.QrData;
import com.lc.yongyuapp.mvp.model.mine.RegisterData;

public interface MineSuccessView extends BaseView {
    /**
     * Shares MyUserInfoData with onGetVipData, so only the hook that fires tells the two results
     * apart.
     */
    void onGetOtherInfo(MyUserInfoData data);
    void onGetVipData(MyUserInfoData data);
    void onMyInvite(MyInviteData data);
    void onPostQRCode(QrData qrData);
    void onConfigStatus(RegisterData data);
    void onTransferIntegral(MsgData data);
    void onKeFu(KeFuData keFuData);

    void onFail(String msg);
}
