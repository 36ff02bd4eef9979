/*
 * Loads one message's details for the current user and passes them to MessageDetailsView.
 */
package com.lc.yongyuapp.mvp.presenter;

import android.util.Log;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.network.exception.CommonException;
import com.base.app.common.network.observer.HttpRxObserver;
import com.base.app.common.utils.ToastUtils;
import com.lc.yongyuapp.mvp.model.MessageDetailData;
import com.lc.yongyuapp.mvp.view.MessageDetailsView;
import com.lc.yongyuapp.utils.UserHelper;

public class MessageDetailsPresenter extends AppBasePresenter<MessageDetailsView> {
    public MessageDetailsPresenter(MessageDetailsView view, BaseRxActivity activity) {
        super(view, activity);
    }

    /**
     * The message id comes from the caller and the user id from UserHelper. A code of 1 goes to
     * onSuccess. Other codes show the server's msg as a toast with no view callback, and a failed
     * request is only logged.
     */
    public void postMessageDetail(int messageId){
        subscribe(mService.postMessageDetail(UserHelper.getUserId(),messageId),
                new HttpRxObserver<MessageDetailData>(mActivity,TAG,false) {
                    @Override
                    protected void onFail(CommonException e) {
                        Log.d(TAG,"onFail: "+e.getMessage());
                    }
                    @Override
                    protected void onSuccess(MessageDetailData data) {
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
