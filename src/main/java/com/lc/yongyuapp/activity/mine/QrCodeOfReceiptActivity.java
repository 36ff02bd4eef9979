/*
 * Lets the user replace their payment-receipt QR code image. It shows the current code passed in
 * the pay_ercode extra, previews a newly shot or picked image, and on submit sends the local path
 * through WithdrawPresenter.changeAvatar. The url field links these steps: the picker callbacks
 * fill it, the submit handler refuses to send while it is empty, and a successful reply in
 * onChangeAvatar asks WithdrawActivity to refresh before this screen closes.
 */
package com.lc.yongyuapp.activity.mine;

import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.utils.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.lc.yongyuapp.R;
import com.lc.yongyuapp.mvp.model.common.MsgData;
import com.lc.yongyuapp.mvp.model.mine.WithdrawData;
import com.lc.yongyuapp.mvp.presenter.WithdrawPresenter;
import com.lc.yongyuapp.mvp.view.WithdrawView;
import com.lc.yongyuapp.view.dialog.TakePhotoDialog;
import com.lc.yongyuapp.view.picselect.GlideEngine;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import java.util.List;

public class QrCodeOfReceiptActivity extends BaseRxActivity<WithdrawPresenter> implements WithdrawView {

    private TextView tv_title;

    private LinearLayout ll;
    private RelativeLayout rl;
    private TextView tv_modify;
    private ImageView image;
    private ImageView iv_ewm;
    private TextView tv_submit;
    private String picture;

    /**
     * Rounded-corner transform with a 20 pixel radius, built in onInit before any load and shared
     * by the initial load and both picker previews.
     */
    RequestOptions options ;
    /**
     * Local path of the newly chosen image. It stays empty until a pick succeeds, and the submit
     * check relies on that.
     */
    private String url = "";
    private RelativeLayout rl_paizhap;


    @Override
    protected int getLayoutResource() {
        return R.layout.activity_qr_code_receipt;
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        // Built first because the image load from the intent, just below, already needs it.
        options = RequestOptions.bitmapTransform(new RoundedCorners(20));

        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("收款二维码");

        rl_paizhap = findViewById(R.id.rl_paizhap);

        findViewById(R.id.ll_back).setOnClickListener(v -> finish());
        ll = findViewById(R.id.ll);
        rl = findViewById(R.id.rl);
        tv_modify = findViewById(R.id.tv_modify);
        image = findViewById(R.id.image);
        iv_ewm = findViewById(R.id.iv_ewm);
        tv_submit = findViewById(R.id.tv_submit);

        // Only a non-empty pay_ercode extra is loaded; otherwise iv_ewm keeps whatever the layout
        // gives it.
        if (!getIntent().getStringExtra("pay_ercode").isEmpty()) {
            Glide.with(mContext).load(getIntent().getStringExtra("pay_ercode")).apply(options).into(iv_ewm);
        }

        bindEvent();
    }

    private void bindEvent() {
        // Both the container and the modify link open the same camera/gallery dialog.
        ll.setOnClickListener(v -> showPhotoDialog());
        tv_modify.setOnClickListener(v -> showPhotoDialog());

        // 提交
        tv_submit.setOnClickListener(v -> {
            // Submitting is blocked until an image has been picked on this screen, so an unchanged
            // code is never sent again.
            if (url.equals("")) {
                Toast.makeText(mContext, "请上传新的二维码", Toast.LENGTH_SHORT).show();
            } else {
                // Uploads the image through the presenter method named changeAvatar; the reply
                // arrives in onChangeAvatar or onFail.
                mPresenter.changeAvatar(url);
            }

        });
    }

    @Override
    protected WithdrawPresenter bindPresenter() {
        return new WithdrawPresenter(this, this);
    }

    private void showPhotoDialog() {
        TakePhotoDialog.Builder builder = new TakePhotoDialog.Builder(mContext);
        builder.camera(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                PictureSelector.create(QrCodeOfReceiptActivity.this)
                        .openCamera(PictureMimeType.ofImage())
                        .imageEngine(GlideEngine.createGlideEngine())
                        .isEnableCrop(true)// Whether to open the cropping function
                        .withAspectRatio(1,1)
                        .isCompress(true)// Whether to open compress
                        .minimumCompressSize(100)
                        .compressQuality(80)//质量压缩
                        .rotateEnabled(false)
                        .showCropGrid(false)
                        .forResult(new OnResultCallbackListener<LocalMedia>() {
                            @Override
                            public void onResult(List<LocalMedia> result) {
                                // The preview is shown at once from the local file, before any
                                // upload. url is set here so that submit can send it.
                                Glide.with(QrCodeOfReceiptActivity.this).load(result.get(0).getPath()).apply(options).into(iv_ewm);
                                url = result.get(0).getPath();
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
                // Gallery path: one still image, square crop, and compression above 100 KB at
                // quality 80, matching the camera path.
                PictureSelector.create(QrCodeOfReceiptActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .imageEngine(GlideEngine.createGlideEngine())
                        .isWeChatStyle(true)
                        .selectionMode(PictureConfig.SINGLE)
                        .isSingleDirectReturn(true)
                        .isCamera(false)
                        .maxSelectNum(1)
                        .isAndroidQTransform(true)
                        .isCompress(true)
                        .minimumCompressSize(100)
                        .compressQuality(80)
                        .isEnableCrop(true)
                        .rotateEnabled(false)
                        .showCropGrid(false)
                        .isGif(false)
                        .withAspectRatio(1,1)
                        .forResult(new OnResultCallbackListener<LocalMedia>() {
                            @Override
                            public void onResult(List<LocalMedia> result) {
                                Glide.with(QrCodeOfReceiptActivity.this).load(result.get(0).getPath()).apply(options).into(iv_ewm);
                                url = result.get(0).getPath();

                                dialog.dismiss();
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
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
    public void onFail(String err) {
        // Errors from the presenter are shown as a toast, and the screen stays open so the user
        // can submit again.
        Toast.makeText(mContext, err, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onWithdraw(WithdrawData withdrawData) {

    }

    @Override
    public void onPostWithdraw(MsgData withdrawData) {

    }

    @Override
    public void onChangeAvatar(MsgData msgData) {
        // If WithdrawActivity has set its static listener, it is told to reload before this screen
        // shows the reply message and closes.
        if (WithdrawActivity.refreshListener != null){
            WithdrawActivity.refreshListener.setRefresh();
        }
        ToastUtils.showShort(msgData.msg);
        finish();
    }
}
