/*
 * Fetches one news article by id and hands it to NewsDetailsView. A reply with code 1 goes to
 * onSuccessDetails, any other code only shows the server msg as a toast, and a transport failure
 * goes to onFail with the exception message.
 */
package com.lc.yongyuapp.mvp.presenter;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.network.exception.CommonException;
import com.base.app.common.network.observer.HttpRxObserver;
import com.base.app.common.utils.ToastUtils;
import com.lc.yongyuapp.mvp.model.index.NewsDetailData;
import com.lc.yongyuapp.mvp.view.NewsDetailsView;

public class NewsDetailsPresenter extends AppBasePresenter<NewsDetailsView> {

    public NewsDetailsPresenter(NewsDetailsView view, BaseRxActivity activity) {
        super(view, activity);
    }

    public void postDetails(String id) {
        // No user id is sent, so the article id alone selects the record.
        subscribe(mService.getNewsDetail(id), new HttpRxObserver<NewsDetailData>(mActivity, TAG, false) {
            @Override
            protected void onFail(CommonException e) {
                getView().onFail(e.getMessage());
            }

            @Override
            protected void onSuccess(NewsDetailData data) {
                if (data.code == 1) {
                    getView().onSuccessDetails(data);
                } else {
                    ToastUtils.showShort(data.msg);
                }
            }
        });
    }

}
