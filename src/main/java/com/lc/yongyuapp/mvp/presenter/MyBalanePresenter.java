/*
 * Loads a user's paged balance records and posts an integral value to the server, each as one
 * subscription whose observer forwards the outcome to MyBalaneView. Both requests send the id from
 * UserHelper, and every callback checks that the view is still attached before calling it.
 * Transport failures reach onFail with the exception message, and onIntegral also sends a reply
 * whose code is not 1 to onFail.
 */
package com.lc.yongyuapp.mvp.presenter;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.network.exception.CommonException;
import com.base.app.common.network.observer.HttpRxObserver;
import com.lc.yongyuapp.mvp.model.mine.IntegralData;
import com.lc.yongyuapp.mvp.model.mine.MyBalaneData;
import com.lc.yongyuapp.mvp.view.MyBalaneView;
import com.lc.yongyuapp.utils.UserHelper;

public class MyBalanePresenter extends AppBasePresenter<MyBalaneView> {

    public MyBalanePresenter(MyBalaneView view, BaseRxActivity activity) {
        super(view, activity);
    }

    //获取列表
    public void onGetBalaneList(String month, String path, int page){
        // Month, path and page are passed straight through with the user id, and any reply that
        // arrives goes to onMyBalane without its code being checked.
        subscribe(mService.myBalane(UserHelper.getUserId(), month, path,page), new HttpRxObserver<MyBalaneData>(mActivity, TAG, false) {
            @Override
            protected void onFail(CommonException e) {
                if (getView() != null) {
                    getView().onFail(e.getMessage());
                }
            }

            @Override
            protected void onSuccess(MyBalaneData balaneData) {
                if (getView() != null) {
                    getView().onMyBalane(balaneData);
                }
            }
        });
    }

    public void onIntegral(String integral){
        subscribe(mService.postIntegral(UserHelper.getUserId(), integral), new HttpRxObserver<IntegralData>(mActivity, TAG, false) {
            @Override
            protected void onFail(CommonException e) {
                if (getView() != null) {
                    getView().onFail(e.getMessage());
                }
            }

            @Override
            protected void onSuccess(IntegralData integralData) {
                // Code 1 marks success. Any other code is handled as a failure:
                // dismissProgressDialog is called first, and then the server's msg goes to onFail.
                if (integralData.code == 1) {
                    if (getView() != null) {
                        getView().onIntegral(integralData);
                    }
                } else {
                    dismissProgressDialog();
                    if (getView() != null) {
                        getView().onFail(integralData.msg);
                    }
                }
            }
        });
    }
}
