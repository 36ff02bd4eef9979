/*
 * Requests one page of the news list for the current user, optionally narrowed to one type, and
 * passes the reply to NewsView. The int arguments are turned into strings before the call, and
 * failures are logged under the custom tag before they reach onFail.
 */
package com.lc.yongyuapp.mvp.presenter;

import android.util.Log;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.network.exception.CommonException;
import com.base.app.common.network.observer.HttpRxObserver;
import com.lc.yongyuapp.mvp.model.index.NewsData;
import com.lc.yongyuapp.mvp.view.NewsView;
import com.lc.yongyuapp.utils.UserHelper;

public class NewsPresenter extends AppBasePresenter<NewsView> {

    public NewsPresenter(NewsView view, BaseRxActivity activity) {
        super(view, activity);
        // Replaces the default tag, so the Log.d call in onFail and the observer both carry this
        // label.
        TAG = "news list";
    }

    public void getNewsData(int typeid, int page) {
        // A typeid of -1 sends a null type instead of a number. Any other value is sent as text,
        // so 3 becomes "3", and the page is converted the same way, so 2 becomes "2".
        String type = null;
        if (typeid != -1) {
            type = typeid + "";
        }
        subscribe(mService.getNewsList(UserHelper.getUserId() ,type, page + ""), new HttpRxObserver<NewsData>(mActivity, TAG, false) {
            @Override
            protected void onFail(CommonException e) {
                Log.d(TAG, "onFail: " + e.getMessage());
                if (getView() != null) {
                    getView().onFail(e.getMessage());
                }
            }

            @Override
            protected void onSuccess(NewsData newsData) {
                if (getView() != null) {
                    getView().onGetData(newsData);
                }
            }
        });
    }

}
