package com.lc.yongyuapp.mvp.presenter;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.network.exception.CommonException;
import com.base.app.common.network.observer.HttpRxObserver;
import com.base.app.common.utils.ToastUtils;
import com.lc.yongyuapp.mvp.model.common.ForgetPwdData;
import com.lc.yongyuapp.mvp.view.CheckPasswordView;
import com.lc.yongyuapp.utils.UserHelper;

import timber.log.Timber;

/**
 * Checks the current user's password; only code 1 reaches checkSuccess.
 */
public class CheckPasswordPresenter extends AppBasePresenter<CheckPasswordView> {

    public CheckPasswordPresenter(CheckPasswordView view, BaseRxActivity activity) {

        super(view, activity);
    }

    public void postCheckPassword(String password) {

        subscribe(mService.postCheckpasswd(UserHelper.getUserId(),password),
                new HttpRxObserver<ForgetPwdData>(mActivity, TAG, false) {
                    @Override
                    protected void onFail(CommonException exception) {
                        // A transport failure is logged only, so the view waits without any
                        // callback.
                        Timber.tag(TAG).d("onFail: %s", exception.getMessage());
                    }

                    @Override
                    protected void onSuccess(ForgetPwdData data) {
                        if(data.code == 1){
                            // mView is used directly, so the view must be attached when the reply
                            // comes back.
                            mView.checkSuccess(data);
                        }else{
                            ToastUtils.showShort(data.msg);

                        }

                    }
                });

    }

}
