/*
 * Shows the signed-in user's avatar and name, lets the user replace the avatar from the camera or
 * the gallery, and opens a certification screen. The caller's intent extras fill the screen at
 * once. mPresenter.getUserInfo then asks for fresh data, which comes back in onGetUserInfo. A new
 * avatar goes through changeAvatar to onChangeAvatar, which requests user info again so the
 * picture is redrawn. Tapping the certification row calls getCertifyInfo, and onGetInfo uses the
 * certification status and the "role2" extra to pick the next screen.
 */
package com.lc.yongyuapp.activity.mine;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.utils.StringUtils;
import com.base.app.common.utils.ToastUtils;
import com.bumptech.glide.Glide;
import com.lc.yongyuapp.R;
import com.lc.yongyuapp.activity.message.AuthFailedActivity;
import com.lc.yongyuapp.activity.message.RealCertificationActivity;
import com.lc.yongyuapp.activity.message.RealCompanyCertificationActivity;
import com.lc.yongyuapp.mvp.model.CertifyDetailData;
import com.lc.yongyuapp.mvp.model.common.MsgData;
import com.lc.yongyuapp.mvp.model.common.MyUserInfoData;
import com.lc.yongyuapp.mvp.presenter.BaseInfoPresenter;
import com.lc.yongyuapp.mvp.view.BaseInfoView;
import com.lc.yongyuapp.utils.widget.CircleImageView;
import com.lc.yongyuapp.view.dialog.TakePhotoDialog;
import com.lc.yongyuapp.view.picselect.GlideEngine;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import java.util.List;

public class BaseInfoActivity extends BaseRxActivity<BaseInfoPresenter> implements BaseInfoView {

    private RelativeLayout rl_renzheng,rl_avatar;
    private CircleImageView iv_avatar;
    private TextView tv_name;
    private LinearLayout back;
    /**
     * Set to the gallery image's real path when a photo is picked; the upload itself uses getPath.
     */
    private String picture;

    private static String fn = "reputation";

    @Override
    protected void onInit(Bundle savedInstanceState) {
        TextView title=findViewById(R.id.title);
        title.setText("基础信息");
        back=findViewById(R.id.back);
        back.setOnClickListener(v-> finish());

        rl_renzheng=findViewById(R.id.rl_renzheng);
        rl_avatar=findViewById(R.id.rl_avatar);

        iv_avatar=findViewById(R.id.iv_avator);
        // Draws the avatar URL passed in by the caller so the screen is not blank while the server
        // request runs; an empty extra shows the bundled default avatar instead.
        if(!getIntent().getStringExtra("avator2").isEmpty()){
            Glide.with(mContext).load(getIntent().getStringExtra("avator2")).into(iv_avatar);
        }else{
            Glide.with(mContext).load(R.drawable.avatar).into(iv_avatar);
        }

        tv_name=findViewById(R.id.tv_name);
        // The name comes only from the intent extra; onGetUserInfo updates just the avatar, not
        // this text.
        tv_name.setText(getIntent().getStringExtra("username2"));

        bindEvent();

        // Asks for fresh user data; the answer arrives in onGetUserInfo, which replaces the avatar
        // drawn above.
        mPresenter.getUserInfo();
    }

    @Override
    protected BaseInfoPresenter bindPresenter() {
        return new BaseInfoPresenter(this,this);
    }

    private void bindEvent(){
        rl_avatar.setOnClickListener(v->{
            showPhotoDialog();
        });
        rl_renzheng.setOnClickListener(v->{
            // Certification info is fetched on each tap, so routing in onGetInfo always uses the
            // current status.
            mPresenter.getCertifyInfo();
        });
    }

    /**
     * Builds a three-action dialog: camera, gallery and exit. Each picker crops to a 1:1 square
     * and compresses the result before it is uploaded.
     */
    private void showPhotoDialog() {
        TakePhotoDialog.Builder builder = new TakePhotoDialog.Builder(mContext);
        builder.camera(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                PictureSelector.create(BaseInfoActivity.this)
                        .openCamera(PictureMimeType.ofImage())
                        .imageEngine(GlideEngine.createGlideEngine())
                        .isEnableCrop(true)
                        .withAspectRatio(1,1)
                        .isCompress(true)
                        .minimumCompressSize(100)
                        .compressQuality(80)
                        .rotateEnabled(false)  // 是否可旋转图片
                        .showCropGrid(false)
                        .forResult(new OnResultCallbackListener<LocalMedia>() {
                            @Override
                            public void onResult(List<LocalMedia> result) {
                                // Only the first result is used; the dialog is closed only after a
                                // result, so cancelling the camera (empty onCancel) leaves it
                                // open.
                                mPresenter.changeAvatar(result.get(0).getPath());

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
                // Single selection with direct return and a maximum of one, no camera tile, GIFs
                // excluded, and Android Q transform enabled so the returned path can be read.
                PictureSelector.create(BaseInfoActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .imageEngine(GlideEngine.createGlideEngine())// 图片加载引擎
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
                        .withAspectRatio(1,1)
                        .rotateEnabled(false)  // 是否可旋转图片
                        .showCropGrid(false)
                        .isGif(false)
                        .forResult(new OnResultCallbackListener<LocalMedia>() {
                            @Override
                            public void onResult(List<LocalMedia> result) {
                                picture = result.get(0).getRealPath();
                                // As in the camera branch, the path is handed to the presenter and
                                // the dialog closes; onChangeAvatar reports the outcome.
                                mPresenter.changeAvatar(result.get(0).getPath());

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
            public void onClick(DialogInterface di, int which) {
                di.dismiss();
            }
        });
        builder.create().show();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Same status-bar setup as the other screens: dark status-bar icons on the blue_dark
        // colour, with the content fitted below the system bars.
        mImmersionBar.statusBarDarkFont(true,0.2f)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.blue_dark)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    public void onGetUserInfo(MyUserInfoData data) {
        // A server avatar loads with the default image as placeholder; an empty one shows the
        // default image directly.
        if (!StringUtils.isEmpty(data.data.info.avatar)) {
            Glide.with(mContext).load(data.data.info.avatar).placeholder(R.drawable.avatar).into(iv_avatar);
        } else {
            Glide.with(mContext).load(R.drawable.avatar).into(iv_avatar);
        }
    }

    @Override
    public void onChangeAvatar(MsgData data) {
        ToastUtils.showShort(data.msg);
        // Reloads user info so onGetUserInfo draws the avatar the server now holds.
        mPresenter.getUserInfo();
    }

    @Override
    public void onGetInfo(CertifyDetailData data) {
        // Status 3 always opens the failure screen, whatever the role. For any other status, role2
        // = 1 opens personal certification and 2 opens company certification. A missing extra
        // gives 0, so nothing opens. A null response or null data also does nothing.
        if (data != null) {
            if (data.getData() != null) {
                if (data.getData().getInfo().getStatus() == 3) {
                    Intent intent = new Intent(mContext, AuthFailedActivity.class);
                    startActivity(intent);
                } else {
                    int type = getIntent().getIntExtra("role2", 0);
                    if (type == 1) {
                        Intent intent = new Intent(mContext, RealCertificationActivity.class);
                        startActivity(intent);
                    } else if (type == 2) {
                        Intent intent = new Intent(mContext, RealCompanyCertificationActivity.class);
                        startActivity(intent);
                    }

                }
            }
        }
    }

    @Override
    public void onFail(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_base_info;
    }
}
