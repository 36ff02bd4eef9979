/*
 * Screen for uploading payment-proof pictures with a note. Pictures come from
 * HorizontalPicSelector2, whose add button opens a TakePhotoDialog that hands off to the
 * selector's camera or gallery. On submit the note must be non-empty. Each selected picture then
 * becomes an UpMedia, and that list goes to UpVipPresenter together with the "id" extra from the
 * launching intent and the trimmed note. On success the member-charge screen is refreshed through
 * its static listener, the server message is shown and the screen closes.
 */
package com.lc.yongyuapp.activity.mine;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.utils.KeyboardUtils;
import com.lc.yongyuapp.R;
import com.lc.yongyuapp.mvp.model.common.MsgData;
import com.lc.yongyuapp.mvp.presenter.UpVipPresenter;
import com.lc.yongyuapp.mvp.presenter.UploadPresenter;
import com.lc.yongyuapp.mvp.view.UpVipView;
import com.lc.yongyuapp.view.dialog.TakePhotoDialog;
import com.lc.yongyuapp.view.picselect.HorizontalPicSelector2;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class UploadDocumentsActivity extends BaseRxActivity<UpVipPresenter> implements UpVipView {

    private HorizontalPicSelector2 picSelector;
    private TextView tv_title,tv_submit;
    private EditText et_content;

    @Override
    protected void onInit(Bundle savedInstanceState) {
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        tv_submit = findViewById(R.id.tv_submit);
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("上传支付凭证");
        picSelector = findViewById(R.id.pic_selector);
        et_content = findViewById(R.id.et_content);
        bindEvent();


    }

    private void bindEvent() {
        picSelector.setListener(new HorizontalPicSelector2.OnClick() {
            @Override
            public void onAddClick() {
                showPhotoDialog();
            }
        });

        tv_submit.setOnClickListener(v -> {

            // Only the note is required; with no pictures selected, an empty media list is sent.
            if (et_content.getText().toString().trim().equals("")){
                Toast.makeText(mContext,"请输入您的备注",Toast.LENGTH_SHORT).show();
                return;
            }
            KeyboardUtils.hideSoftInput(this);

            List<UploadPresenter.UpMedia> mediaList = new ArrayList<>();
            for (LocalMedia item : picSelector.getPicList()) {
                // Every picture is tagged "jpg" whatever its source format, and both its real path
                // and its media path are kept.
                mediaList.add(new UploadPresenter.UpMedia(item.getRealPath(), item.getPath(), "jpg"));
            }
            Log.e("id", getIntent().getStringExtra("id"));
            showProgressDialog();
            // The launching intent must carry a string extra named "id"; it is read here at submit
            // time, not in onInit.
            mPresenter.postUpVip2(mediaList, getIntent().getStringExtra("id"),et_content.getText().toString().trim());
        });
    }

    @Override
    protected UpVipPresenter bindPresenter() {
        return new UpVipPresenter(this, this);
    }
    private void showPhotoDialog() {
        // The keyboard is hidden first so that it does not stay open over the dialog.
        KeyboardUtils.hideSoftInput(this);
        TakePhotoDialog.Builder builder = new TakePhotoDialog.Builder(mContext);
        builder.camera(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Each choice dismisses the dialog after handing the action to the selector, and
                // exit only dismisses it.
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

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_upload_documents;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarDarkFont(true, 0.2F).//  解决状态栏和布局重叠问题
                fitsSystemWindows(true)//  设置状态栏颜色，不写默认透明色
                .statusBarColor(R.color.blue_dark)//  设置状态栏字体颜色
                .statusBarDarkFont(true)//  一定要调用初始化方法
                .init();
    }

    @Override
    public void onFail(String error) {
        Toast.makeText(mContext,error,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onUpVip(MsgData data) {
        // The listener is static and may be unset, so it is checked before use.
        if (MemberChargeActivity.refreshListener != null){
            MemberChargeActivity.refreshListener.setRefresh();
        }
        Toast.makeText(mContext,data.msg,Toast.LENGTH_SHORT).show();
        finish();
    }
}
