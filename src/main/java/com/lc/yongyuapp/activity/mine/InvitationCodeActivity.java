/*
 * Loads the user's invite code and its code image from MinePresenter, shows them, and lets the
 * user copy the code or save the image. onMyInvite fills the code text and the image and keeps the
 * image URL, and both buttons check that this data has arrived before acting. Saving writes the
 * displayed bitmap as a PNG into the app's external pictures folder, then adds it to the system
 * gallery and asks the media scanner to index it. Of the MineSuccessView callbacks, only
 * onMyInvite does work here.
 */
package com.lc.yongyuapp.activity.mine;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.base.app.common.base.BaseRxActivity;
import com.bumptech.glide.Glide;
import com.lc.yongyuapp.R;
import com.lc.yongyuapp.mvp.model.common.KeFuData;
import com.lc.yongyuapp.mvp.model.common.MsgData;
import com.lc.yongyuapp.mvp.model.common.MyUserInfoData;
import com.lc.yongyuapp.mvp.model.mine.MyInviteData;
import com.lc.yongyuapp.mvp.model.mine.QrData;
import com.lc.yongyuapp.mvp.model.mine.RegisterData;
import com.lc.yongyuapp.mvp.presenter.MinePresenter;
import com.lc.yongyuapp.mvp.view.MineSuccessView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class InvitationCodeActivity extends BaseRxActivity<MinePresenter> implements MineSuccessView, View.OnClickListener {
    private TextView tv_copy,tv_image;
    private ImageView image;
    private TextView tv_name;
    private TextView tv_title;
    private String codeurl;

    @Override
    protected void onInit(Bundle savedInstanceState) {
        tv_copy = findViewById(R.id.tv_copy);
        tv_image = findViewById(R.id.tv_image);
        image = findViewById(R.id.image);
        tv_name = findViewById(R.id.tv_name);
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("我的邀请码");

        findViewById(R.id.iv_back).setOnClickListener((v)->{
            finish();
        });
        // Requested once per creation. Nothing is shown until onMyInvite runs.
        mPresenter.postMyCode();

        tv_image.setOnClickListener(this);
        tv_copy.setOnClickListener(this);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_invitation_code;
    }

    @Override
    protected MinePresenter bindPresenter() {
        return new MinePresenter(this, this);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarDarkFont(true, 0.2f)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.red)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    public void onMyInvite(MyInviteData bean) {
        // Kept so the save button can tell that the image has been requested. The text set here is
        // what the copy button reads.
        codeurl = bean.data.codeurl;
        tv_name.setText(bean.data.code);
        Glide.with(mContext).load(bean.data.codeurl).into(image);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_image:
                // codeurl stays null until the invite data has loaded, and the view has no bitmap
                // until Glide has drawn the image, so an early tap saves nothing.
                if (codeurl != null && !codeurl.equals("") && image.getDrawable() instanceof BitmapDrawable) {
                    Drawable drawable = image.getDrawable();
                    Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                    saveBitmap(mContext, bitmap);
                }
                break;
            case R.id.tv_copy:
                // An empty code text means the data has not arrived, and nothing is copied.
                if (!tv_name.getText().toString().equals("")) {
                    copy(tv_name.getText().toString());
                }
                break;
        }
    }

    private void copy(String content) {
        // 得到剪贴板管理器
        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip has no label, only the code as plain text.
        cmb.setPrimaryClip(ClipData.newPlainText(null, content));
        Toast.makeText(mContext, "复制成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFail(String msg) {

    }

    /**
     * Three steps run in order, each after the one before whether or not it failed: write the
     * file, insert it into the gallery through MediaStore, then broadcast a scan request for the
     * same path. Write errors show the exception message as a toast.
     */
    public static void saveBitmap(Context context, Bitmap bitmap) {
        // The current millisecond count followed by code.png keeps repeated saves from overwriting
        // each other.
        String imageName = System.currentTimeMillis() + "code.png";
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File file = new File(dir.getPath() + "/" + imageName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
            Log.e("写入成功！位置目录", dir.getPath() + "/" + imageName);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        //其次把文件插入到系统图库
        try {
            // insertImage reads the file just written and declares FileNotFoundException, which
            // here shows a failure toast instead of the success toast.
            MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), imageName, null);
            Toast.makeText(context, "保存成功，请您到 相册/图库 中查看", Toast.LENGTH_SHORT).show();
        } catch (FileNotFoundException e) {
            Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
        //最后通知图库更新
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(file.getPath()))));

    }

    /**
     * This and the remaining MineSuccessView callbacks are left empty. This screen only calls
     * postMyCode.
     */
    @Override
    public void onGetOtherInfo(MyUserInfoData bean) {

    }


    @Override
    public void onGetVipData(MyUserInfoData bean) {

    }

    @Override
    public void onPostQRCode(QrData bean) {

    }

    @Override
    public void onKeFu(KeFuData bean) {

    }

    @Override
    public void onTransferIntegral(MsgData bean) {

    }

    @Override
    public void onConfigStatus(RegisterData bean) {

    }
}
