/*
 * Fetches one page of the user's public-welfare application list and hands it to MyGongView. A
 * transport failure goes to onFail with the exception message, and both callbacks are skipped once
 * the view is detached.
 */
package com.lc.yongyuapp.mvp.presenter;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.network.exception.CommonException;
import com.base.app.common.network.observer.HttpRxObserver;
import com.lc.yongyuapp.mvp.model.mine.MyGongData;
import com.lc.yongyuapp.mvp.view.MyGongView;
import com.lc.yongyuapp.utils.UserHelper;

public class MyGongPresenter extends AppBasePresenter<MyGongView> {

    public MyGongPresenter(MyGongView view, BaseRxActivity activity) {
        super(view, activity);
    }

    //获取公益申请列表
    public void onMyGongList(int page){
        // The page number is sent with the user id, and the reply is passed on without its code
        // being checked.
        subscribe(mService.postMyGong(UserHelper.getUserId(), page), new HttpRxObserver<MyGongData>(mActivity, TAG, false) {
            @Override
            protected void onFail(CommonException e) {
                if (getView() != null) {
                    getView().onFail(e.getMessage());
                }
            }

            @Override
            protected void onSuccess(MyGongData gongData) {
                if (getView() != null) {
                    getView().onMyGong(gongData);
                }
            }
        });
    }
}
