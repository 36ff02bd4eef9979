/*
 * Callbacks for a certification screen: CertifyDetailData on load, MsgData from onCertifying, and
 * failure text via onFail.
 */
package com.lc.yongyuapp.mvp.view;

import android.widget.ImageView;

import com.base.app.common.base.BaseView;
import com.lc.yongyuapp.mvp.model.CertifyDetailData;
import com.lc.yongyuapp.mvp.model.common.MsgData;
import com.lc.yongyuapp.mvp.model.common.UploadData;

public interface RealCView extends BaseView {
    void onGetInfo(CertifyDetailData certifyDetailData);
    /**
     * The ImageView comes back with the upload result, tying each upload to its view.
     */
    void onUpload(UploadData uploadData, ImageView imageView);
    void onCertifying(MsgData data);

    void onFail(String msg);
}
