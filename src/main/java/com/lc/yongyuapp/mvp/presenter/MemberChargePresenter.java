/*
 * Serves the VIP purchase screen. It loads details for a VIP level and then submits a recharge for
 * a chosen id and pay type, both for the user id that UserHelper holds. Results go to
 * MemberChargeView, and the two calls handle rejected replies differently.
 */
package com.lc.yongyuapp.mvp.presenter;

import android.util.Log;
import android.widget.Toast;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.network.exception.CommonException;
import com.base.app.common.network.observer.HttpRxObserver;
import com.lc.yongyuapp.mvp.model.common.MsgData;
import com.lc.yongyuapp.mvp.model.mine.VipInfoData;
import com.lc.yongyuapp.mvp.view.MemberChargeView;
import com.lc.yongyuapp.utils.UserHelper;

public class MemberChargePresenter extends AppBasePresenter<MemberChargeView> {
    public MemberChargePresenter(MemberChargeView view, BaseRxActivity activity) {
        super(view, activity);
    }

    /**
     * A code other than 1 is shown with Toast.makeText on mContext rather than ToastUtils, and the
     * view is not told. A failed request is only logged.
     */
    public void postVipInfo(int level){
        subscribe(mService.postVipInfo(UserHelper.getUserId(), level),
                new HttpRxObserver<VipInfoData>(mActivity,TAG,false) {
                    @Override
                    protected void onFail(CommonException e) {
                        Log.d(TAG,"onFail: "+e.getMessage());
                    }
                    @Override
                    protected void onSuccess(VipInfoData data) {
                        if (data.code==1){
                            if (getView()!=null){
                                getView().onVipInfo(data);
                            }
                        }else {
                            Toast.makeText(mContext, data.msg,Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Each non-success outcome reaches the view through onFail: the exception message for a failed
     * request, or the server's msg for a code other than 1. Only the rejected-reply path calls
     * dismissProgressDialog, and it does so before onFail.
     */
    public void sendVipPay(String id,String type){
        subscribe(mService.postVipRecharge(UserHelper.getUserId(),id,type),
                new HttpRxObserver<MsgData>(mActivity,TAG,false) {
                    @Override
                    protected void onFail(CommonException e) {
                        if (getView()!=null){
                            getView().onFail(e.getMessage());
                        }
                    }
                    @Override
                    protected void onSuccess(MsgData data) {
                        if (data.code==1){
                            if (getView()!=null){
                                getView().onVipRecharge(data);
                            }
                        }else {
                            dismissProgressDialog();
                            if (getView()!=null){
                                getView().onFail(data.msg);
                            }
                        }
                    }
                });
    }
}
