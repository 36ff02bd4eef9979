/*
 * Drives a personal real-name verification screen. On start it asks the presenter for any earlier
 * submission, and onGetInfo fills the name, ID number, gender and both ID photos from it and
 * records the status. Tapping either photo opens a camera-or-gallery dialog, and the chosen image
 * is uploaded with the tapped ImageView passed along, so onUpload knows whether the returned path
 * belongs to the front or back slot of the shared params body. Submitting checks the form in a
 * fixed order and sends params through personCertify. onCertifying then either shows a success
 * dialog or toasts the server message.
 */
package com.lc.yongyuapp.activity.message;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.utils.KeyboardUtils;
import com.base.app.common.utils.SoftHideKeyBoardUtil;
import com.base.app.common.utils.StringUtils;
import com.base.app.common.utils.ToastUtils;
import com.bumptech.glide.Glide;
import com.lc.yongyuapp.R;
import com.lc.yongyuapp.activity.mine.NewAccountActivity;
import com.lc.yongyuapp.constant.ConstantHttp;
import com.lc.yongyuapp.fragment.NewMineFragment;
import com.lc.yongyuapp.mvp.model.CertifyDetailData;
import com.lc.yongyuapp.mvp.model.common.MsgData;
import com.lc.yongyuapp.mvp.model.common.UploadData;
import com.lc.yongyuapp.mvp.presenter.RealCPresenter;
import com.lc.yongyuapp.mvp.view.RealCView;
import com.lc.yongyuapp.utils.RegexUtils;
import com.lc.yongyuapp.view.dialog.SubmitSuccessDialog;
import com.lc.yongyuapp.view.dialog.TakePhotoDialog;
import com.lc.yongyuapp.view.picselect.GlideEngine;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import java.util.List;

public class RealCertificationActivity extends BaseRxActivity<RealCPresenter> implements RealCView, View.OnClickListener {

    private TextView tv_submit;
    private EditText et_name;
    private EditText et_shenfenzheng;
    private EditText et_gender;
    private ImageView iv_z;
    private ImageView iv_f;
    private Spinner spinner;
    private LinearLayoutCompat ll_completed;
    /**
     * One request body is reused for every submit. The photo paths are written by onUpload or
     * onGetInfo, while name, ID number and sex are copied in only when submit is tapped.
     */
    private RealCPresenter.CertifyBody params = new RealCPresenter.CertifyBody();
    /**
     * Holds the status from the last onGetInfo and stays 0 until that arrives. A value of 1 blocks
     * submission, and 2 makes ll_completed visible.
     */
    private int mStatus = 0;

    @Override
    protected void onInit(Bundle savedInstanceState) {
        SoftHideKeyBoardUtil.assistActivity(this);
        findViewById(R.id.back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_title)).setText("个人实名认证");
        et_name = findViewById(R.id.et_name);
        et_shenfenzheng = findViewById(R.id.et_shenfenzheng);
        et_gender = findViewById(R.id.et_gender);


        iv_z = findViewById(R.id.iv_z);
        iv_f = findViewById(R.id.iv_f);
        tv_submit = findViewById(R.id.tv_submit);
        ll_completed = findViewById(R.id.ll_completed);
        spinner = findViewById(R.id.spinnerCityStatic);
        bindEvent();
        // The info request is sent only after all views are found, because onGetInfo writes
        // straight into them.
        mPresenter.getCertifyInfo();
    }

    @Override
    protected RealCPresenter bindPresenter() {
        return new RealCPresenter(this,this);
    }

    private void bindEvent() {
        tv_submit.setOnClickListener(this);
        iv_z.setOnClickListener(this);
        iv_f.setOnClickListener(this);
    }


    /**
     * Both photo slots share this dialog. The tapped view v is carried through to uploadByView and
     * comes back in onUpload, which is how the result reaches the right field.
     */
    private void showPhotoDialog(ImageView v) {
        KeyboardUtils.hideSoftInput(this);
        TakePhotoDialog.Builder builder = new TakePhotoDialog.Builder(mContext);
        builder.camera(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The camera path uses the same 11:8 crop with rotation off as the gallery path,
                // so both slots get pictures of one shape.
                PictureSelector.create(RealCertificationActivity.this)
                        .openCamera(PictureMimeType.ofImage())
                        .imageEngine(GlideEngine.createGlideEngine())
                        .isEnableCrop(true)
                        .withAspectRatio(11, 8)
                        .rotateEnabled(false)
                        .showCropGrid(false)
                        .forResult(new OnResultCallbackListener<LocalMedia>() {
                            @Override
                            public void onResult(List<LocalMedia> source) {
                                // Only the first result is uploaded. Cropping gives a single
                                // image, and the gallery is limited to one; the cropped file is
                                // the one sent.
                                mPresenter.uploadByView(source.get(0).isCut() ? source.get(0).getCutPath() : source.get(0).getPath(), v);
                                //结果回调
                                dialog.dismiss();
                            }

                            @Override
                            public void onCancel() {
                                //取消

                            }
                        });
            }
        });
        builder.choosePhotos(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The gallery path allows a single image, returned at once, with the in-picker
                // camera off. Files above the minimum compress size of 100 are compressed at
                // quality 80.
                PictureSelector.create(RealCertificationActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .imageEngine(GlideEngine.createGlideEngine())
                        .isWeChatStyle(true)
                        .selectionMode(PictureConfig.SINGLE)
                        .isSingleDirectReturn(true)
                        .isCamera(false)
                        .isCompress(true)
                        .maxSelectNum(1)
                        .isAndroidQTransform(true)
                        .minimumCompressSize(100)
                        .compressQuality(80)
                        .isEnableCrop(true)
                        .withAspectRatio(11, 8)
                        .rotateEnabled(false)
                        .showCropGrid(false)
                        .isGif(false)
                        .forResult(new OnResultCallbackListener<LocalMedia>() {
                            @Override
                            public void onResult(List<LocalMedia> source) {
                                // Compression works on the cropped file, so the compressed one
                                // is the final picture.
                                mPresenter.uploadByView(source.get(0).isCompressed() ? source.get(0).getCompressPath()
                                        : source.get(0).isCut() ? source.get(0).getCutPath() : source.get(0).getPath(), v);

                                dialog.dismiss();
                            }

                            @Override
                            public void onCancel() {
                                //取消

                            }
                        });
            }
        });
        // The exit button only closes the chooser, and no upload starts.
        builder.exit(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface di, int which) {
                di.dismiss();
            }
        });
        builder.create().show();
    }


    /**
     * The close action refreshes the mine page if its static listener is set. It finishes the
     * account screen through its static instance, then closes this dialog and activity, so the
     * user returns past both screens.
     */
    private void showSuccessSubmitDialog() {
        SubmitSuccessDialog.Builder builder = new SubmitSuccessDialog.Builder(mContext);
        builder.setCloseDialog(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface di, int which) {
                if (NewMineFragment.refreshListener != null) {
                    NewMineFragment.refreshListener.setRefresh();
                }
                NewAccountActivity.instance.finish();
                di.dismiss();
                finish();
            }
        });
        builder.create().show();
    }


    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar
                .statusBarDarkFont(true, 0.2f) //原理：如果当前设备支持状态栏字体变色，会设置状态栏字体为黑色，如果当前设备不支持状态栏字体变色，会使当前状态栏加上透明度，否则不执行透明度
                .fitsSystemWindows(true)//使用该属性,必须指定状态栏颜色
                .statusBarColor(R.color.blue_dark)
                .statusBarDarkFont(true)//指定状态栏字体颜色为深色
                .init();
    }

    @Override
    public void onClick(View v) {
        // Both photo views share one case; the cast is valid because only iv_z and iv_f reach it.
        switch (v.getId()) {
            case R.id.iv_f:
            case R.id.iv_z:
                showPhotoDialog((ImageView) v);
                break;
            case R.id.tv_submit:
                // A server status of 1 stops any resubmission with the in_auth message. Other
                // statuses, including 2, fall through to the checks.
                if (mStatus == 1) {
                    ToastUtils.showShort(getResources().getString(R.string.in_auth));
                } else {
                    // The ID format check comes first, before the upload-state check and the
                    // field-by-field emptiness checks below.
                    if (!RegexUtils.isRealIDCard(et_shenfenzheng.getText().toString().trim())) {
                        ToastUtils.showShort("请输入正确身份证号");
                    } else {
                        // Submit is refused while an upload is running, since params would still
                        // hold the previous or empty photo path for that slot.
                        if (mPresenter.isUploading()) {
                            ToastUtils.showShort("请等待图片上传完成");
                        } else {
                            // The text fields are copied into params before the checks. A failed
                            // check leaves them there, but the next submit overwrites them anyway.
                            params.id_name = et_name.getText().toString().trim();
                            params.id_card = et_shenfenzheng.getText().toString().trim();
                            // The server expects "1" for 男 and "2" for every other spinner choice.
                            // onGetInfo selects 女 for 2 and 男 for everything else.
                            params.sex = spinner.getSelectedItem().toString().equals("男") ? "1" : "2";
                            // The checks run in order and only the first failure is toasted. For
                            // example, an empty name with no photos shows only 请输入姓名.
                            if (StringUtils.isEmpty(params.id_name)) {
                                ToastUtils.showShort("请输入姓名");
                            } else if (StringUtils.isEmpty(params.id_card)) {
                                ToastUtils.showShort("请输入身份证号");
                            } else if (StringUtils.isEmpty(et_shenfenzheng.getText().toString().replaceAll(" ", ""))) {
                                ToastUtils.showShort("请填写性别");
                            } else if (StringUtils.isEmpty(params.id_face)) {
                                ToastUtils.showShort("请上传身份证正面");
                            } else if (StringUtils.isEmpty(params.id_back)) {
                                ToastUtils.showShort("请上传身份证反面");
                            } else {
                                mPresenter.personCertify(params);
                                // The progress dialog opens right after the request is sent, and
                                // onCertifying dismisses it whatever the outcome.
                                showProgressDialog();
                            }
                        }
                    }
                }

                break;
        }
    }

    @Override
    public void onCertifying(MsgData reMsgData) {
        dismissProgressDialog();
        // For a null result the progress dialog is closed and nothing else is shown. Code 1 counts
        // as success, and any other code toasts the server's msg.
        if (reMsgData != null) {
            if (reMsgData.code == 1) {
                showSuccessSubmitDialog();
            } else {
                ToastUtils.showShort(reMsgData.msg);
            }
        }
    }

    @Override
    public void onGetInfo(CertifyDetailData certifyDetailData) {
        // Each level of the response is null-checked. If any level is missing, the form stays
        // empty, mStatus stays 0 and ll_completed keeps its layout visibility.
        if (certifyDetailData != null && certifyDetailData.getData() != null && certifyDetailData.getData().getInfo() != null) {
            ll_completed.setVisibility(certifyDetailData.getData().getInfo().getStatus() == 2 ? View.VISIBLE : View.GONE);
            mStatus = certifyDetailData.getData().getInfo().getStatus();
            // Status 0 means there is no earlier submission, so nothing is prefilled and both
            // photo paths in params stay empty.
            if (certifyDetailData.getData().getInfo().getStatus() != 0) {
                et_name.setText(certifyDetailData.getData().getInfo().getId_name());
                et_shenfenzheng.setText(certifyDetailData.getData().getInfo().getId_card());
                // Sex 2 gives 女 and spinner position 1, and any other value gives 男 and position
                // 0. For example, sex 1 shows 男 at position 0.
                et_gender.setText(certifyDetailData.getData().getInfo().getSex() == 2 ? "女" : "男");
                spinner.setSelection(certifyDetailData.getData().getInfo().getSex() == 2 ? 1 : 0);
                Glide.with(mContext).load(certifyDetailData.getData().getInfo().getId_face()).into(iv_z);
                Glide.with(mContext).load(certifyDetailData.getData().getInfo().getId_back()).into(iv_f);
                // The stored photo URLs have the host prefix and slash removed, so an unchanged
                // photo is resent as a relative path. For example, HTTP_HOST_URL + "/img/a.jpg"
                // becomes "img/a.jpg". This is also what lets a prefilled form pass the photo
                // checks without a new upload.
                params.id_face = certifyDetailData.getData().getInfo().getId_face().replace(ConstantHttp.HTTP_HOST_URL + "/", "");
                params.id_back = certifyDetailData.getData().getInfo().getId_back().replace(ConstantHttp.HTTP_HOST_URL + "/", "");
            }
        }
    }

    @Override
    public void onUpload(UploadData uploadData, ImageView v) {
        if (uploadData != null && uploadData.getData() != null) {
            // The full URL is used only for display, while the url field is what gets stored in
            // params for submission.
            Glide.with(mContext).load(uploadData.getData().getFullurl()).into(v);
            // The view id selects the slot. Views other than iv_z and iv_f are still shown the
            // image, but nothing is stored.
            switch (v.getId()) {
                case R.id.iv_z:
                    params.id_face = uploadData.getData().getUrl();
                    break;
                case R.id.iv_f:
                    params.id_back = uploadData.getData().getUrl();
                    break;
            }
        }
    }


    @Override
    public void onFail(String e) {
        // Presenter failures are shown as a toast with the message passed through unchanged.
        ToastUtils.showShort(e);
    }

    @Override
    protected int getLayoutResource() {
        // Supplies the layout that holds every view id looked up in onInit.
        return R.layout.activity_real_certification;
    }

}
