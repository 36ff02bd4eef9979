/*
 * Lets a company user submit real-name certification: qualification pictures, a business license
 * image, a permit image with its number, a credit code, an address, and the person's name, ID
 * number, gender and ID card photos. On start it asks the presenter for any existing record, which
 * onGetInfo uses to fill the form and remember its status. Each of the four single-image views
 * opens a crop picker, and the presenter uploads the chosen file. onUpload then stores the
 * returned URL in the shared CertifyBody, in the field that matches the tapped view. Submitting
 * copies the text fields into that same body, validates everything in a fixed order and passes the
 * body plus the qualification pictures to companyCertify, whose reply arrives in onCertifying or
 * onFail.
 */
package com.lc.yongyuapp.activity.message;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.utils.KeyboardUtils;
import com.base.app.common.utils.SoftHideKeyBoardUtil;
import com.base.app.common.utils.StringUtils;
import com.base.app.common.utils.ToastUtils;
import com.bumptech.glide.Glide;
import com.lc.yongyuapp.R;
import com.lc.yongyuapp.activity.mine.MyShopActivity;
import com.lc.yongyuapp.constant.ConstantHttp;
import com.lc.yongyuapp.mvp.model.CertifyDetailData;
import com.lc.yongyuapp.mvp.model.common.MsgData;
import com.lc.yongyuapp.mvp.model.common.UploadData;
import com.lc.yongyuapp.mvp.presenter.RealCPresenter;
import com.lc.yongyuapp.mvp.presenter.UploadPresenter;
import com.lc.yongyuapp.mvp.view.RealCView;
import com.lc.yongyuapp.utils.RegexUtils;
import com.lc.yongyuapp.utils.UserHelper;
import com.lc.yongyuapp.view.dialog.SubmitSuccessDialog;
import com.lc.yongyuapp.view.dialog.TakePhotoDialog;
import com.lc.yongyuapp.view.picselect.GlideEngine;
import com.lc.yongyuapp.view.picselect.HorizontalPicSelector;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import java.util.ArrayList;
import java.util.List;

//企业资质
public class RealCompanyCertificationActivity extends BaseRxActivity<RealCPresenter> implements RealCView, View.OnClickListener {

    /**
     * Read-only label filled from UserHelper's company name; its text is never copied into the
     * request body.
     */
    private TextView tv_jigou_name;
    private EditText et_name;
    private EditText et_gender;
    private EditText et_tongyi_code, et_address, et_license_code, et_shenfenzheng;
    private TextView tv_submit;
    private HorizontalPicSelector picSelector;
    /**
     * Request body shared by the whole screen: image fields are set as uploads finish (onUpload)
     * or from a loaded record (onGetInfo), while text fields are copied in only when submit is
     * tapped.
     */
    private RealCPresenter.CertifyBody params = new RealCPresenter.CertifyBody();
    private List<LocalMedia> picList = new ArrayList<>();


    private ImageView iv_z, iv_f, iv_license1, iv_license2;
    private ConstraintLayout ll_completed;
    private TextView tv_go_shop;

    /**
     * Status of the loaded record; it stays 0 until onGetInfo reports one. Value 1 blocks
     * submitting, value 2 shows the completed panel, and any non-zero value prefills the form.
     */
    private int mStatus = 0;


    /**
     * Every view is looked up before bindEvent runs, because bindEvent attaches listeners to them.
     */
    @Override
    protected void onInit(Bundle savedInstanceState) {
        SoftHideKeyBoardUtil.assistActivity(this);
        findViewById(R.id.ivTitleBack).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tvTitleName)).setText("企业实名认证");

        tv_jigou_name = findViewById(R.id.tv_jigou_name);
        et_name = findViewById(R.id.et_name);
        et_shenfenzheng = findViewById(R.id.et_shenfenzheng);
        et_gender = findViewById(R.id.et_gender);
        et_address = findViewById(R.id.et_address);
        et_tongyi_code = findViewById(R.id.et_tongyi_code);
        et_license_code = findViewById(R.id.et_license_code);

        tv_submit = findViewById(R.id.tv_submit);
        picSelector = findViewById(R.id.pic_selector);
        iv_z = findViewById(R.id.iv_z);
        iv_f = findViewById(R.id.iv_f);
        iv_license1 = findViewById(R.id.iv_license1);
        iv_license2 = findViewById(R.id.iv_license2);
        ll_completed = findViewById(R.id.ll_completed);
        tv_go_shop = findViewById(R.id.tv_go_shop);


        tv_jigou_name.setText(UserHelper.getCompanyName());


        // The existing record is requested once per creation; its reply lands in onGetInfo, whose
        // setText calls overwrite anything the user typed in the meantime.
        bindEvent();
        mPresenter.getCertifyInfo();
    }

    /**
     * The activity is passed twice, so the presenter gets both a context and the RealCView whose
     * callbacks it calls.
     */
    @Override
    protected RealCPresenter bindPresenter() {
        return new RealCPresenter(this, this);
    }

    /**
     * The four single-image views, submit and the shop link all share onClick, which tells them
     * apart by id; the multi-image strip reports its add button through its own listener instead.
     */
    private void bindEvent() {
        tv_submit.setOnClickListener(this);

        iv_z.setOnClickListener(this);
        iv_f.setOnClickListener(this);
        iv_license1.setOnClickListener(this);
        iv_license2.setOnClickListener(this);
        tv_go_shop.setOnClickListener(this);

        picSelector.setListener(new HorizontalPicSelector.OnClick() {
            @Override
            public void onAddClick() {
                showMultiPhotoDialog();
            }
        });
    }

    /**
     * Picker for the qualification strip: camera and gallery are delegated to the strip itself, so
     * picked images collect in its list, which submit reads through getPicList, rather than going
     * through uploadByView.
     */
    private void showMultiPhotoDialog() {
        KeyboardUtils.hideSoftInput(this);
        TakePhotoDialog.Builder builder = new TakePhotoDialog.Builder(mContext);
        builder.camera(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                picSelector.openCamera();
                dialog.dismiss();
            }
        });
        builder.choosePhotos(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                picSelector.openGallery();
                dialog.dismiss();
            }
        });
        builder.exit(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Picker for one of the four single images. The tapped view v is carried into uploadByView so
     * that onUpload later knows which body field the returned URL belongs to and where to show it.
     */
    private void showPhotoDialog(ImageView v) {
        KeyboardUtils.hideSoftInput(this);
        TakePhotoDialog.Builder builder = new TakePhotoDialog.Builder(mContext);
        builder.camera(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The camera path crops to an 11:8 frame with rotation and the grid turned off but
                // does not compress, so the upload path is either the crop or the raw photo.
                PictureSelector.create(RealCompanyCertificationActivity.this)
                        .openCamera(PictureMimeType.ofImage())
                        .imageEngine(GlideEngine.createGlideEngine())
                        .isEnableCrop(true)
                        .withAspectRatio(11, 8)
                        .rotateEnabled(false)
                        .showCropGrid(false)
                        .forResult(new OnResultCallbackListener<LocalMedia>() {
                            @Override
                            public void onResult(List<LocalMedia> result) {
                                // Only one image is taken, so the first result is used, as cropped.
                                // Cancelling leaves the chooser dialog open.
                                mPresenter.uploadByView(result.get(0).isCut() ? result.get(0).getCutPath() : result.get(0).getPath(), v);
                                dialog.dismiss();
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
            }
        });
        builder.choosePhotos(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The gallery path allows exactly one image, returns as soon as it is picked,
                // hides the camera tile and excludes GIFs. It compresses at quality 80 with 100 as
                // the minimum size to compress and applies the same 11:8 crop as the camera path.
                PictureSelector.create(RealCompanyCertificationActivity.this)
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
                            public void onResult(List<LocalMedia> result) {
                                // Compression works on the cropped file, so the compressed one
                                // is the final picture.
                                mPresenter.uploadByView(result.get(0).isCompressed() ? result.get(0).getCompressPath()
                                        : result.get(0).isCut() ? result.get(0).getCutPath() : result.get(0).getPath(), v);
                                dialog.dismiss();
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
            }
        });
        // Cancelling only closes the dialog; no body field changes.
        builder.exit(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Shown only after an accepted submit; closing it also finishes this activity.
     */
    private void showSuccessSubmitDialog() {
        SubmitSuccessDialog.Builder builder = new SubmitSuccessDialog.Builder(mContext);
        builder.setCloseDialog(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });
        builder.create().show();
    }

    /**
     * The status bar gets a dark-blue background with dark icons, and fitsSystemWindows keeps the
     * layout below it.
     */
    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarDarkFont(true, 0.2f)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.blue_dark)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_real_company_certification;
    }

    /**
     * Click handler for the image views, submit and the shop link, chosen by view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_f:
            case R.id.iv_z:
            case R.id.iv_license1:
            case R.id.iv_license2:
                showPhotoDialog((ImageView) v);
                break;


            case R.id.tv_submit:
                // A record in status 1 cannot be submitted again; the status loaded in onGetInfo
                // decides this, not anything typed.
                if (mStatus == 1) {
                    ToastUtils.showShort(getResources().getString(R.string.in_auth));
                    return;
                }
                // Image URLs reach the body only when onUpload runs, so submitting during an
                // upload could send an empty or outdated image field.
                if (mPresenter.isUploading()) {
                    ToastUtils.showShort("请等待图片上传完成");
                    return;
                }
                // This local list shadows the field of the same name: from here on, this.params is
                // the request body and params is the list of qualification pictures, each wrapped
                // with its real path, path and a fixed "jpg" type.
                List<UploadPresenter.UpMedia> params = new ArrayList<>();
                for (LocalMedia localMedia : picSelector.getPicList()) {
                    params.add(new UploadPresenter.UpMedia(localMedia.getRealPath(), localMedia.getPath(), "jpg"));
                }
                this.params.credit_code = et_tongyi_code.getText().toString().trim();
                this.params.licence_num = et_license_code.getText().toString().trim();
                this.params.address = et_address.getText().toString().trim();
                this.params.id_name = et_name.getText().toString().trim();
                this.params.id_card = et_shenfenzheng.getText().toString().trim();

                // Gender is matched after removing spaces: " 女 " gives "2", while "男" or any other
                // text gives "1". An empty field is rejected further down.
                this.params.sex = "女".equals(et_gender.getText().toString().replaceAll(" ", "")) ? "2" : "1";

                // Checks run in a fixed order and stop at the first failure with a toast:
                // pictures, credit code, address, license image, permit number, permit image, then
                // the person's details. Some use break and others return; both end the handler,
                // since nothing follows the switch.
                if (params.size() == 0) {
                    ToastUtils.showShort("请上传资质材料");
                    return;
                }
                if (StringUtils.isEmpty(this.params.credit_code)) {
                    ToastUtils.showShort("请输入统一社会信用代码");
                    return;
                }

                if (StringUtils.isEmpty(this.params.address)) {
                    ToastUtils.showShort("请输入企业注册地址");
                    return;
                }
                // Both images are checked through the body, so they pass when either an upload
                // finished or a loaded record supplied them.
                if (StringUtils.isEmpty(this.params.business_license)) {
                    ToastUtils.showShort("请上传营业执照");
                    return;
                }
                if (StringUtils.isEmpty(this.params.licence_num)) {
                    ToastUtils.showShort("请输入许可证号");
                    return;
                }
                if (StringUtils.isEmpty(this.params.licence)) {
                    ToastUtils.showShort("请上传许可证");
                    return;
                }


                if (StringUtils.isEmpty(this.params.id_name)) {
                    ToastUtils.showShort("请输入姓名");
                    break;
                }

                if (StringUtils.isEmpty(this.params.id_card)) {
                    ToastUtils.showShort("请输入身份证号");
                    break;
                }

                if (StringUtils.isEmpty(et_gender.getText().toString().replaceAll(" ", ""))) {
                    ToastUtils.showShort("请填写性别");
                    break;
                }


                // The ID number's format is checked only after name, ID number and gender are
                // known to be non-empty.
                if (!RegexUtils.isRealIDCard(et_shenfenzheng.getText().toString().trim())) {
                    ToastUtils.showShort("请输入正确身份证号");
                    return;
                }

                if (StringUtils.isEmpty(this.params.id_face)) {
                    ToastUtils.showShort("请上传身份证正面");
                    break;
                }

                if (StringUtils.isEmpty(this.params.id_back)) {
                    ToastUtils.showShort("请上传身份证反面");
                    break;
                }

                // The progress dialog shown here is dismissed again in onCertifying or onFail.
                mPresenter.companyCertify(params, this.params);
                showProgressDialog();
                break;
            // Opens the shop screen on top of this one without finishing it.
            case R.id.tv_go_shop:
                Intent intent = new Intent(mContext, MyShopActivity.class);
                startActivity(intent);
                break;

        }
    }

    /**
     * Reply to companyCertify. Code 1 opens the success dialog; any other code shows the server
     * message and leaves the form open for correction. A null reply only hides the progress
     * dialog.
     */
    @Override
    public void onCertifying(MsgData data) {
        dismissProgressDialog();
        if (data == null) return;
        if (data.code == 1) {
            showSuccessSubmitDialog();
        } else {
            ToastUtils.showShort(data.msg);
        }
    }

    /**
     * Fills the form from an existing record; nothing happens unless the reply, its data and its
     * info are all present.
     */
    @Override
    public void onGetInfo(CertifyDetailData data) {
        if (data == null) return;
        if (data.getData() == null || data.getData().getInfo() == null) return;
        // The completed panel is visible only for status 2 and hidden for every other status.
        ll_completed.setVisibility(data.getData().getInfo().getStatus() == 2 ? View.VISIBLE : View.GONE);
        mStatus = data.getData().getInfo().getStatus();
        // Status 0 leaves the form as it is; any other status loads all images and text back in.
        if (data.getData().getInfo().getStatus() != 0) {
            Glide.with(mContext).load(data.getData().getInfo().getBusiness_license()).into(iv_license1);
            Glide.with(mContext).load(data.getData().getInfo().getLicence()).into(iv_license2);
            // URLs are stored without the host prefix and its slash, so HTTP_HOST_URL + "/a.jpg"
            // becomes "a.jpg", while Glide above still shows the full URL.
            params.business_license = data.getData().getInfo().getBusiness_license().replace(ConstantHttp.HTTP_HOST_URL + "/", "");
            params.licence = data.getData().getInfo().getLicence().replace(ConstantHttp.HTTP_HOST_URL + "/", "");
            et_tongyi_code.setText(data.getData().getInfo().getCredit_code());
            et_address.setText(data.getData().getInfo().getAddress());
            et_license_code.setText(data.getData().getInfo().getLicence_num());
            et_name.setText(data.getData().getInfo().getId_name());
            et_shenfenzheng.setText(data.getData().getInfo().getId_card());
            // Sex 2 shows 女 and any other value shows 男, the reverse of the mapping that submit
            // uses.
            et_gender.setText(data.getData().getInfo().getSex() == 2?"女":"男");
            Glide.with(mContext).load(data.getData().getInfo().getId_face()).into(iv_z);
            Glide.with(mContext).load(data.getData().getInfo().getId_back()).into(iv_f);
            params.id_face = data.getData().getInfo().getId_face().replace(ConstantHttp.HTTP_HOST_URL + "/", "");
            params.id_back = data.getData().getInfo().getId_back().replace(ConstantHttp.HTTP_HOST_URL + "/", "");
            // Qualification images go to the strip as URLs, and submit later reads them back
            // through getPicList.
            List<String> list = new ArrayList<>();
            for (CertifyDetailData.DataBean.InfoBean.AptitudeData aptitudeData : data.getData().getInfo().getAptitude_data()) {
                list.add(aptitudeData.getImg());
            }
            picSelector.setData(list);
        }
    }

    /**
     * Result of uploadByView for one tapped view: the full URL is displayed, while the short URL
     * goes into the body field chosen by the view's id. A null reply changes nothing, and a view
     * with any other id only has its picture updated.
     */
    @Override
    public void onUpload(UploadData data, ImageView v) {
        if (data == null || data.getData() == null) return;
        Glide.with(mContext).load(data.getData().getFullurl()).into(v);
        switch (v.getId()) {
            case R.id.iv_z:
                params.id_face = data.getData().getUrl();
                break;
            case R.id.iv_f:
                params.id_back = data.getData().getUrl();
                break;
            case R.id.iv_license1:
                params.business_license = data.getData().getUrl();
                break;
            case R.id.iv_license2:
                params.licence = data.getData().getUrl();
                break;
        }

    }

    /**
     * Failure callback for presenter requests: it hides the progress dialog shown at submit so the
     * form can be used again, then shows the error text.
     */
    @Override
    public void onFail(String err) {
        dismissProgressDialog();
        ToastUtils.showShort(err);
    }
}
