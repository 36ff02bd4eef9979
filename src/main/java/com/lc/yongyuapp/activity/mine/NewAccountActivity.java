/*
 * Shows the account settings screen. It fills the profile header from string extras on the
 * launching intent, wires each settings row to another screen or a confirm dialog, and handles
 * AccountPresenter results through the AccountView callbacks. Requests go out through mPresenter
 * (logout, account cancellation, version check, avatar upload) and come back in logOutSuccess,
 * onZhuxiao, onGetNewVersion and onChangeAvatar. The avatar flow shares the url field: a picker
 * callback stores the local image path and sends it for upload, and onChangeAvatar later displays
 * that same path once the reply arrives. The certification status read in onInit sets the status
 * label and also decides where a tap on that label leads.
 */
package com.lc.yongyuapp.activity.mine;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.utils.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.lc.yongyuapp.R;
import com.lc.yongyuapp.activity.login.LoginActivity;
import com.lc.yongyuapp.activity.message.AuthFailedActivity;
import com.lc.yongyuapp.activity.message.ProtocolActivity;
import com.lc.yongyuapp.activity.message.RealCertificationActivity;
import com.lc.yongyuapp.activity.message.RealCompanyCertificationActivity;
import com.lc.yongyuapp.fragment.NewMineFragment;
import com.lc.yongyuapp.mvp.model.common.ForgetPwdData;
import com.lc.yongyuapp.mvp.model.common.LoginOutData;
import com.lc.yongyuapp.mvp.model.common.MsgData;
import com.lc.yongyuapp.mvp.model.mine.AboutUsData;
import com.lc.yongyuapp.mvp.model.mine.VersionData;
import com.lc.yongyuapp.mvp.presenter.AccountPresenter;
import com.lc.yongyuapp.mvp.view.AccountView;
import com.lc.yongyuapp.utils.UserHelper;
import com.lc.yongyuapp.utils.clearCache.CacheManager;
import com.lc.yongyuapp.utils.widget.ClickableItem;
import com.lc.yongyuapp.view.dialog.AllMyDialog;
import com.lc.yongyuapp.view.dialog.TakePhotoDialog;
import com.lc.yongyuapp.view.picselect.GlideEngine;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import java.util.List;

public class NewAccountActivity extends BaseRxActivity<AccountPresenter> implements AccountView  {

    LinearLayout back;

    ClickableItem item_check_yinsi;
    ClickableItem item_check_yonghu;
    ClickableItem item_zhuxiao;
    ClickableItem item_clearcache;
    TextView item_loginout;
    ClickableItem item_aboutus;

    ClickableItem item_reason;
    ClickableItem item_check_update;
    ClickableItem item_accountsafe;
    ClickableItem item_yanzheng;

    ImageView iv, iv_a;
    TextView tv_name, tv_phone, tv_address, tv_invitecode,tv_shiming;

    /**
     * Set to the most recently initialised instance in onInit so other classes can reach this
     * screen; nothing shown here clears it.
     */
    public static NewAccountActivity instance = null;
    private TextView tv_title;
    TextView  tv_phone1;
    /**
     * Local path of the last image picked for the avatar. The picker callbacks write it before the
     * upload call, and onChangeAvatar reads it to display the new avatar.
     */
    private String url = "";
    /**
     * Certification status code from the intent extra, kept as a field so the click handler in
     * bindEvent can reuse it after onInit has set the label.
     */
    private String status = "";
    @Override
    protected void onInit(Bundle savedInstanceState) {
        instance = this;
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("账号设置");

        back = findViewById(R.id.ll_back);

        item_check_yinsi = findViewById(R.id.item_check_yinsi);
        item_check_yonghu = findViewById(R.id.item_check_yonghu);
        item_zhuxiao = findViewById(R.id.item_zhuxiao);
        item_clearcache = findViewById(R.id.item_clearcache);
        item_loginout = findViewById(R.id.item_loginout);
        item_aboutus = findViewById(R.id.item_aboutus);
        item_aboutus = findViewById(R.id.item_aboutus);
        item_check_update = findViewById(R.id.item_check_update);
        item_reason = findViewById(R.id.item_reason);
        item_yanzheng = findViewById(R.id.item_yanzheng);

        item_accountsafe = findViewById(R.id.item_accountsafe);
        tv_phone1 = findViewById(R.id.tv_phone1);

        iv = findViewById(R.id.iv);
        iv_a = findViewById(R.id.iv_a);
        tv_name = findViewById(R.id.tv_name);
        tv_phone = findViewById(R.id.tv_phone);
        tv_address = findViewById(R.id.tv_address);
        tv_invitecode = findViewById(R.id.tv_invitecode);
        tv_shiming = findViewById(R.id.tv_shiming);


        // Listeners are bound only after every view lookup above, because bindEvent uses these
        // fields directly.
        bindEvent();

        // Header text comes straight from the launching intent. The company extra is shown in
        // tv_invitecode, and a missing extra leaves its view with no text.
        tv_name.setText(getIntent().getStringExtra("username"));
        tv_phone.setText(getIntent().getStringExtra("phone"));
        tv_address.setText(getIntent().getStringExtra("address"));
        tv_invitecode.setText(getIntent().getStringExtra("company"));

        // The avatar is loaded only when a non-empty URL was passed; RoundedCorners takes its
        // radius of 20 in pixels.
        if (!getIntent().getStringExtra("avator").equals("")) {
            RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(20));
            Glide.with(this).load(getIntent().getStringExtra("avator")).apply(requestOptions).into(iv_a);
        }

        // Read once here. The chain below maps 1, 2 and 3 to their labels and maps every other
        // code, including 0, to 未认证.
        status = getIntent().getStringExtra("status");
        Log.e("uid",UserHelper.getUserId());
        Log.e("status",status);

        /** 0未提交,1待审核, 2审核通过 3审核未通过  */
        if (status.equals("1")) {
            tv_shiming.setText("待审核");
        } else if (status.equals("2")) {
            tv_shiming.setText("已认证");
        } else if (status.equals("3")) {
            tv_shiming.setText("拒绝");
        } else{
            tv_shiming.setText("未认证");
        }

    }

    private void bindEvent() {
        back.setOnClickListener(v -> finish());
        iv.setOnClickListener(v -> showPhotoDialog());
        item_accountsafe.setOnClickListener(v -> startActivity(new Intent(mContext, AccountSafeActivity.class)));

        tv_phone1.setOnClickListener(v -> startActivity(new Intent(mContext, VerifyIdentidyActivity.class)));

        item_clearcache.setOnClickListener(v -> showClearCacheDialog());

        // Logout and account cancellation share one dialog. The title passed here is also what the
        // confirm button tests to choose the request, so these strings must match the check in
        // logoutDialog.
        item_loginout.setOnClickListener(v -> logoutDialog("退出登录", "确认退出？"));
        item_zhuxiao.setOnClickListener(v -> logoutDialog("注销账号", "确认注销？"));


        // ProtocolActivity receives the extra s: 0 for the user agreement row and 1 for the
        // privacy row.
        item_check_yonghu.setOnClickListener(v -> startActivity(new Intent(mContext, ProtocolActivity.class).putExtra("s",0)) );
        item_check_yinsi.setOnClickListener(v -> startActivity(new Intent(mContext, ProtocolActivity.class).putExtra("s",1)));


        item_aboutus.setOnClickListener(v -> startActivity(new Intent(mContext, AboutUsActivity.class)));

        // Tapping the status label navigates in two cases only. Status 3 opens the rejection
        // screen, and status 0 opens the certification form that matches the role (1 personal, 2
        // company). A pending or approved status, or any other role, does nothing.
        tv_shiming.setOnClickListener(v -> {
            if (status.equals("3")) {
                startActivity(new Intent(mContext, AuthFailedActivity.class));
            }else if (status.equals("0")){
                switch (UserHelper.getRole()){
                    case "1":
                        startActivity(new Intent(mContext, RealCertificationActivity.class));//个人认证
                        break;
                    case "2":
                        startActivity(new Intent(mContext, RealCompanyCertificationActivity.class));//企业认证

                        break;
                }
            }
        });

        item_reason.setOnClickListener(v -> startActivity(new Intent(mContext, FeedBackActivity.class)));
        item_check_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reply arrives in onGetNewVersion, which passes the server's version code to
                // checkUpdate.
                mPresenter.getNewVersion();
            }
        });

        // The label starts from the flag saved by the last checkUpdate run, so it can already show
        // 有新版本 before the user checks again.
        if (UserHelper.haveUpdate()){
            item_check_update.setFunc("有新版本");
        }else {
            item_check_update.setFunc("已是最新版本");
        }

    }

    /**
     * Compares the server's version code with the installed one, then updates the dialog, the
     * saved flag and the row label. Example: server 105 against installed 104 shows the update
     * dialog and stores true; server 104 or lower stores false and shows the toast 已是最新版本.
     */
    private void checkUpdate(int version) {
        try {
            // 获取当前应用版本号
            PackageManager manager = mContext.getPackageManager();
            PackageInfo info = manager.getPackageInfo(mContext.getPackageName(), 0);

            // getLongVersionCode is used only above P (API 28); older releases read the int
            // versionCode field.
            long curveion = Build.VERSION.SDK_INT > Build.VERSION_CODES.P ?
                    info.getLongVersionCode() : info.versionCode;

            if (version > curveion) {
                // 更新app
                updateDialog(version);
                UserHelper.haveUpdate(true);
                item_check_update.setFunc("有新版本");
            } else {
                UserHelper.haveUpdate(false);
                ToastUtils.showShort("已是最新版本");
                item_check_update.setFunc("已是最新版本");
            }
        } catch (Exception e) {
            // Reached when the package lookup throws; in that case the saved flag and the row
            // label keep their previous values.
            ToastUtils.showShort("检查更新失败，请重试");
            e.printStackTrace();
        }
    }

    @Override
    protected AccountPresenter bindPresenter() {
        return new AccountPresenter(this, this);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_account_new;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();

        // Sets dark status bar icons on a blue_dark bar and keeps the layout clear of system
        // windows; init() applies these settings.
        mImmersionBar.statusBarDarkFont(true, 0.2f)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.blue_dark)
                .statusBarDarkFont(true)
                .init();
    }




    /**
     * 登出弹窗
     */
    private void logoutDialog(String title, String content) {
        // Confirm branches on the title text. Exactly 退出登录 posts logout, and any other title posts
        // account cancellation; the results come back in logOutSuccess or onZhuxiao.
        AllMyDialog.Builder builder = new AllMyDialog.Builder(mContext);
        builder.setIcon(R.mipmap.ic_out);
        builder.setTitle(title);
        builder.setContent(content);
        builder.setLeftButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setRightButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (title.equals("退出登录")) {
                    mPresenter.postLoginOut();
                }else{
                        mPresenter.postZhuxiao();
                }
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * 清除缓存弹窗
     */
    private void showClearCacheDialog() {
        AllMyDialog.Builder builder = new AllMyDialog.Builder(mContext);
        builder.setIcon(R.mipmap.ic_clearcache);
        builder.setTitle("清除缓存");
        builder.setContent("确认清除缓存？");
        builder.setLeftButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setRightButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cache removal is left to CacheManager; the toast and dismiss follow the call
                // directly.
                CacheManager.clearAllCache(mContext);
                ToastUtils.showShort("清理完成");
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * 关联微信提示
     */
    private void showWechatDialog() {
        AllMyDialog.Builder builder = new AllMyDialog.Builder(mContext);
        builder.setIcon(R.mipmap.ic_wechatconnect);
        builder.setTitle("关联微信");
        builder.setContent("即将打开微信");
        builder.setLeftButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setRightButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ToastUtils.showShort("确认关联微信");
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * 更新app提示
     */
    private void updateDialog(int newVersion) {
        AllMyDialog.Builder builder = new AllMyDialog.Builder(mContext);
        builder.setTitle("检查更新");
        builder.setContent("发现应用有新版本，是否更新？");
        builder.setLeftButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setRightButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Confirm hands the download address to whichever app handles ACTION_VIEW for it;
                // this listener does not dismiss the dialog.
                Uri uri = Uri.parse("https://www.appsite.example/uploads/app/app.apk");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
        builder.create().show();
    }

    @Override
    public void onFail(String err) {

    }

    @Override
    public void logOutSuccess(LoginOutData loginOutData) {
        // Local user data is cleared before LoginActivity starts. NEW_TASK together with
        // CLEAR_TASK removes every activity in the task, so Back cannot return to this screen.
        UserHelper.clearData();
        startActivity(new Intent(mContext, LoginActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    @Override
    public void onGetNewVersion(VersionData data) {
        // The server sends the version code as a string in info; it is parsed to an int for
        // checkUpdate.
        checkUpdate(Integer.parseInt(data.getData().getInfo()));
    }

    @Override
    public void onZhuxiao(MsgData msgData) {
        // Same exit path as logout: user data is cleared and the task is reset to LoginActivity.
        UserHelper.clearData();
        startActivity(new Intent(mContext, LoginActivity.class). setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    @Override
    public void onChangeAvatar(MsgData msgData) {
        // The avatar shown is the local path stored in url by the picker, not a server address.
        // The mine fragment is refreshed only if it has registered its static listener.
        ToastUtils.showShort(msgData.msg);
        RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(20));
        Glide.with(this).load(url).apply(requestOptions).into(iv_a);
        if (NewMineFragment.refreshListener != null){
            NewMineFragment.refreshListener.setRefresh();
        }
    }

    private void showPhotoDialog() {
        TakePhotoDialog.Builder builder = new TakePhotoDialog.Builder(mContext);
        builder.camera(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Camera capture, cropped to a square and compressed at quality 80 when the image
                // exceeds 100 KB; rotation and the crop grid are turned off.
                PictureSelector.create(NewAccountActivity.this)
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
                                // Only the first result is used. Storing the path before the
                                // upload call lets onChangeAvatar display it once the reply
                                // arrives.
                                url = result.get(0).getPath();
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
                // Gallery pick of a single still image (no GIF, no in-gallery camera) that returns
                // as soon as it is tapped, with the same square crop and compression as the camera
                // path; isAndroidQTransform asks the picker for a path the app can read on Android
                // Q and later.
                PictureSelector.create(NewAccountActivity.this)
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
                        .withAspectRatio(1,1)
                        .rotateEnabled(false)
                        .showCropGrid(false)
                        .isGif(false)
                        .forResult(new OnResultCallbackListener<LocalMedia>() {
                            @Override
                            public void onResult(List<LocalMedia> result) {
                                // Same handling as the camera result: url is set first, then the
                                // upload starts.
                                url = result.get(0).getPath();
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
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    @Override
    public void getAboutUs(AboutUsData aboutUsData) {

    }

    @Override
    public void changePwd(ForgetPwdData forgetPwdData) {

    }

}
