/*
 * Fetches the list of news types and hands it to NewsTypeView. A transport failure goes to onFail,
 * and only a reply with code 1 is delivered.
 */
package com.lc.yongyuapp.mvp.presenter;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.network.exception.CommonException;
import com.base.app.common.network.observer.HttpRxObserver;
import com.lc.yongyuapp.mvp.model.index.NewsTypeData;
import com.lc.yongyuapp.mvp.view.NewsTypeView;

public class NewsTypePresenter extends AppBasePresenter<NewsTypeView> {

    public NewsTypePresenter(NewsTypeView view, BaseRxActivity activity) {
        super(view, activity);
    }

    /**
     * No arguments or user id are sent, so the same list is requested for every caller.
     */
    public void getTypeList() {
        subscribe(mService.getTypeList(), new HttpRxObserver<NewsTypeData>(mActivity, TAG, false) {
            @Override
            protected void onFail(CommonException e) {
                if (getView() != null) {
                    getView().onFail(e.getMessage());
                }
            }

            @Override
            protected void onSuccess(NewsTypeData newsTypeData) {
                // A reply with any other code is dropped silently: the view gets neither data nor
                // an error callback.
                if (newsTypeData.code == 1) {
                    if (getView() != null) {
                        getView().onGetType(newsTypeData);
                    }
                }
            }
        });
    }

}
