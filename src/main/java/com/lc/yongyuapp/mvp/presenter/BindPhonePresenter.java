/*
 * Binds a mobile number to the account. sendVerifyCode requests a code for the number,
 * checkVerifyCode asks the server to validate an entered code, and bindPhone submits the number
 * and code together. A reply with code 1 goes to a BindPhoneView callback, and bindPhone and
 * sendVerifyCode also toast the server msg. Other codes only show the msg as a toast. Transport
 * failures are passed to the view's onFail.
 */
package com.lc.yongyuapp.mvp.presenter;

import android.util.Log;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.network.exception.CommonException;
import com.base.app.common.network.observer.HttpRxObserver;
import com.base.app.common.utils.ToastUtils;
import com.lc.yongyuapp.mvp.model.common.CaptchaData;
import com.lc.yongyuapp.mvp.model.common.CodeData;
import com.lc.yongyuapp.mvp.model.common.ForgetPwdData;
import com.lc.yongyuapp.mvp.view.BindPhoneView;

public class BindPhonePresenter extends AppBasePresenter<BindPhoneView> {
    public BindPhonePresenter(BindPhoneView view, BaseRxActivity activity) {
        super(view, activity);
    }

    public void bindPhone(String mobile, String code) {
        // A transport failure goes to the view's onFail with its message.
        subscribe(mService.postBindPhone(mobile, code),new HttpRxObserver<ForgetPwdData>(mActivity, TAG, false) {
            @Override
            protected void onFail(CommonException exception) {
                if (getView() != null) getView().onFail(exception.getMessage());
            }

            @Override
            protected void onSuccess(ForgetPwdData data) {
                if(data.code == 1){
                    // This path calls the mView field directly instead of going through getView(),
                    // and then toasts the server's msg as well.
                    mView.bindSuccess(data);
                    ToastUtils.showShort(data.msg);
                }else{
                    // A rejected bind gives the view no callback; the user sees only the msg.
                    ToastUtils.showShort(data.msg);
                }
            }
        });
    }
    public void sendVerifyCode(String mobile) {

        // The second argument is null and the third is "1"; ChangeBindPhonePresenter sends "" in
        // that same third position.
        subscribe(mService.sendVerifyCode(mobile, null,"1"), new HttpRxObserver<CodeData>(mActivity, TAG, false) {
            @Override
            protected void onFail(CommonException exception) {
                Log.d(TAG, "onFail: " + exception.getMessage());
                if (getView() != null) getView().onFail(exception.getMessage());
            }

            @Override
            protected void onSuccess(CodeData data) {
                if(data.code == 1){
                    // Unlike the failure branch above, this call goes to getView() without a null
                    // check.
                    getView().onSenVerifyCode(data);
                    ToastUtils.showShort(data.msg);
                }else{
                    ToastUtils.showShort(data.msg);
                }

            }
        });
    }

    public void checkVerifyCode(String phone, String code) {
        // The phone and code are sent with null between them, in the same middle position
        // sendVerifyCode uses.
        subscribe(mService.checkVerifyCode(phone, null, code),
                new HttpRxObserver<CaptchaData>(mActivity, TAG, false) {
                    @Override
                    protected void onFail(CommonException exception) {
                        Log.d(TAG, "onFail: " + exception.getMessage());
                        if (getView() != null) getView().onFail(exception.getMessage());
                    }

                    @Override
                    protected void onSuccess(CaptchaData data) {
                        // Only code 1 reaches onCheckVerifyCode; any other value shows the msg,
                        // and the view receives no failure callback for it.
                        if(data.code == 1){
                            getView().onCheckVerifyCode(data);
                        }else{
                            ToastUtils.showShort(data.msg);
                        }

                    }
                });
    }


}
