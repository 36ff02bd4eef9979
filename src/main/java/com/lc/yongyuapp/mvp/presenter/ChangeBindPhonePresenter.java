/*
 * Moves the current account to a new mobile number. sendVerifyCode requests a code for the new
 * number, checkVerifyCode validates an entered code, and changeBindPhone sends the user id, the
 * new number and the code. Results reach a ChangeBindPhoneView, and for changeBindPhone and
 * checkVerifyCode a reply code of 1 is success while other codes show the server msg as a toast.
 * sendVerifyCode forwards every reply to the view without checking its code.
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
import com.lc.yongyuapp.mvp.view.ChangeBindPhoneView;
import com.lc.yongyuapp.utils.UserHelper;

public class ChangeBindPhonePresenter  extends AppBasePresenter<ChangeBindPhoneView> {
    public ChangeBindPhonePresenter(ChangeBindPhoneView view, BaseRxActivity activity) {
        super(view, activity);
    }

    public void changeBindPhone(String mobile, String code) {
        // A transport failure goes to the view's onFail; the view is gone if the user left first.
        subscribe(mService.postChangeBindPhone(UserHelper.getUserId(), mobile, code),new HttpRxObserver<ForgetPwdData>(mActivity, TAG, false) {
            @Override
            protected void onFail(CommonException exception) {
                if (getView() != null) {
                    getView().onFail(exception.getMessage());
                }
            }

            @Override
            protected void onSuccess(ForgetPwdData data) {
                // Only code 1 reaches changeSuccess; a rejected change shows the server msg and
                // gives the view no callback.
                if(data.code == 1){
                    if (getView() != null) {
                        getView().changeSuccess(data);
                    }
                }else{
                    ToastUtils.showShort(data.msg);
                }
            }
        });
    }
    public void sendVerifyCode(String mobile) {

        // Same service call as in BindPhonePresenter, but with "" in place of "1" as the third
        // argument.
        subscribe(mService.sendVerifyCode(mobile, null,""), new HttpRxObserver<CodeData>(mActivity, TAG, false) {
            @Override
            protected void onFail(CommonException exception) {
                Log.d(TAG, "onFail: " + exception.getMessage());
                if (getView() != null) {
                    getView().onFail(exception.getMessage());
                }
            }

            @Override
            protected void onSuccess(CodeData data) {
                if (getView() != null) {
                    // Every reply reaches onSenVerifyCode whatever its code, so the view reads
                    // data.code to learn whether a code was sent.
                    getView().onSenVerifyCode(data);
                }
            }
        });
    }

    public void checkVerifyCode(String phone, String code) {
        subscribe(mService.checkVerifyCode(phone, null, code),
                new HttpRxObserver<CaptchaData>(mActivity, TAG, false) {
                    @Override
                    protected void onFail(CommonException exception) {
                        // A transport failure here is only logged; unlike the other two requests
                        // in this class, the view gets no onFail.
                        Log.d(TAG, "onFail: " + exception.getMessage());
                    }

                    @Override
                    protected void onSuccess(CaptchaData data) {
                        // On code 1 the view is told and the msg is toasted as well; any other
                        // code only shows the toast.
                        if(data.code == 1){
                            getView().onCheckVerifyCode(data);
                            ToastUtils.showShort(data.msg);
                        }else{
                            ToastUtils.showShort(data.msg);
                        }

                    }
                });
    }


}
