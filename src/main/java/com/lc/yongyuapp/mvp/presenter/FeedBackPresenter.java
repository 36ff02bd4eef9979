/*
 * Submits feedback text and a contact number together with images. The images go first through the
 * inherited uploadImgs, and the upload observer's success sends releaseFeedback with the returned
 * URL. releaseObserver is built up front and then used as the observer of that second request. Its
 * onRelease receives the feedback reply, and failures of either step reach the view's onFail.
 */
package com.lc.yongyuapp.mvp.presenter;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.network.exception.CommonException;
import com.base.app.common.network.observer.HttpRxObserver;
import com.lc.yongyuapp.mvp.model.common.MsgData;
import com.lc.yongyuapp.mvp.model.common.UploadData;
import com.lc.yongyuapp.mvp.view.FeedBackView;
import com.lc.yongyuapp.utils.UserHelper;

import java.util.List;

public class FeedBackPresenter extends UploadPresenter<FeedBackView> {
    public FeedBackPresenter(FeedBackView view, BaseRxActivity activity) {
        super(view, activity);
    }

    public void release(String content,String mobile,List<UpMedia> imgs) {
        // Created before any request runs, and only subscribed once the image upload succeeds.
        HttpRxObserver releaseObserver = new HttpRxObserver<MsgData>(mActivity, TAG, false) {
            @Override
            protected void onFail(CommonException exception) {
                if (getView() != null) {
                    getView().onFail(exception.getMessage());
                }
            }

            @Override
            protected void onSuccess(MsgData data) {
                if (getView() != null) {
                    // The whole MsgData is forwarded whatever its code, so the view decides
                    // whether the feedback was accepted.
                    getView().onRelease(data);
                }
            }
        };
        HttpRxObserver imgObserver = new HttpRxObserver<UploadData>(mActivity, TAG, false) {
            @Override
            protected void onFail(CommonException exception) {
                if (getView() != null) {
                    getView().onFail(exception.getMessage());
                }
            }

            @Override
            protected void onSuccess(UploadData data) {
                // Only the URL from the upload reply is used here; the user id, content and mobile
                // captured from release are sent with it.
                subscribe(mService.releaseFeedback(UserHelper.getUserId(),content, mobile,data.getData().getUrl()), releaseObserver);
            }
        };
        // Nothing is submitted until the upload observer's onSuccess runs, so a failed upload ends
        // in onFail and the feedback request is never sent.
        uploadImgs(imgs, imgObserver);
    }
}
