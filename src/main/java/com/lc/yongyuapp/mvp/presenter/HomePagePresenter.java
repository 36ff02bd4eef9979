/*
 * Loads start-up data for the home screen, namely the newest app version and a config status. Each
 * is fetched by subscribing an HttpRxObserver to an mService request and is handed to HomePageView
 * when the reply code is 1 and a view is attached.
 */
package com.lc.yongyuapp.mvp.presenter;

import android.util.Log;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.network.exception.CommonException;
import com.base.app.common.network.observer.HttpRxObserver;
import com.base.app.common.utils.ToastUtils;
import com.lc.yongyuapp.mvp.model.mine.RegisterData;
import com.lc.yongyuapp.mvp.model.mine.VersionData;
import com.lc.yongyuapp.mvp.view.HomePageView;

/**
 * <pre>
 *     desc   : 首页mvp
 * </pre>
 */
public class HomePagePresenter extends AppBasePresenter<HomePageView> {
    public HomePagePresenter(HomePageView view, BaseRxActivity activity) {
        super(view, activity);
    }
    /**
     * A code of 1 goes to onGetNewVersion. Other codes and failed requests both show a toast, so a
     * failed version check is visible to the user.
     */
    public void getNewVersion(){
        subscribe(mService.getNewVersion(),new HttpRxObserver<VersionData>(mActivity,TAG,false) {
            @Override
            protected void onFail(CommonException e) {
                ToastUtils.showShort(e.getMessage());
            }
            @Override
            protected void onSuccess(VersionData data) {
                if (data.code==1){
                    if (getView()!=null){
                        getView().onGetNewVersion(data);
                    }
                }else {
                    ToastUtils.showShort(data.msg);
                }
            }
        });
    }

    /**
     * Handles replies the same way as getNewVersion, except that a failed request is only logged
     * and shows nothing.
     */
    public void getConfigStatus(){
        subscribe(mService.getConfigStatus(),new HttpRxObserver<RegisterData>(mActivity,TAG,false) {
            @Override
            protected void onFail(CommonException e) {
                Log.d(TAG,"onFail: "+e.getMessage());
            }
            @Override
            protected void onSuccess(RegisterData data) {
                if (data.code==1){
                    if (getView()!=null){
                        getView().onConfigStatus(data);
                    }
                }else {
                    ToastUtils.showShort(data.msg);
                }
            }
        });
    }
}
