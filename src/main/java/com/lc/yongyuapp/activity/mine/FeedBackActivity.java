/*
 * Collects a feedback text, an optional contact number and pictures, then hands them to
 * FeedBackPresenter for submission. The submit button checks that the text is not blank, turns the
 * picker's LocalMedia list into UpMedia items and shows a progress dialog before calling release.
 * The picker's add button opens a dialog that starts either the camera or the gallery on the same
 * HorizontalPicSelector, so the chosen pictures are read back from it at submit time. onRelease or
 * onFail closes the progress dialog again.
 */
package com.lc.yongyuapp.activity.mine;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.utils.KeyboardUtils;
import com.base.app.common.utils.StringUtils;
import com.base.app.common.utils.ToastUtils;
import com.lc.yongyuapp.R;
import com.lc.yongyuapp.mvp.model.common.MsgData;
import com.lc.yongyuapp.mvp.presenter.FeedBackPresenter;
import com.lc.yongyuapp.mvp.presenter.UploadPresenter;
import com.lc.yongyuapp.mvp.view.FeedBackView;
import com.lc.yongyuapp.view.dialog.TakePhotoDialog;
import com.lc.yongyuapp.view.picselect.HorizontalPicSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class FeedBackActivity extends BaseRxActivity<FeedBackPresenter> implements FeedBackView {
    private TextView tv_submit;
    private EditText et_input,et_mobile;
    private HorizontalPicSelector picSelector;

    @Override
    protected void onInit(Bundle savedInstanceState) {
        ((TextView)findViewById(R.id.tv_title)).setText("问题反馈");
        findViewById(R.id.iv_back).setOnClickListener((v)->{
            finish();
        });
        et_input=findViewById(R.id.et_input);
        et_mobile=findViewById(R.id.et_mobile);
        tv_submit=findViewById(R.id.tv_submit);
        picSelector=findViewById(R.id.pic_selector);
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Blank or whitespace-only text stops here with a toast: no dialog is shown and
                // nothing is sent. The contact number is not checked, so an empty one is passed on
                // as an empty string.
                if (StringUtils.isEmpty(et_input.getText().toString().trim())){
                    ToastUtils.showShort("请填写反馈内容");
                    return;
                }
                KeyboardUtils.hideSoftInput(FeedBackActivity.this);
                List<UploadPresenter.UpMedia> upMediaList=new ArrayList<>();
                // Every picked item becomes one UpMedia with its real path, its picker path and
                // the fixed type "jpg". With no pictures the list is empty and release still runs.
                for (LocalMedia localMedia:picSelector.getPicList()){
                    upMediaList.add(new UploadPresenter.UpMedia(localMedia.getRealPath(),localMedia.getPath(),"jpg"));
                }
                // The dialog opened here stays up until onRelease or onFail dismisses it.
                showProgressDialog();
                mPresenter.release(et_input.getText().toString().trim(),et_mobile.getText().toString().trim(),upMediaList);

            }
        });
        picSelector.setListener(new HorizontalPicSelector.OnClick() {
            @Override
            public void onAddClick() {
                showPhotoDialog();
            }
        });
    }

    /**
     * Hides the keyboard first so it does not cover the dialog. Each of the three buttons
     * dismisses the dialog after starting its action on the selector.
     */
    private void showPhotoDialog() {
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

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_feed_back;
    }

    @Override
    protected FeedBackPresenter bindPresenter() {
        return new FeedBackPresenter(this, this);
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
    public void onRelease(MsgData bean) {
        // Only code 1 counts as success and closes the screen. Any other code shows the message
        // from the response and keeps the input for another try.
        if (bean.code==1){
            ToastUtils.showShort("反馈已提交");
            finish();
        }else {
            ToastUtils.showShort(bean.msg);
        }
        dismissProgressDialog();
    }

    @Override
    public void onFail(String msg) {
        dismissProgressDialog();
        ToastUtils.showShort(msg);
    }
}
