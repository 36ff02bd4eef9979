/*
 * Uploads local media files to the server as multipart parts and hands the resulting UploadData to
 * a caller's observer. uploadVideo and uploadImg send one file through the inherited subscribe
 * path. uploadImgs uploads every local entry of a list through Observable.merge and folds the
 * responses into one comma-joined result, with the paths of already-remote entries put in front.
 * The mergeData field carries that running result between callbacks and is set back to null when a
 * batch completes, fails or needs no upload.
 */
package com.lc.yongyuapp.mvp.presenter;

import android.net.Uri;
import android.text.TextUtils;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.base.BaseView;
import com.base.app.common.network.exception.CommonException;
import com.base.app.common.network.exception.RetryWhenNetworkException;
import com.base.app.common.network.func.ExceptionFunc;
import com.base.app.common.network.observer.HttpRxObserver;
import com.base.app.common.network.utils.RxActionManagerImpl;
import com.base.app.common.network.utils.TransformUtils;
import com.base.app.common.utils.StringUtils;
import com.lc.yongyuapp.constant.ConstantHttp;
import com.lc.yongyuapp.mvp.model.common.UploadData;
import com.lc.yongyuapp.utils.FileUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UploadPresenter<V extends BaseView>  extends AppBasePresenter<V> {

    /**
     * Accumulator for uploadImgs: the first response object is kept and later responses' url and
     * fullurl are appended to it; it is reset to null at the end of every batch.
     */
    private UploadData mergeData;

    public UploadPresenter(V mView, BaseRxActivity mActivity) {
        super(mView, mActivity);
    }



    /**
     * The file is copied to the cache under a name ending in ".mp4" before upload; uploadImg does
     * the same with ".jpg".
     */
    protected void uploadVideo(String path, HttpRxObserver<UploadData> observer){
        subscribe(getUploadObservable(path, "mp4"),observer);
    }

    protected void uploadImg(String path, HttpRxObserver<UploadData> observer){
        subscribe(getUploadObservable(path, "jpg"),observer);
    }

    /**
     * Uploads the local media in the list and joins the resulting urls, comma separated,
     * after the already uploaded (remote) ones.
     */
    protected void uploadImgs(List<UpMedia> paths,HttpRxObserver<UploadData> callback){
        // A one-element array so the anonymous Observer below can reset and read the builder; it
        // collects the already-remote paths, comma separated.
        StringBuilder[] values = { null };
        List<Observable<UploadData>> uploads = new ArrayList<>();
        for (int i = 0; i < paths.size(); i++) {
            // A non-null path marks a local file, which is uploaded from its uri; a null path
            // marks a remote file, whose uri loses the HTTP_HOST_URL plus "/" prefix, so
            // HTTP_HOST_URL followed by "/up/a.jpg" becomes "up/a.jpg".
            if (paths.get(i).path != null){
                Observable<UploadData> uploadImgObservable = getUploadObservable(paths.get(i).uri, paths.get(i).type);
                if (uploadImgObservable != null){
                    uploads.add(uploadImgObservable);
                }else {
                    // One unreadable file aborts the whole batch before any upload is started.
                    callback.onError(new CommonException("图片读取异常，请重试！"));
                    return;
                }
            }else {
                if (values[0] == null){
                    values[0] = new StringBuilder(paths.get(i).uri.replace(ConstantHttp.HTTP_HOST_URL +"/",""));
                }else {
                    values[0].append(",").append(paths.get(i).uri.replace(ConstantHttp.HTTP_HOST_URL + "/", ""));
                }
            }
        }
        // Nothing to upload: a success response with code 1 is built locally, no request is made,
        // and its url is the joined remote paths, such as "a.jpg,b.jpg", or "" when the list held
        // none.
        if (uploads.size()== 0){
            mergeData = new UploadData();
            mergeData.code = 1L;
            mergeData.setData(new UploadData.Data());
            mergeData.getData().setUrl(values[0] != null ? values[0].toString() : "");

            callback.onNext(mergeData);
            values[0] = null;
            mergeData = null;
            return;
        }

        // Responses reach onNext in the order merge emits them, which need not match the list
        // order; errors pass through ExceptionFunc and RetryWhenNetworkException first.
        Observable.merge(uploads)
                .compose(TransformUtils.ioToMain())
                .onErrorResumeNext(new ExceptionFunc())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new Observer<UploadData>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The disposable is registered under TAG only when TAG is non-empty.
                        if (!TextUtils.isEmpty(TAG))
                            RxActionManagerImpl.getInstance().add(TAG, d);
                    }

                    @Override
                    public void onNext(UploadData data) {
                        // Example: responses with urls "x.jpg" then "y.jpg" leave mergeData's url
                        // as "x.jpg,y.jpg", and fullurl is joined the same way.
                        if (mergeData == null) {
                            mergeData = data;
                        } else {
                            mergeData.getData().setUrl(mergeData.getData().getUrl() + "," + data.getData().getUrl());
                            mergeData.getData().setFullurl(mergeData.getData().getFullurl() + "," + data.getData().getFullurl());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Both accumulators are cleared so the next call starts empty.
                        callback.onError(e);
                        values[0]= null;
                        mergeData = null;
                    }

                    @Override
                    public void onComplete() {
                        // Remote paths go first, followed by a comma: remote "a.jpg" and uploads
                        // "x.jpg,y.jpg" give "a.jpg,x.jpg,y.jpg"; fullurl gets no remote prefix.
                        mergeData.getData().setUrl((values[0] == null ? "" : values[0].toString() + ",") +
                                mergeData.getData().getUrl());
                        callback.onNext(mergeData);
                        values[0] = null;
                        mergeData = null;

                    }
                });
    }

    private Observable<UploadData> getUploadObservable(String path,String type) {
        if (StringUtils.isEmpty(path)) return null;
        File file = null;
        if (path.contains("content://")){
            file = FileUtil.copyToCache(mActivity, Uri.parse(path), path.replace("/", "") + "." + type);
        }else {
            file = FileUtil.copyToCache(mActivity, path, path.replace("/", "") + "." + type);
        }
        if (file != null) {
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
            return mService.uploadFile(part);
        }
        return null;
    }

    /**
     * One entry for uploadImgs: path only decides local versus remote, uri is what gets uploaded
     * or stripped, and type is the extension given to the cached copy.
     */
    public static class UpMedia{
        private String path;
        private String uri;
        private String type;

        public UpMedia(String path, String uri, String type) {
            this.path = path;
            this.uri = uri;
            this.type = type;
        }
    }


}
