/*
 * Loads pages of the current user's team award list for MyAwardView.
 */
package com.lc.yongyuapp.mvp.presenter;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.network.exception.CommonException;
import com.base.app.common.network.observer.HttpRxObserver;
import com.lc.yongyuapp.mvp.model.mine.MyAwardData;
import com.lc.yongyuapp.mvp.view.MyAwardView;
import com.lc.yongyuapp.utils.UserHelper;

public class MyAwardPresenter extends AppBasePresenter<MyAwardView> {
    public MyAwardPresenter(MyAwardView view, BaseRxActivity activity) {
        super(view, activity);
    }

    /**
     * Every parsed reply goes to onTeamAward with no check of its code, so the view has to handle
     * rejected replies itself. A failed request goes to onFail with the exception message.
     */
    public void onGetTeamList(int page){
        subscribe(mService.myAward(UserHelper.getUserId(),page),
                new HttpRxObserver<MyAwardData>(mActivity,TAG,false) {
                    @Override
                    protected void onFail(CommonException e) {
                        if (getView()!=null){
                            getView().onFail(e.getMessage());
                        }
                    }
                    @Override
                    protected void onSuccess(MyAwardData data) {
                        if (getView()!=null){
                            getView().onTeamAward(data);
                        }
                    }
                });

    }
}
