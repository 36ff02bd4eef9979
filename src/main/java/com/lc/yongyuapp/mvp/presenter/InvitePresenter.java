/*
 * Requests the invite list for a given code and hands a successful reply to InviteListView.
 */
package com.lc.yongyuapp.mvp.presenter;

import android.util.Log;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.network.exception.CommonException;
import com.base.app.common.network.observer.HttpRxObserver;
import com.base.app.common.utils.ToastUtils;
import com.lc.yongyuapp.mvp.model.list.InviteListData;
import com.lc.yongyuapp.mvp.view.InviteListView;

public class InvitePresenter extends AppBasePresenter<InviteListView> {

    public InvitePresenter(InviteListView view, BaseRxActivity activity) {
        super(view, activity);
    }

    /**
     * No user id is added here, so only the code is sent. A code of 1 goes to onSuccess, any other
     * code is shown as a toast without telling the view, and a failed request is only logged.
     */
    public void postInviteList(String code){
        subscribe(mService.postInvite(code),
                new HttpRxObserver<InviteListData>(mActivity,TAG,false) {
                    @Override
                    protected void onFail(CommonException e) {
                        Log.d(TAG,"onFail: "+e.getMessage());
                    }
                    @Override
                    protected void onSuccess(InviteListData data) {
                        if (data.code==1){
                            if (getView()!=null){
                                getView().onSuccess(data);
                            }
                        }else {
                            ToastUtils.showShort(data.msg);
                        }
                    }
                });
    }
}
