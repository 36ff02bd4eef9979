/*
 * Publishes a case with an optional video and images, and loads an existing case's detail. release
 * chains up to three requests: an optional video upload, the image upload, and finally
 * releaseCase. Each step starts from the previous step's success callback and writes its uploaded
 * URL into the shared ReleaseBody. A failure at any step goes to onFail and stops the chain. Both
 * release and getDetail pass their responses to the view without checking a response code.
 */
package com.lc.yongyuapp.mvp.presenter;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.network.exception.CommonException;
import com.base.app.common.network.observer.HttpRxObserver;
import com.base.app.common.utils.StringUtils;
import com.lc.yongyuapp.constant.ConstantHttp;
import com.lc.yongyuapp.mvp.model.BaseResponse;
import com.lc.yongyuapp.mvp.model.common.UploadData;
import com.lc.yongyuapp.mvp.model.index.NewsDetailData;
import com.lc.yongyuapp.mvp.view.ReleaseView;
import com.lc.yongyuapp.utils.UserHelper;

import java.util.List;

public class ReleasePresenter extends UploadPresenter<ReleaseView> {

    public ReleasePresenter(ReleaseView view, BaseRxActivity mActivity) {
        super(view, mActivity);
    }

    /**
     * 发布
     */
    public void release(String id, String videoFile, List<UpMedia> images, ReleaseBody params) {
        // Last step of the chain: hands the releaseCase reply to onRelease unchanged.
        HttpRxObserver<BaseResponse> releaseObserver = new HttpRxObserver<BaseResponse>(mActivity, TAG, false) {
            @Override
            protected void onFail(CommonException e) {
                if (getView() != null) getView().onFail(e.getMessage());
            }

            @Override
            protected void onSuccess(BaseResponse bean) {
                if (getView() != null) getView().onRelease(bean);
            }
        };
        HttpRxObserver<UploadData> imgsObserver = new HttpRxObserver<UploadData>(mActivity, TAG, false) {
            @Override
            protected void onFail(CommonException e) {
                if (getView() != null) getView().onFail(e.getMessage());
            }

            @Override
            protected void onSuccess(UploadData bean) {
                // An empty upload URL is stored as null instead of an empty string, so releaseCase
                // receives null for picarr when no image URL comes back.
                params.picarr = StringUtils.isEmpty(bean.getData().getUrl()) ? null : bean.getData().getUrl();
                subscribe(mService.releaseCase(id, params.uid, params.title, params.videourl, params.picarr, params.intro), releaseObserver);
            }
        };
        // Three cases depend on videoFile. If it is empty there is no video, so the images upload
        // directly and videourl keeps whatever params already held. If it contains HTTP_HOST_URL,
        // it is an already-hosted video and is trimmed to a relative path. Anything else is
        // treated as a local file that must be uploaded first.
        if (StringUtils.isEmpty(videoFile))
            uploadImgs(images, imgsObserver);
        else if (videoFile.contains(ConstantHttp.HTTP_HOST_URL)) {
            // Removes the host plus slash; for example, HTTP_HOST_URL + "/upload/a.mp4" becomes
            // "upload/a.mp4". The check above matches the host alone, so a string that holds the
            // host without a following slash passes through unchanged.
            params.videourl = videoFile.replace(ConstantHttp.HTTP_HOST_URL + "/", "");
            uploadImgs(images, imgsObserver);
        } else
            uploadVideo(videoFile, new HttpRxObserver<UploadData>(mActivity, TAG, false) {
                @Override
                protected void onFail(CommonException e) {
                    if (getView() != null) getView().onFail(e.getMessage());
                }

                @Override
                protected void onSuccess(UploadData bean) {
                    // The video URL is stored before the image upload starts, so releaseCase sees
                    // both values.
                    params.videourl = bean.getData().getUrl();
                    uploadImgs(images, imgsObserver);
                }
            });
    }

    public void getDetail(String id) {
        // id must parse as an int. A non-numeric string makes parseInt throw NumberFormatException
        // before any request is made.
        subscribe(mService.getCaseDetail(UserHelper.getUserId(), Integer.parseInt(id)), new HttpRxObserver<NewsDetailData>(mActivity, TAG, false) {
            @Override
            protected void onFail(CommonException e) {
                if (getView() != null) getView().onFail(e.getMessage());
            }

            @Override
            protected void onSuccess(NewsDetailData bean) {
                if (getView() != null) getView().onGetDetail(bean);
            }
        });
    }

    /**
     * These fields are sent to releaseCase. The id field is not read by release, which takes the
     * case id as a separate argument.
     */
    public static class ReleaseBody {
        public String id;
        public String intro;
        public String picarr;
        public String title;
        public String uid;
        public String videourl;
    }

}
