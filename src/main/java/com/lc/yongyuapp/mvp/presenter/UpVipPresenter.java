/*
 * Requests a membership upgrade by one of two routes. postUpVip sends the chosen type with a
 * payment type and a certificate. postUpVip2 first uploads images and then sends their URL with an
 * order id and text. Both routes handle the reply the same way: code 1 goes to onUpVip; any other
 * code dismisses the progress dialog and passes bean.msg to onFail; transport errors go to onFail.
 * The second route calls the service's postUpVip again, placing the image URL, indent_id and
 * content in the slots where the first route puts type, scpay_type and scpay_cert.
 */
package com.lc.yongyuapp.mvp.presenter;

import android.util.Log;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.network.exception.CommonException;
import com.base.app.common.network.observer.HttpRxObserver;
import com.lc.yongyuapp.mvp.model.common.MsgData;
import com.lc.yongyuapp.mvp.model.common.UploadData;
import com.lc.yongyuapp.mvp.view.UpVipView;
import com.lc.yongyuapp.utils.UserHelper;

import java.util.List;

public class UpVipPresenter extends UploadPresenter<UpVipView> {

    public UpVipPresenter(UpVipView view, BaseRxActivity mActivity) {
        super(view, mActivity);
    }

    public void postUpVip(String type, String scpay_type, String scpay_cert) {
        subscribe(mService.postUpVip(UserHelper.getUserId(), type, scpay_type, scpay_cert), new HttpRxObserver<MsgData>(mActivity, TAG, false) {
            @Override
            protected void onFail(CommonException e) {
                if (getView() != null) getView().onFail(e.getMessage());
            }

            @Override
            protected void onSuccess(MsgData bean) {
                if (bean.code == 1) {
                    if (getView() != null) getView().onUpVip(bean);
                } else {
                    dismissProgressDialog();
                    if (getView() != null) getView().onFail(bean.msg);
                }
            }

        });

    }

    /**
     * Nothing is posted unless the image upload succeeds. If the upload fails, the chain stops at
     * onFail.
     */
    public void postUpVip2(List<UpMedia> images, String indent_id, String content) {
        HttpRxObserver<MsgData> releaseObserver = new HttpRxObserver<MsgData>(mActivity, TAG, false) {
            @Override
            protected void onFail(CommonException e) {
                if (getView() != null) getView().onFail(e.getMessage());
            }

            @Override
            protected void onSuccess(MsgData bean) {
                if (bean.code == 1) {
                    if (getView() != null) getView().onUpVip(bean);
                } else {
                    dismissProgressDialog();
                    if (getView() != null) getView().onFail(bean.msg);
                }
            }
        };
        HttpRxObserver<UploadData> imgsObserver = new HttpRxObserver<UploadData>(mActivity, TAG, false) {
            @Override
            protected void onFail(CommonException e) {
                if (getView() != null) getView().onFail(e.getMessage());
            }

            @Override
            protected void onSuccess(UploadData bean) {
                Log.e(" getUrl()", bean.getData().getUrl());
                // The uploaded URL goes in the second position, the slot that postUpVip fills with
                // type.
                subscribe(mService.postUpVip(UserHelper.getUserId(), bean.getData().getUrl(), indent_id, content), releaseObserver);
            }
        };
        uploadImgs(images, imgsObserver);
    }


}
