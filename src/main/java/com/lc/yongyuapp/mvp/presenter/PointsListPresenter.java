/*
 * Requests the current user's points list and hands a successful reply to PointsListView. A reply
 * with code 1 is delivered, and any other code shows the message from getMsg() as a toast. A
 * transport failure is only logged under the postPointList tag.
 */
package com.lc.yongyuapp.mvp.presenter;

import android.util.Log;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.network.exception.CommonException;
import com.base.app.common.network.observer.HttpRxObserver;
import com.base.app.common.utils.ToastUtils;
import com.lc.yongyuapp.mvp.model.list.PointsListData;
import com.lc.yongyuapp.mvp.view.PointsListView;
import com.lc.yongyuapp.utils.UserHelper;

public class PointsListPresenter extends AppBasePresenter<PointsListView> {

    public PointsListPresenter(PointsListView view, BaseRxActivity activity) {
        super(view, activity);
        // Sets the tag used both by the observer and by the Log.d call in onFail.
        TAG = "postPointList";
    }

    public void postPointsList() {
        subscribe(mService.postPointList(UserHelper.getUserId()), new HttpRxObserver<PointsListData>(mActivity, TAG, false) {
            @Override
            protected void onFail(CommonException e) {
                // The view receives no callback on a transport failure.
                Log.d(TAG, "onFail: " + e.getMessage());
            }

            @Override
            protected void onSuccess(PointsListData data) {
                if (data.code == 1) {
                    if (getView() != null) {
                        getView().onSuccessPointsList(data);
                    }
                } else {
                    ToastUtils.showShort(data.getMsg());
                }

            }
        });
    }

}
