/*
 * Backs the registration screen: submits the registration form, sends and checks an SMS
 * verification code for a phone number, and loads the category list and the configuration status.
 * Each method subscribes a service call and accepts a response only when its code is 1; other
 * codes show bean.msg as a toast. Transport failures in postResgister and getConfigStatus reach
 * the view's onFail. The verification-code and category calls only log their failures, so the view
 * gets no callback for them. getConfigStatus reuses RegisterData and reports through the same
 * onSuccess callback as registration.
 */
package com.lc.yongyuapp.mvp.presenter;

import android.util.Log;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.network.exception.CommonException;
import com.base.app.common.network.observer.HttpRxObserver;
import com.base.app.common.utils.ToastUtils;
import com.lc.yongyuapp.mvp.model.common.CaptchaData;
import com.lc.yongyuapp.mvp.model.common.CodeData;
import com.lc.yongyuapp.mvp.model.list.CategoryData;
import com.lc.yongyuapp.mvp.model.mine.RegisterData;
import com.lc.yongyuapp.mvp.view.RegisterView;

import java.util.HashMap;

public class RegisterPresenter extends AppBasePresenter<RegisterView> {

    public RegisterPresenter(RegisterView view, BaseRxActivity mActivity) {
        super(view, mActivity);
    }

    /**
     * The HashMap goes to postRegister unchanged, so its keys are whatever form fields the caller
     * collected. This observer uses the fixed tag "postRegister" instead of TAG.
     */
    public void postResgister(HashMap<String, String> params) {
        subscribe(mService.postRegister(params), new HttpRxObserver<RegisterData>(mActivity, "postRegister", false) {
            @Override
            protected void onFail(CommonException e) {
                // getMessage may be null, and Log.e would then be passed a null message.
                Log.e("zzz", e.getMessage());
                if (getView() != null) {
                    getView().onFail(e.getMessage());
                }
            }

            @Override
            protected void onSuccess(RegisterData bean) {
                if (bean.code == 1) {
                    getView().onSuccess(bean);
                } else {
                    ToastUtils.showShort(bean.msg);
                }
            }
        });
    }

    public void sendVerifyCode(String phone) {
        // Only the phone number varies here; the second argument is null and the third is an empty
        // string.
        subscribe(mService.sendVerifyCode(phone, null, ""), new HttpRxObserver<CodeData>(mActivity, TAG, false) {
            @Override
            protected void onFail(CommonException e) {
                Log.d(TAG, "onFail: " + e.getMessage());
            }

            @Override
            protected void onSuccess(CodeData bean) {
                // On success the view callback runs and bean.msg is also toasted, so the server
                // message appears for either code.
                if (bean.code == 1) {
                    getView().onSenVerifyCode(bean);
                    ToastUtils.showShort(bean.msg);
                } else {
                    ToastUtils.showShort(bean.msg);
                }
            }
        });
    }

    public void checkVerifyCode(String phone, String code) {
        // Checks the code the user typed against the phone number. The second argument is null, as
        // in sendVerifyCode.
        subscribe(mService.checkVerifyCode(phone, null, code), new HttpRxObserver<CaptchaData>(mActivity, TAG, false) {
            @Override
            protected void onFail(CommonException e) {
                // Network failures are only logged here; the view gets no callback, so any waiting
                // state on screen stays as it was.
                Log.d(TAG, "onFail: " + e.getMessage());
            }

            @Override
            protected void onSuccess(CaptchaData bean) {
                if (bean.code == 1) {
                    getView().onCheckVerifyCode(bean);
                } else {
                    ToastUtils.showShort(bean.msg);
                }
            }
        });
    }

    /**
     * 获取类别列表
     */
    public void getCategory() {
        subscribe(mService.getCategory(), new HttpRxObserver<CategoryData>(mActivity, TAG, false) {

            @Override
            protected void onFail(CommonException e) {
                Log.d(TAG, "onFail: " + e.getMessage());
            }

            @Override
            protected void onSuccess(CategoryData bean) {
                if (bean.code == 1) {
                    getView().getCategory(bean);
                } else {
                    ToastUtils.showShort(bean.msg);
                }
            }
        });
    }

    /**
     * 获取配置列表
     */
    public void getConfigStatus() {
        // The result is delivered through onSuccess, the same view callback that postResgister
        // uses.
        subscribe(mService.getConfigStatus(), new HttpRxObserver<RegisterData>(mActivity, TAG, false) {

            @Override
            protected void onFail(CommonException e) {
                Log.d(TAG, "onFail: " + e.getMessage());
                if (getView() != null) {
                    getView().onFail(e.getMessage());
                }
            }

            @Override
            protected void onSuccess(RegisterData bean) {
                if (bean.code == 1) {
                    getView().onSuccess(bean);
                } else {
                    ToastUtils.showShort(bean.msg);
                }
            }
        });
    }
}
