/*
 * Serves the user-profile area. It loads VIP info for the current user or another user, a QR code,
 * customer-service data, config status and the user's invite data, and it transfers integral to
 * another user. Each method subscribes an HttpRxObserver to one mService request and forwards a
 * code-1 reply to its own MineSuccessView callback, while other codes are mostly shown as a toast.
 * TAG is reset to "mine" in the constructor, before any observer is built, so all of them log
 * under it. Only transferIntegral reports failures to the view; the other methods just log them.
 */
package com.lc.yongyuapp.mvp.presenter;

import android.util.Log;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.network.exception.CommonException;
import com.base.app.common.network.observer.HttpRxObserver;
import com.base.app.common.utils.ToastUtils;
import com.lc.yongyuapp.mvp.model.common.KeFuData;
import com.lc.yongyuapp.mvp.model.common.MsgData;
import com.lc.yongyuapp.mvp.model.common.MyUserInfoData;
import com.lc.yongyuapp.mvp.model.mine.MyInviteData;
import com.lc.yongyuapp.mvp.model.mine.QrData;
import com.lc.yongyuapp.mvp.model.mine.RegisterData;
import com.lc.yongyuapp.mvp.view.MineSuccessView;
import com.lc.yongyuapp.utils.UserHelper;

public class MinePresenter extends AppBasePresenter<MineSuccessView> {
    public MinePresenter(MineSuccessView view, BaseRxActivity activity) {
        super(view, activity);
        TAG="mine";
    }

    /**
     * Uses the logged-in user's id from UserHelper and reports through onGetVipData.
     */
    public void getMyInfo(){
        subscribe(mService.getVipInfo(UserHelper.getUserId()),
                new HttpRxObserver<MyUserInfoData>(mActivity,TAG,false) {
                    @Override
                    protected void onFail(CommonException e) {
                        Log.d(TAG,"onFail: "+e.getMessage());
                    }
                    @Override
                    protected void onSuccess(MyUserInfoData data) {
                        if (data.code==1){
                            if (getView()!=null){
                                getView().onGetVipData(data);
                            }
                        }else {
                            ToastUtils.showShort(data.msg);
                        }
                    }
                });
    }

    /**
     * Sends the same getVipInfo request as getMyInfo, but with the caller's user id, and reports
     * through onGetOtherInfo. This lets the view tell the two results apart.
     */
    public void getOtherInfo(String userId){
        subscribe(mService.getVipInfo(userId),
                new HttpRxObserver<MyUserInfoData>(mActivity,TAG,true) {
                    @Override
                    protected void onFail(CommonException e) {
                        Log.d(TAG,"onFail: "+e.getMessage());
                    }
                    @Override
                    protected void onSuccess(MyUserInfoData data) {
                        if (data.code==1){
                            if (getView()!=null){
                                getView().onGetOtherInfo(data);
                            }
                        }else {
                            ToastUtils.showShort(data.msg);
                        }
                    }
                });
    }

    /**
     * Sends both the user token and the user id from UserHelper, and passes the QR data to
     * onPostQRCode.
     */
    public void postQrCode(){
        subscribe(mService.postUserQrCode(UserHelper.getUserToken(),UserHelper.getUserId()),
                new HttpRxObserver<QrData>(mActivity,TAG,true) {
                    @Override
                    protected void onFail(CommonException e) {
                        Log.d(TAG,"onFail: "+e.getMessage());
                    }
                    @Override
                    protected void onSuccess(QrData data) {
                        if (data.code==1){
                            if (getView()!=null){
                                getView().onPostQRCode(data);
                            }
                        }else {
                            ToastUtils.showShort(data.msg);
                        }
                    }
                });
    }

    /**
     * Sends no user data. A code-1 reply goes to onKeFu.
     */
    public void postKeFu(){
        subscribe(mService.postKeFu(),
                new HttpRxObserver<KeFuData>(mActivity,TAG,true) {
                    @Override
                    protected void onFail(CommonException e) {
                        Log.d(TAG,"onFail: "+e.getMessage());
                    }
                    @Override
                    protected void onSuccess(KeFuData data) {
                        if (data.code==1){
                            if (getView()!=null){
                                getView().onKeFu(data);
                            }
                        }else {
                            ToastUtils.showShort(data.msg);
                        }
                    }
                });
    }

    /**
     * The sender's id comes from UserHelper, and the amount is passed on as the given string.
     * Unlike the other methods here, no toast is shown: a failed request passes the exception
     * message and a rejected reply passes the server's msg, both through onFail, so showing the
     * error is left to the view.
     */
    public void transferIntegral(String toUserId,String integral){
        subscribe(mService.transferIntegral(UserHelper.getUserId(),toUserId,integral),
                new HttpRxObserver<MsgData>(mActivity,TAG,true) {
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
                                getView().onTransferIntegral(data);
                            }
                        }else {
                            if (getView()!=null){
                                getView().onFail(data.msg);
                            }
                        }
                    }
                });
    }

    /**
     * Uses the same request and reply handling as HomePagePresenter.getConfigStatus, but reports
     * through MineSuccessView.onConfigStatus.
     */
    public void getConfigStatus(){
        subscribe(mService.getConfigStatus(),
                new HttpRxObserver<RegisterData>(mActivity,TAG,false) {
                    @Override
                    protected void onFail(CommonException e) {
                        Log.d(TAG,"onFail: "+e.getMessage());
                    }
                    @Override
                    protected void onSuccess(RegisterData data) {
                        if (data.code==1){
                            if (getView()!=null){
                                getView().onConfigStatus(data);
                            }
                        }else {
                            ToastUtils.showShort(data.msg);
                        }
                    }
                });
    }

    /**
     * Requests the current user's invite data with myInvite and reports it through onMyInvite.
     */
    public void postMyCode(){
        subscribe(mService.myInvite(UserHelper.getUserId()),
                new HttpRxObserver<MyInviteData>(mActivity,TAG,true) {
                    @Override
                    protected void onFail(CommonException e) {
                        Log.d(TAG,"onFail: "+e.getMessage());
                    }
                    @Override
                    protected void onSuccess(MyInviteData data) {
                        if (data.code==1){
                            if (getView()!=null){
                                getView().onMyInvite(data);
                            }
                        }else {
                            ToastUtils.showShort(data.msg);
                        }
                    }
                });
    }
}
