/*
 * Verifies the current user's password by sending the user id and the entered password in one
 * request. A reply with code 1 goes to the CheckPasswordView's checkSuccess. Any other code only
 * shows the server msg as a toast.
 */
package com.lc.yongyuapp.mvp.presenter;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.network.exception.CommonException;
import com.base.app.common.network.observer.HttpRxObserver;
import com.base.app.common.utils.ToastUtils;
import com.lc.yongyuapp.mvp.model.common.ForgetPwdData;
import com.lc.yongyuapp.mvp.view.CheckPasswordView;
import com.lc.yongyuapp.utils.UserHelper;

import timber.log.Timber;

public class CheckPasswordPresenter extends AppBasePresenter<CheckPasswordView> {

    public CheckPasswordPresenter(CheckPasswordView view, BaseRxActivity activity) {

        super(view, activity);
    }

    /**
     * The password is sent exactly as given; there is no trimming or empty check before the
     * request.
     */
    public void postCheckPassword(String password) {

        subscribe(mService.postCheckpasswd(UserHelper.getUserId(),password),
                new HttpRxObserver<ForgetPwdData>(mActivity, TAG, false) {
                    @Override
                    protected void onFail(CommonException exception) {
                        // A transport failure is logged and shown by the view.
                        Timber.tag(TAG).d("onFail: %s", exception.getMessage());
                        if (getView() != null) {
                            getView().onFail(exception.getMessage());
                        }
                    }

                    @Override
                    protected void onSuccess(ForgetPwdData data) {
                        if(data.code == 1){
                            // The view is gone if the user left before the reply came back.
                            if (getView() != null) {
                                getView().checkSuccess(data);
                            }
                        }else{
                            // A rejected password gives the view no callback, so the user sees
                            // only this toast.
                            ToastUtils.showShort(data.msg);

                        }

                    }
                });

    }

}
