/*
 * Submits a message on behalf of the current user and reports the result to LeaveMessageView.
 */
package com.lc.yongyuapp.mvp.presenter;

import android.util.Log;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.network.exception.CommonException;
import com.base.app.common.network.observer.HttpRxObserver;
import com.lc.yongyuapp.mvp.model.LeaveMessageData;
import com.lc.yongyuapp.mvp.view.LeaveMessageView;
import com.lc.yongyuapp.utils.UserHelper;

public class LeaveMessagePresenter extends AppBasePresenter<LeaveMessageView> {
    public LeaveMessagePresenter(LeaveMessageView view, BaseRxActivity activity) {
        super(view, activity);
    }

    /**
     * Both outcomes of a parsed reply go to the view: code 1 to onSuccess and any other code to
     * onFail with the server's msg. No toast is shown here. A failed request is only logged, so
     * neither view callback runs in that case.
     */
    public void postLeaveMessage(String message){
        subscribe(mService.postLeaveMessage(UserHelper.getUserId(),message),
                new HttpRxObserver<LeaveMessageData>(mActivity,TAG,false) {
                    @Override
                    protected void onFail(CommonException e) {
                        Log.d(TAG,"onFail: "+e.getMessage());
                    }
                    @Override
                    protected void onSuccess(LeaveMessageData data) {
                        if (data.code==1){
                            if (getView()!=null){
                                getView().onSuccess(data);
                            }
                        }else {
                            if (getView()!=null){
                                getView().onFail(data.msg);
                            }
                        }
                    }
                });
    }
}
