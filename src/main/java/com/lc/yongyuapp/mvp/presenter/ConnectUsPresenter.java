/*
 * Sends the postConnectUs request, which takes no arguments, and passes a reply with code 1 to the
 * ConnectView's onChangeSucceed. Other codes show the server msg as a toast.
 */
package com.lc.yongyuapp.mvp.presenter;

import android.util.Log;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.network.exception.CommonException;
import com.base.app.common.network.observer.HttpRxObserver;
import com.base.app.common.utils.ToastUtils;
import com.lc.yongyuapp.mvp.model.common.ConnectUsData;
import com.lc.yongyuapp.mvp.view.ConnectView;

public class ConnectUsPresenter extends AppBasePresenter<ConnectView> {
    public ConnectUsPresenter(ConnectView view, BaseRxActivity activity) {
        super(view, activity);
    }

    public void postConnectUs() {

        subscribe(mService.postConnectUs(), new HttpRxObserver<ConnectUsData>(mActivity, TAG, false) {
            @Override
            protected void onFail(CommonException exception) {
                // A transport failure is only logged, so the view receives no callback for it.
                Log.d(TAG, "onFail: " + exception.getMessage());
            }

            @Override
            protected void onSuccess(ConnectUsData data) {
                if(data.code ==1){
                    // getView() is called here without a null check, unlike the failure paths in
                    // the other presenters.
                    getView().onChangeSucceed(data);
                }else{
                    ToastUtils.showShort(data.msg);
                }

            }
        });
    }

}
