/*
 * Fetches one page of the current user's integral list, filtered by a state string, and reports it
 * to IntegralListView.
 */
package com.lc.yongyuapp.mvp.presenter;

import android.util.Log;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.network.exception.CommonException;
import com.base.app.common.network.observer.HttpRxObserver;
import com.base.app.common.utils.ToastUtils;
import com.lc.yongyuapp.mvp.model.mine.IntegralListData;
import com.lc.yongyuapp.mvp.view.IntegralListView;
import com.lc.yongyuapp.utils.UserHelper;

public class IntegralListPresenter extends AppBasePresenter<IntegralListView> {
    public IntegralListPresenter(IntegralListView view, BaseRxActivity activity) {
        super(view, activity);
    }

    /**
     * The user id is read from UserHelper when the call is made, not taken from the caller. A
     * failed request reaches the view through onFail. A reply with a code other than 1 only shows
     * a toast, so in that case the view gets no callback at all.
     */
    public void postIntegralList(int page,String state){
        subscribe(mService.postIntegralList(UserHelper.getUserId(),page,state),
                new HttpRxObserver<IntegralListData>(mActivity,TAG,false) {
                    @Override
                    protected void onFail(CommonException e) {
                        Log.d(TAG,"onFail: "+e.getMessage());
                        if (getView()!=null){
                            getView().onFail(e.getMessage());
                        }
                    }
                    @Override
                    protected void onSuccess(IntegralListData data) {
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
