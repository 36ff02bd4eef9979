/*
 * Logs in with a mobile number and password and passes the returned user info, or the failure
 * message, to the UserView.
 */
package com.lc.yongyuapp.mvp.presenter;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.network.exception.CommonException;
import com.base.app.common.network.observer.HttpRxObserver;
import com.lc.yongyuapp.mvp.model.common.UserInfoData;
import com.lc.yongyuapp.mvp.view.UserView;

import io.reactivex.Observable;
import timber.log.Timber;

public class UserPresenter  extends AppBasePresenter<UserView> {

    public UserPresenter(UserView mView, BaseRxActivity mActivity) {
        super(mView, mActivity);
    }



    /**
     * The view is told the answer, or the failure's message through onFail.
     */
    public void pwdLogin(String mobile, String pwd)  {

        Observable<UserInfoData> userInfoDataObservable = this.mService.pwdLogin(mobile, pwd);

        // Both outcomes are logged with Timber under TAG; onSuccess forwards data to onLogin
        // without checking its code, leaving that check to the view.
        subscribe(userInfoDataObservable,new HttpRxObserver<UserInfoData>(mActivity,TAG,false){
            @Override
            protected void onFail(CommonException e) {
                Timber.tag(TAG).d("onFail: %s", e.getMessage());
                if (getView() != null) getView().onFail(e.getMessage());
            }

            @Override
            protected void onSuccess(UserInfoData data) {
                Timber.tag(TAG).d("onFail: %s", "onSuccess");
                if (getView() != null) getView().onLogin(data);
            }
        });


    }



}
