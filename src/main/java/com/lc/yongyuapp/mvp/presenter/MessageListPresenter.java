/*
 * Loads the current user's message list one page at a time for MessageListView.
 */
package com.lc.yongyuapp.mvp.presenter;

import android.util.Log;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.network.exception.CommonException;
import com.base.app.common.network.observer.HttpRxObserver;
import com.base.app.common.utils.ToastUtils;
import com.lc.yongyuapp.mvp.model.list.MessageData;
import com.lc.yongyuapp.mvp.view.MessageListView;
import com.lc.yongyuapp.utils.UserHelper;

public class MessageListPresenter extends AppBasePresenter<MessageListView> {
    public MessageListPresenter(MessageListView view, BaseRxActivity activity) {
        super(view, activity);
    }

    /**
     * Every outcome reaches the view: onSuccess for code 1, onFail with the exception message for
     * a failed request, and onFail with the server's msg for any other code. A rejected reply also
     * shows a toast, and because the toast comes before the view check, it appears even with no
     * view attached.
     */
    public void postMessageList(int page){
        subscribe(mService.postMessageList(UserHelper.getUserId(),page),
                new HttpRxObserver<MessageData>(mActivity,TAG,false) {
                    @Override
                    protected void onFail(CommonException e) {
                        Log.d(TAG,"onFail: "+e.getMessage());
                        if (getView()!=null){
                            getView().onFail(e.getMessage());
                        }
                    }
                    @Override
                    protected void onSuccess(MessageData data) {
                        if (data.code==1){
                            if (getView()!=null){
                                getView().onSuccess(data);
                            }
                        }else {
                            ToastUtils.showShort(data.msg);
                            if (getView()!=null){
                                getView().onFail(data.msg);
                            }
                        }
                    }
                });
    }
}
