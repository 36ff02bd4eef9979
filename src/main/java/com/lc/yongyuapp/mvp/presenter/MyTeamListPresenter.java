/*
 * Requests one page of the user's team list, filtered by a type string, and hands the reply to
 * MyTeamListView. Failures go to onFail with the exception message, and both callbacks do nothing
 * once the view is detached.
 */
package com.lc.yongyuapp.mvp.presenter;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.network.exception.CommonException;
import com.base.app.common.network.observer.HttpRxObserver;
import com.lc.yongyuapp.mvp.model.mine.MyTeamDate;
import com.lc.yongyuapp.mvp.view.MyTeamListView;
import com.lc.yongyuapp.utils.UserHelper;

public class MyTeamListPresenter extends AppBasePresenter<MyTeamListView> {

    public MyTeamListPresenter(MyTeamListView view, BaseRxActivity activity) {
        super(view, activity);
    }

    /**
     * Type and page are sent as given with the user id, and the reply reaches onGetTeamList
     * without its code being checked.
     */
    public void onGetTeamList(String type, int page){
        subscribe(mService.myTeam(UserHelper.getUserId(),type,page), new HttpRxObserver<MyTeamDate>(mActivity, TAG, false) {
            @Override
            protected void onFail(CommonException e) {
                if (getView() != null) {
                    getView().onFail(e.getMessage());
                }
            }

            @Override
            protected void onSuccess(MyTeamDate myTeamData) {
                if (getView() != null) {
                    getView().onGetTeamList(myTeamData);
                }
            }

        });
    }

}
