/*
 * Loads the user's shop record and saves edits to it, reporting each outcome to MyShopView. Saving
 * is a two-step chain: the image list is first uploaded through uploadImgs from the
 * UploadPresenter base, and only when that succeeds is the returned URL written into the ShopBody
 * and the save request sent, whose result goes to onPostShop. Single images chosen for an
 * ImageView are uploaded separately, and a counter of pending uploads lets callers ask whether all
 * of them have finished.
 */
package com.lc.yongyuapp.mvp.presenter;

import android.widget.ImageView;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.network.exception.CommonException;
import com.base.app.common.network.observer.HttpRxObserver;
import com.lc.yongyuapp.mvp.model.common.MsgData;
import com.lc.yongyuapp.mvp.model.common.UploadData;
import com.lc.yongyuapp.mvp.model.mine.MyShopData;
import com.lc.yongyuapp.mvp.view.MyShopView;
import com.lc.yongyuapp.utils.UserHelper;

import java.util.List;

public class MyShopPresenter extends UploadPresenter<MyShopView> {

    public MyShopPresenter(MyShopView view, BaseRxActivity activity) {
        super(view, activity);
    }

    public void getMyShop() {
        subscribe(mService.getMyShop(UserHelper.getUserId()), new HttpRxObserver<MyShopData>(mActivity, TAG, false) {
            @Override
            protected void onFail(CommonException e) {
                if (getView() != null) {
                    getView().onFail(e.getMessage());
                }
            }

            @Override
            protected void onSuccess(MyShopData myShopData) {
                if (getView() != null) {
                    getView().onGetMyShop(myShopData);
                }
            }
        });
    }

    public void saveMyShop(List<UpMedia> medias, final ShopBody params) {

        // Built up front and passed to the save call from inside the upload callback, so the save
        // only starts after the images are stored, and a failed upload never reaches it.
        final HttpRxObserver<MsgData> releaseObserver = new HttpRxObserver<MsgData>(mActivity, TAG, false) {
            @Override
            protected void onFail(CommonException e) {
                if (getView() != null) {
                    getView().onFail(e.getMessage());
                }

            }

            @Override
            protected void onSuccess(MsgData data) {
                if (getView() != null) {
                    getView().onPostShop(data);
                }
            }
        };

        uploadImgs(medias, new HttpRxObserver<UploadData>(mActivity, TAG, false) {
            @Override
            protected void onFail(CommonException e) {
                if (getView() != null) {
                    getView().onFail(e.getMessage());
                }
            }

            @Override
            protected void onSuccess(UploadData data) {
                // Overwrites picarr with the uploaded URL, so any value the caller put there is
                // replaced, while picurl is sent as the caller left it.
                params.picarr = data.getData().getUrl();
                subscribe(mService.saveMyShop(UserHelper.getUserId(), params.picurl, params.picarr, params.intro
                        , params.name, params.x_val, params.y_val, params.prov, params.city, params.area, params.address, params.mobile), releaseObserver);
            }
        });
    }

    /**
     * Plain holder for the form fields sent to saveMyShop, with every field kept as a string,
     * including x_val and y_val.
     */
    public static class ShopBody {

        public String address;
        public String area;
        public String city;
        public String intro;
        public String mobile;
        public String name;
        public String picarr;
        public String picurl;
        public String prov;
        public String x_val;
        public String y_val;
    }

    /**
     * Count of uploadByView requests still waiting for a reply. It is raised before each request
     * and lowered in both onFail and onSuccess, so it returns to zero once every reply has come
     * back.
     */
    private int upLoadings;
    public void uploadByView(String filePath, final ImageView imageView) {
        upLoadings++;
        uploadImg(filePath, new HttpRxObserver<UploadData>(mActivity, TAG, false) {
            @Override
            protected void onFail(CommonException e) {
                upLoadings--;
                if (getView() != null) {
                    getView().onFail(e.getMessage());
                }
            }

            @Override
            protected void onSuccess(UploadData uploadData) {
                upLoadings--;
                if (getView() != null) {
                    // The ImageView passed in is handed back with the result so the view can tell
                    // which image this upload was for.
                    getView().onUploadLogo(uploadData, imageView);
                }
            }
        });
    }

    /**
     * True only when no single-image upload is pending. For example, two calls to uploadByView
     * with one reply back leave the count at 1, so this returns false.
     */
    public boolean isUploadDone() {
        return upLoadings == 0;
    }
}
