/*
 * Reads and submits withdrawals for the current user and changes the image stored through
 * changeQrCode. Extending UploadPresenter gives it uploadImg, so changeAvatar can upload an image
 * and then send the returned relative url in a second request. Every request sends the user id
 * from UserHelper.
 */
package com.lc.yongyuapp.mvp.presenter;

import android.util.Log;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.network.exception.CommonException;
import com.base.app.common.network.observer.HttpRxObserver;
import com.base.app.common.utils.ToastUtils;
import com.lc.yongyuapp.mvp.model.common.MsgData;
import com.lc.yongyuapp.mvp.model.common.UploadData;
import com.lc.yongyuapp.mvp.model.mine.WithdrawData;
import com.lc.yongyuapp.mvp.view.WithdrawView;
import com.lc.yongyuapp.utils.UserHelper;

import io.reactivex.Observable;

public class WithdrawPresenter extends UploadPresenter<WithdrawView>  {
    public WithdrawPresenter(WithdrawView mView, BaseRxActivity mActivity) {
        super(mView, mActivity);
    }

    /**
     * A transport failure is only logged, so the view hears nothing; a code other than 1 shows the
     * server's msg as a toast instead of reaching onWithdraw.
     */
    public void postWithdraw(){
        Observable<WithdrawData> dataObservable = this.mService.Withdraw(UserHelper.getUserId());
        subscribe(dataObservable,new HttpRxObserver<WithdrawData>(mActivity,TAG,false){

            @Override
            protected void onFail(CommonException e) {
                Log.d(TAG, "onFail: "+e.getMessage());
            }

            @Override
            protected void onSuccess(WithdrawData data) {
                if (data.code == 1L){
                    if (getView() != null) getView().onWithdraw(data);
                }else {
                    ToastUtils.showShort(data.msg);
                }

            }
        });
    }

    /**
     * Two steps: the image is uploaded with a ".jpg" name, and on code 1 its relative url is sent
     * to changeQrCode. Transport failures in either step are only toasted, while a non-1 code in
     * either step goes to the view's onFail. The second request is made only while a view is
     * attached.
     */
    public void changeAvatar(String path) {
        uploadImg(path,new HttpRxObserver<UploadData>(mActivity,TAG,false){

            @Override
            protected void onFail(CommonException e) {
                ToastUtils.showShort(e.getMessage());
            }

            @Override
            protected void onSuccess(UploadData data) {
                if (getView() != null) {
                    if (data.code == 1L){
                        subscribe(mService.changeQrCode(UserHelper.getUserId(),data.getData().getUrl()),new HttpRxObserver<MsgData>(mActivity,TAG,false){

                            @Override
                            protected void onFail(CommonException e) {
                                ToastUtils.showShort(e.getMessage());
                            }

                            @Override
                            protected void onSuccess(MsgData data) {
                                if (getView() != null) {
                                    if (data.code == 1L){
                                        getView().onChangeAvatar(data);

                                    }else {
                                        getView().onFail(data.msg);
                                    }
                                }
                            }
                        });
                    }else {
                        getView().onFail(data.msg);
                    }
                }
            }
        });
    }

    /**
     * On a code other than 1, dismissProgressDialog is called before the msg goes to onFail; the
     * success branch does not call it.
     */
    public void sendWithdraw(String id, String qrcode) {
        Observable<MsgData> dataObservable = this.mService.postWithdraw(UserHelper.getUserId(), id,qrcode);
        subscribe(dataObservable,new HttpRxObserver<MsgData>(mActivity,TAG,false){

            @Override
            protected void onFail(CommonException e) {
                if (getView() != null) getView().onFail(e.getMessage());
            }

            @Override
            protected void onSuccess(MsgData data) {
                if (data.code == 1L){
                    if (getView() != null) getView().onPostWithdraw(data);
                }else {
                    dismissProgressDialog();
                    if (getView() != null) getView().onFail(data.msg);
                }

            }
        });
    }
}
