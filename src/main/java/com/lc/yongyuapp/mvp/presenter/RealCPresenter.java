/*
 * Drives identity certification. It loads the user's current certification record, submits a
 * personal certification built from form fields, and for a company certification first uploads
 * images and then posts the company form with the returned URL. Single-image uploads started
 * through uploadByView are counted in upLoadings, so the screen can call isUploading() before it
 * submits. Transport errors and non-1 response codes both end at the view's onFail. CertifyBody is
 * the mutable holder of form fields that the submit methods read and, in the company flow, write.
 */
package com.lc.yongyuapp.mvp.presenter;

import android.widget.ImageView;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.network.exception.CommonException;
import com.base.app.common.network.observer.HttpRxObserver;
import com.lc.yongyuapp.mvp.model.CertifyDetailData;
import com.lc.yongyuapp.mvp.model.common.MsgData;
import com.lc.yongyuapp.mvp.model.common.UploadData;
import com.lc.yongyuapp.mvp.view.RealCView;
import com.lc.yongyuapp.utils.UserHelper;

import java.util.List;

public class RealCPresenter extends UploadPresenter<RealCView> {

    public RealCPresenter(RealCView view, BaseRxActivity mActivity) {
        super(view, mActivity);
    }

    /**
     * 获取认证信息
     */
    public void getCertifyInfo() {
        // A code-1 reply goes to onGetInfo. On any other code the progress dialog is dismissed
        // explicitly before bean.msg is passed to onFail.
        subscribe(mService.getCertifyDetail(UserHelper.getUserId()), new HttpRxObserver<CertifyDetailData>(mActivity, TAG, false) {

            @Override
            protected void onFail(CommonException e) {
                if (getView() != null) getView().onFail(e.getMessage());
            }

            @Override
            protected void onSuccess(CertifyDetailData bean) {
                if (bean.code == 1) {
                    if (getView() != null) getView().onGetInfo(bean);
                } else {
                    dismissProgressDialog();
                    if (getView() != null) getView().onFail(bean.msg);
                }
            }
        });
    }

    /**
     * 个人认证
     */
    public void personCertify(CertifyBody params) {
        // Only the identity fields of params are read here: id_card, id_name, sex, id_face and
        // id_back. The caller must fill them before calling.
        subscribe(mService.postPersonaReal(UserHelper.getUserId(),
                params.id_card,
                params.id_name,
                params.sex,
                params.id_face,
                params.id_back), new HttpRxObserver<MsgData>(mActivity, TAG, true) {
            @Override
            protected void onFail(CommonException e) {
                if (getView() != null) getView().onFail(e.getMessage());
            }

            @Override
            protected void onSuccess(MsgData bean) {
                if (bean.code == 1) {
                    if (getView() != null) getView().onCertifying(bean);
                } else {
                    dismissProgressDialog();
                    if (getView() != null) getView().onFail(bean.msg);
                }
            }
        });
    }

    /**
     * 企业认证
     */
    public void companyCertify(List<UpMedia> images, CertifyBody params) {
        // This is the last step of the company chain and reports the certification reply. Unlike
        // the personal flow, a non-1 code here does not dismiss the progress dialog.
        HttpRxObserver<MsgData> releaseObserver = new HttpRxObserver<MsgData>(mActivity, TAG, false) {
            @Override
            protected void onFail(CommonException e) {
                if (getView() != null) getView().onFail(e.getMessage());
            }

            @Override
            protected void onSuccess(MsgData bean) {
                if (bean.code == 1) {
                    if (getView() != null) getView().onCertifying(bean);
                } else {
                    if (getView() != null) getView().onFail(bean.msg);
                }
            }
        };
        // Runs when uploadImgs succeeds. The returned URL is written into params.aptitude_data,
        // and only then is the company form posted. If the upload fails, the chain stops at onFail
        // and postCompanyReal is never called.
        HttpRxObserver<UploadData> imgsObserver = new HttpRxObserver<UploadData>(mActivity, TAG, false) {
            @Override
            protected void onFail(CommonException e) {
                if (getView() != null) getView().onFail(e.getMessage());
            }

            @Override
            protected void onSuccess(UploadData bean) {
                // params is changed in place, so the caller's CertifyBody keeps the uploaded URL
                // afterward.
                params.aptitude_data = bean.getData().getUrl();
                subscribe(mService.postCompanyReal(UserHelper.getUserId(),
                        params.business_license,
                        params.aptitude_data,
                        params.credit_code,
                        params.licence,
                        params.licence_num,
                        params.address,
                        params.id_card,
                        params.id_name,
                        params.sex,
                        params.id_face,
                        params.id_back), releaseObserver);
            }
        };
        uploadImgs(images, imgsObserver);
    }

    /**
     * The number of uploadByView requests still in flight. It is raised before each upload and
     * lowered once in whichever callback fires. For example, two uploads started and one finished
     * leave it at 1.
     */
    private int upLoadings = 0;

    /**
     * Uploads one file and returns the result together with the ImageView it was started for, so
     * the view can tell which slot the URL belongs to.
     */
    public void uploadByView(String file, ImageView view) {
        upLoadings += 1;
        uploadImg(file, new HttpRxObserver<UploadData>(mActivity, TAG, false) {
            @Override
            protected void onFail(CommonException e) {
                upLoadings -= 1;
                if (getView() != null) getView().onFail(e.getMessage());
            }

            @Override
            protected void onSuccess(UploadData bean) {
                upLoadings -= 1;
                if (getView() != null) getView().onUpload(bean, view);
            }
        });
    }

    /**
     * Returns true while any uploadByView request has not yet reported success or failure. Uploads
     * started by companyCertify are not counted.
     */
    public boolean isUploading() {
        return upLoadings != 0;
    }

    /**
     * Holder for certification form fields. personCertify reads only the identity fields.
     * companyCertify reads all of them, with aptitude_data replaced by the upload result.
     */
    public static class CertifyBody {
        public String address;
        public String aptitude_data;
        public String business_license;
        public String credit_code;
        public String id_back;
        public String id_card;
        public String id_face;
        public String id_name;
        public String licence;
        public String licence_num;
        public String sex;
    }

}
