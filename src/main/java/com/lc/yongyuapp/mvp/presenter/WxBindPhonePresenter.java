/*
 * Binds a phone number, checked by a verification code, to the account identified by openid and
 * unionid, and sends and checks those codes. A bound user's info is saved through UserHelper and
 * the home page is opened; otherwise the register screen is opened with the returned user's id,
 * unionid and avatar. Verification results always show the server's msg as a toast, and only code
 * 1 reaches the view.
 */
package com.lc.yongyuapp.mvp.presenter;

import android.content.Intent;
import android.util.Log;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.network.exception.CommonException;
import com.base.app.common.network.observer.HttpRxObserver;
import com.base.app.common.utils.ToastUtils;
import com.lc.yongyuapp.activity.HomePageActivity;
import com.lc.yongyuapp.activity.register.RegisterActivity;
import com.lc.yongyuapp.mvp.model.common.CaptchaData;
import com.lc.yongyuapp.mvp.model.common.CodeData;
import com.lc.yongyuapp.mvp.model.common.UserInfoData;
import com.lc.yongyuapp.mvp.view.WxBindPhoneView;
import com.lc.yongyuapp.utils.UserHelper;

import io.reactivex.Observable;

public class WxBindPhonePresenter extends AppBasePresenter<WxBindPhoneView> {

    public WxBindPhonePresenter(WxBindPhoneView mView, BaseRxActivity mActivity) {
        super(mView, mActivity);
    }


    public void wxBindPhone(String phone, String code, String openid, String unionid, String avatar){
        Observable<UserInfoData> userInfoDataObservable = mService.wxbindphone(phone, code, openid, unionid, avatar);
        subscribe(userInfoDataObservable,new HttpRxObserver<UserInfoData>(mActivity,TAG,false){

            // A failure goes to the view's onFail with its message.
            @Override
            protected void onFail(CommonException e) {
                if (getView() != null) getView().onFail(e.getMessage());
            }

            @Override
            protected void onSuccess(UserInfoData data) {
                // Code 1 notifies mView directly, stores the returned userinfo, then starts
                // HomePageActivity; any other code starts RegisterActivity, reading userinfo from
                // the same response, so that response must carry it.
                if (data.code == 1L){
                    mView.onBindSuccess(data);
                    UserHelper.setUserInfo(data.getData().getUserinfo());
                    mContext.startActivity(new Intent(mContext, HomePageActivity.class));
                }else {
                    mContext.startActivity(new Intent(mContext, RegisterActivity.class)
                            .putExtra("id",data.getData().getUserinfo().getId())
                            .putExtra("unionid",data.getData().getUserinfo().getUnionid())
                            .putExtra("avatar",data.getData().getUserinfo().getAvatar())
                            );
                }
            }
        });
    }

    /**
     * Failures are only logged; the toast shows data.msg on both branches, and the view hears only
     * of code 1.
     */
    public void sendVerifyCode(String mobile){
        Observable<CodeData> codeObservable = this.mService.sendVerifyCode(mobile,null,"");
        subscribe(codeObservable, new HttpRxObserver<CodeData>(mActivity, TAG, false) {
            @Override
            protected void onFail(CommonException e) {
                Log.d(TAG, "onFail: "+e.getMessage());
            }

            @Override
            protected void onSuccess(CodeData data) {
                if (data.code == 1L){
                    getView().onSenVerifyCode(data);
                    ToastUtils.showShort(data.msg);
                }else {
                    ToastUtils.showShort(data.msg);
                }

            }
        });
    }

    /**
     * Same pattern as sendVerifyCode: onCheckVerifyCode runs only for code 1, and both branches
     * toast the server's msg.
     */
    public void checkVerifyCode(String mobile, String captcha){
        Observable<CaptchaData> captchaDataObservable = this.mService.checkVerifyCode(mobile, null, captcha);
        subscribe(captchaDataObservable,new HttpRxObserver<CaptchaData>(mActivity,TAG,false){
            @Override
            protected void onFail(CommonException e) {
                Log.d(TAG, "onFail: "+e.getMessage());
            }

            @Override
            protected void onSuccess(CaptchaData data) {
                if (data.code == 1L){
                    getView().onCheckVerifyCode(data);
                    ToastUtils.showShort(data.msg);
                }else {
                    ToastUtils.showShort(data.msg);
                }
            }
        });
    }
}
