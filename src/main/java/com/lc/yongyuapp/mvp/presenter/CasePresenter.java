/*
 * Fetches a paged, keyword-filtered list of cases, deletes one of the current user's cases, and
 * loads the user's certification details, reporting each result to a NewsView. Transport failures
 * of all three requests go to onFail with the exception message. The list and certification calls
 * treat code 1 as success and send any other code's msg to onFail.
 */
package com.lc.yongyuapp.mvp.presenter;

import android.util.Log;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.network.exception.CommonException;
import com.base.app.common.network.observer.HttpRxObserver;
import com.lc.yongyuapp.mvp.model.CertifyDetailData;
import com.lc.yongyuapp.mvp.model.common.MsgData;
import com.lc.yongyuapp.mvp.model.index.NewsData;
import com.lc.yongyuapp.mvp.view.NewsView;
import com.lc.yongyuapp.utils.UserHelper;

public class CasePresenter extends AppBasePresenter<NewsView> {

    public CasePresenter(NewsView view, BaseRxActivity activity) {

        super(view, activity);
        TAG = "news list"; //重写TAG
    }

    public void getCaseList(String key, int page) {
        // The page number is converted to a string, so page 2 is sent as "2"; key is passed
        // through unchanged.
        subscribe(mService.getCaseList(key, String.valueOf(page)), new HttpRxObserver<NewsData>(mActivity, TAG, false) {
            @Override
            protected void onFail(CommonException exception) {
                Log.d(TAG, "onFail: " + exception.getMessage());
                if (getView() != null) {
                    getView().onFail(exception.getMessage());
                }
            }

            @Override
            protected void onSuccess(NewsData data) {
                if (getView() != null) {
                    if(data.code == 1){
                        // Code 1 hands the whole NewsData to onGetData, and the view takes the
                        // items from it.
                        getView().onGetData(data);
                    }else{
                        getView().onFail(data.msg);
                    }

                }
            }
        });
    }


    /**
     * The current user's id goes with the case id, so the delete is made on behalf of the
     * signed-in account.
     */
    public void delCase(String caseId) {
        subscribe(mService.delCase(UserHelper.getUserId(), caseId), new HttpRxObserver<MsgData>(mActivity, TAG, false) {
            @Override
            protected void onFail(CommonException exception) {
                if (getView() != null) {
                    getView().onFail(exception.getMessage());
                }
            }

            @Override
            protected void onSuccess(MsgData data) {
                if (getView() != null) {
                    // The whole MsgData is forwarded whatever its code, so the view must read
                    // data.code to tell a successful delete from a refusal.
                    getView().onDelCase(data);
                }
            }
        });
    }


    /**
     * Same request and handling as BaseInfoPresenter.getCertifyInfo: code 1 goes to onGetInfo, and
     * any other code sends msg to onFail.
     */
    public void getCertifyInfo() {
        subscribe(mService.getCertifyDetail(UserHelper.getUserId()), new HttpRxObserver<CertifyDetailData>(mActivity, TAG, false) {
            @Override
            protected void onFail(CommonException exception) {
                if (getView() != null) {
                    getView().onFail(exception.getMessage());
                }
            }

            @Override
            protected void onSuccess(CertifyDetailData data) {
                if(data.code == 1){
                    if (getView() != null) {
                        getView().onGetInfo(data);
                    }
                }else{
                    if (getView() != null) {
                        getView().onFail(data.msg);
                    }
                }

            }
        });
    }
}
