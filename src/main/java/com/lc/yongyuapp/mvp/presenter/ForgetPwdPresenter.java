/*
 * Drives password reset over three server calls: asking for a verification code for a phone
 * number, checking that code, and submitting the new password with it. Each method subscribes an
 * HttpRxObserver to one mService request and passes the parsed reply to ForgetPwdView when
 * getView() is not null. A reply code of 1 counts as success, and each method treats other codes
 * differently. Failed requests are only logged, so the view gets no callback for them.
 */
package com.lc.yongyuapp.mvp.presenter;

import android.util.Log;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.network.exception.CommonException;
import com.base.app.common.network.observer.HttpRxObserver;
import com.base.app.common.utils.ToastUtils;
import com.lc.yongyuapp.mvp.model.common.CodeData;
import com.lc.yongyuapp.mvp.model.common.MsgData;
import com.lc.yongyuapp.mvp.view.ForgetPwdView;

public class ForgetPwdPresenter extends AppBasePresenter<ForgetPwdView> {
    public ForgetPwdPresenter(ForgetPwdView view, BaseRxActivity activity) {
        super(view, activity);
    }

    /**
     * Only a code of 1 reaches the view, through onChangeSucceed. Any other code shows the
     * server's msg as a toast and the view is not told, so the screen cannot react to a rejected
     * change.
     */
    public void postChangePwd(String phoneNumber,String pwd,String verifyCode){
        subscribe(mService.changePwd(phoneNumber, pwd,verifyCode),
                new HttpRxObserver<MsgData>(mActivity,TAG,false) {
                    @Override
                    protected void onFail(CommonException e) {
                        Log.d(TAG,"onFail: "+e.getMessage());
                    }
                    @Override
                    protected void onSuccess(MsgData data) {
                        if (data.code==1){
                            if (getView()!=null){
                                getView().onChangeSucceed(data);
                            }
                        }else {
                            ToastUtils.showShort(data.msg);
                        }
                    }
                });
    }

    /**
     * The second and third request arguments are fixed here. The view check comes before the code
     * check, so if no view is attached, even a rejected reply shows no toast.
     */
    public void sendVerifyCode(String phoneNo){
        subscribe(mService.sendVerifyCode(phoneNo,null,"1"),
                new HttpRxObserver<CodeData>(mActivity,TAG,false) {
                    @Override
                    protected void onFail(CommonException e) {
                        Log.d(TAG,"onFail: "+e.getMessage());
                    }
                    @Override
                    protected void onSuccess(CodeData data) {
                        if (getView()!=null){
                            if (data.getCode()==1){
                                getView().onSenVerifyCode(data);
                            }else {
                                ToastUtils.showShort(data.getMsg());
                            }
                        }
                    }
                });
    }

    /**
     * Every reply goes to onCheckVerifyCode whatever its code, so the view has to read data.code
     * itself.
     */
    public void checkVerifyCode(String phoneNo,String verifyCode){
        subscribe(mService.checkVerifyCode(phoneNo,null,verifyCode),
                new HttpRxObserver<MsgData>(mActivity,TAG,true) {
                    @Override
                    protected void onFail(CommonException e) {
                        Log.d(TAG,"onFail: "+e.getMessage());
                    }
                    @Override
                    protected void onSuccess(MsgData data) {
                        if (getView()!=null){
                            getView().onCheckVerifyCode(data);
                        }
                    }
                });
    }
}
