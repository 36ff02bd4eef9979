/*
 * Submits a recharge for another user. The logged-in user's id from UserHelper is sent along with
 * the target userId, the payment type and the payment certificate. A code-1 reply goes to onUpPay.
 * Any other code dismisses the progress dialog and passes bean.msg to onFail, the same path that
 * transport errors take.
 */
package com.lc.yongyuapp.mvp.presenter;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.network.exception.CommonException;
import com.base.app.common.network.observer.HttpRxObserver;
import com.lc.yongyuapp.mvp.model.common.MsgData;
import com.lc.yongyuapp.mvp.view.UpPayView;
import com.lc.yongyuapp.utils.UserHelper;

public class UpPayPresenter extends AppBasePresenter<UpPayView> {

    public UpPayPresenter(UpPayView view, BaseRxActivity mActivity) {
        super(view, mActivity);
    }

    /**
     * userId is the recipient. The sender id is always taken from UserHelper, never from the
     * caller.
     */
    public void sendUpPay(String userId,String payType,String scpay_cert) {
        subscribe(mService.postRechargeTo(UserHelper.getUserId(),userId,payType,scpay_cert), new HttpRxObserver<MsgData>(mActivity, TAG, false) {
            @Override
            protected void onFail(CommonException e) {
                if (getView() != null) getView().onFail(e.getMessage());
            }

            @Override
            protected void onSuccess(MsgData bean) {
                if (bean.code == 1) {
                    if (getView() != null) getView().onUpPay(bean);
                } else {
                    dismissProgressDialog();
                    if (getView() != null) getView().onFail(bean.msg);
                }
            }

        });
    }

}
