/*
 * Requests one page of the current user's team award records. The response goes to the view's
 * onTeamAward and a transport error message goes to onFail. The page number is sent as given, and
 * the response code is not checked here.
 */
package com.lc.yongyuapp.mvp.presenter;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.network.exception.CommonException;
import com.base.app.common.network.observer.HttpRxObserver;
import com.lc.yongyuapp.mvp.model.mine.TeamAwardData;
import com.lc.yongyuapp.mvp.view.TeamAwardView;
import com.lc.yongyuapp.utils.UserHelper;

public class TeamAwardPresenter extends AppBasePresenter<TeamAwardView> {

    public TeamAwardPresenter(TeamAwardView view, BaseRxActivity mActivity) {
        super(view, mActivity);
    }

    /**
     * Each call fetches a single page, so the caller keeps track of which page comes next.
     */
    public void onGetTeamList(int page) {
        subscribe(mService.teamAward(UserHelper.getUserId(), page), new HttpRxObserver<TeamAwardData>(mActivity, TAG, false) {
            @Override
            protected void onFail(CommonException e) {
                if (getView() != null) getView().onFail(e.getMessage());
            }

            @Override
            protected void onSuccess(TeamAwardData bean) {
                if (getView() != null) getView().onTeamAward(bean);
            }
        });
    }

}
