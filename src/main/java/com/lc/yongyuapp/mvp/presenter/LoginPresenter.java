/*
 * Backs the login screen with two ways to sign in, by password or by phone number and verification
 * code, plus requests to send and check that code. TAG is replaced in the constructor, before any
 * observer exists, so every observer these methods create logs under the new tag. Replies with
 * code 1 go to the matching LoginView callback, while the send-code call forwards every reply.
 */
package com.lc.yongyuapp.mvp.presenter;

import android.util.Log;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.network.exception.CommonException;
import com.base.app.common.network.observer.HttpRxObserver;
import com.base.app.common.utils.ToastUtils;
import com.lc.yongyuapp.mvp.model.common.CodeData;
import com.lc.yongyuapp.mvp.model.common.MsgData;
import com.lc.yongyuapp.mvp.model.common.UserInfoData;
import com.lc.yongyuapp.mvp.view.LoginView;

public class LoginPresenter extends AppBasePresenter<LoginView> {
    public LoginPresenter(LoginView view, BaseRxActivity activity) {
        super(view, activity);
        // Observers read TAG when they are built, which happens in the methods below after this
        // assignment, so one assignment here covers all of them.
        TAG="login";
    }

    /**
     * The second and third request arguments are fixed. Every reply reaches onSenVerifyCode
     * whatever its code, so the view must inspect it, and a failed request is only logged.
     */
    public void sendVerifyCode(String phoneNo){
        subscribe(mService.sendVerifyCode(phoneNo,null,""),
                new HttpRxObserver<CodeData>(mActivity,TAG,false) {
                    @Override
                    protected void onFail(CommonException e) {
                        Log.d(TAG,"onFail: "+e.getMessage());
                    }
                    @Override
                    protected void onSuccess(CodeData data) {
                        if (getView()!=null){
                            getView().onSenVerifyCode(data);
                        }
                    }
                });
    }

    /**
     * A code of 1 goes to onCheckVerifyCode. Other codes show the server's msg as a toast and the
     * view is not told.
     */
    public void checkVerifyCode(String phoneNumber,String verifyCode){
        subscribe(mService.checkVerifyCode(phoneNumber, null,verifyCode),
                new HttpRxObserver<MsgData>(mActivity,TAG,false) {
                    @Override
                    protected void onFail(CommonException e) {
                        Log.d(TAG,"onFail: "+e.getMessage());
                    }
                    @Override
                    protected void onSuccess(MsgData data) {
                        if (data.code==1){
                            if (getView()!=null){
                                getView().onCheckVerifyCode(data);
                            }
                        }else {
                            ToastUtils.showShort(data.msg);
                        }
                    }
                });
    }

    /**
     * On code 1 the view receives the whole UserInfoData through onPwdLogin. Any other code shows
     * the server's msg.
     */
    public void pwdLogin(String phoneNO,String pwd){
        subscribe(mService.pwdLogin(phoneNO, pwd),
                new HttpRxObserver<UserInfoData>(mActivity,TAG,false) {
                    @Override
                    protected void onFail(CommonException e) {
                        Log.d(TAG,"onFail: "+e.getMessage());
                        // LoginView has no onFail, so a failed request is shown here, as a
                        // rejected login is below.
                        ToastUtils.showShort(e.getMessage());
                    }
                    @Override
                    protected void onSuccess(UserInfoData data) {
                        if (data.code==1){
                            if (getView()!=null){
                                getView().onPwdLogin(data);
                            }
                        }else {
                            ToastUtils.showShort(data.msg);
                        }
                    }
                });
    }

    /**
     * Handles the reply the same way as pwdLogin, but signs in with a phone number and code, and
     * the result arrives through onPhoneLogin.
     */
    public void phoneLogin(String phoneNO,String code){
        subscribe(mService.phoneLogin(phoneNO, code),
                new HttpRxObserver<UserInfoData>(mActivity,TAG,false) {
                    @Override
                    protected void onFail(CommonException e) {
                        Log.d(TAG,"onFail: "+e.getMessage());
                        // LoginView has no onFail, so a failed request is shown here, as a
                        // rejected login is below.
                        ToastUtils.showShort(e.getMessage());
                    }
                    @Override
                    protected void onSuccess(UserInfoData data) {
                        if (data.code==1){
                            if (getView()!=null){
                                getView().onPhoneLogin(data);
                            }
                        }else {
                            ToastUtils.showShort(data.msg);
                        }
                    }
                });
    }
}
