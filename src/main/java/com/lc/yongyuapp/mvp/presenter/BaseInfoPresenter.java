/*
 * Loads the signed-in user's certification details and profile info, and replaces the avatar in
 * two steps: first the image is uploaded, then its returned URL is sent in a second request. Each
 * request goes through subscribe with an HttpRxObserver built on the activity and TAG. A reply
 * with code 1 goes to a BaseInfoView callback, and other codes send the server's msg to onFail or
 * a toast. The avatar change is chained: the upload observer's success starts the changeAvatar
 * request, so the second call never runs if the upload fails or its reply code is not 1.
 */
package com.lc.yongyuapp.mvp.presenter;

import android.util.Log;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.network.exception.CommonException;
import com.base.app.common.network.observer.HttpRxObserver;
import com.base.app.common.utils.ToastUtils;
import com.lc.yongyuapp.mvp.model.CertifyDetailData;
import com.lc.yongyuapp.mvp.model.common.MsgData;
import com.lc.yongyuapp.mvp.model.common.MyUserInfoData;
import com.lc.yongyuapp.mvp.model.common.UploadData;
import com.lc.yongyuapp.mvp.view.BaseInfoView;
import com.lc.yongyuapp.utils.UserHelper;

public class BaseInfoPresenter extends UploadPresenter<BaseInfoView> {
    public BaseInfoPresenter(BaseInfoView view, BaseRxActivity activity) {
        super(view, activity);
        TAG = "base info";//重写TAG
    }

    /**
     * A transport failure and a reply whose code is not 1 both end in onFail, one with the
     * exception message and the other with the server msg.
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

    //修改头像
    public void changeAvatar(String path) {
        HttpRxObserver avatarObserver = new HttpRxObserver<UploadData>(mActivity, TAG, false) {
            @Override
            protected void onFail(CommonException exception) {

                // Upload transport failures are shown as a toast and are not passed to the view,
                // so onFail is reached here only for an upload reply whose code is not 1.
                ToastUtils.showShort(exception.getMessage());
            }

            @Override
            protected void onSuccess(UploadData data) {
                if (getView() != null) {
                    if (data.code == 1) {

                        // The user id and the URL the upload returned are sent together, and only
                        // this second reply decides between onChangeAvatar and onFail.
                        subscribe(mService.changeAvatar(UserHelper.getUserId(),data.getData().getUrl() ), new HttpRxObserver<MsgData>(mActivity, TAG, false) {
                            @Override
                            protected void onFail(CommonException exception) {

                                // As with the upload, a transport failure of the avatar change is
                                // shown as a toast rather than sent to the view.
                                ToastUtils.showShort(exception.getMessage());
                            }

                            @Override
                            protected void onSuccess(MsgData data) {
                                if (getView() != null) {
                                    if (data.code == 1) {
                                        getView().onChangeAvatar(data);
                                    } else {
                                        getView().onFail(data.msg);
                                    }
                                }
                            }
                        });


                    } else {
                        getView().onFail(data.msg);
                    }
                }
            }
        };
        // Hands the observer to the inherited uploadImg, so nothing about the avatar is sent until
        // that upload's onSuccess runs.
        uploadImg(path, avatarObserver);
    }

    public void getUserInfo() {
        subscribe(mService.getVipInfo(UserHelper.getUserId()), new HttpRxObserver<MyUserInfoData>(mActivity, TAG, false) {
            @Override
            protected void onFail(CommonException exception) {
                // The failure is only logged, and the view gets no callback for it.
                Log.d(TAG, "onFail: " + exception.getMessage());
            }

            @Override
            protected void onSuccess(MyUserInfoData data) {
                if(data.code == 1){
                    if (getView() != null) {
                        getView().onGetUserInfo(data);
                    }
                }else{
                    // Codes other than 1 show a toast whether or not a view is still attached,
                    // since the toast does not depend on getView.
                    ToastUtils.showShort(data.msg);
                }

            }
        });
    }
}
