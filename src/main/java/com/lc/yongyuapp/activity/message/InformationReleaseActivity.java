/*
 * Lets the user publish a case, or edit an existing one, with a title, a description, pictures and
 * at most one video. When the "ID" extra is present, onInit asks ReleasePresenter for the existing
 * record, and onGetDetail fills the form and sets mStatus. Submitting is refused while mStatus is
 * 1. release checks the title and description, builds a ReleaseBody and an upload list, and passes
 * them to the presenter with the same ID. The presenter answers through onRelease, onEdit or
 * onFail, and each of these closes the progress dialog.
 */
package com.lc.yongyuapp.activity.message;

import android.app.Activity;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.utils.KeyboardUtils;
import com.base.app.common.utils.SoftHideKeyBoardUtil;
import com.base.app.common.utils.StringUtils;
import com.base.app.common.utils.ToastUtils;
import com.bumptech.glide.Glide;
import com.lc.yongyuapp.R;
import com.lc.yongyuapp.mvp.model.BaseResponse;
import com.lc.yongyuapp.mvp.model.common.MsgData;
import com.lc.yongyuapp.mvp.model.index.NewsDetailData;
import com.lc.yongyuapp.mvp.presenter.ReleasePresenter;
import com.lc.yongyuapp.mvp.presenter.UploadPresenter;
import com.lc.yongyuapp.mvp.view.ReleaseView;
import com.lc.yongyuapp.utils.UserHelper;
import com.lc.yongyuapp.view.dialog.PostSuccessedDialog;
import com.lc.yongyuapp.view.dialog.TakePhotoDialog;
import com.lc.yongyuapp.view.picselect.GlideEngine;
import com.lc.yongyuapp.view.picselect.HorizontalPicSelector;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import java.util.ArrayList;
import java.util.List;

public class InformationReleaseActivity extends BaseRxActivity<ReleasePresenter> implements ReleaseView, View.OnTouchListener {
    private EditText et_input_titile, et_input;
    private ImageView iv_post_video, iv_del_video;
    private static final int REQUEST_CODE_PERMISSIONS = 1000;
    private static final int REQUEST_CODE_ALBUM = 1001;
    private static final int REQUEST_CODE_CAMERA = 1002;
    private Uri photoUri;
    private HorizontalPicSelector picSelector;
    private int type = 1;
    /**
     * 审核状态，1 为审核中
     */
    private int mStatus = 0;

    @Override
    protected void onInit(Bundle savedInstanceState) {
        SoftHideKeyBoardUtil.assistActivity(this);
        ((TextView) findViewById(R.id.title_title)).setText("信息发布");
        tv_submit = findViewById(R.id.tv_submit);
        findViewById(R.id.title_back).setOnClickListener(v -> finish());
        et_input_titile = findViewById(R.id.et_input_titile);
        et_input = findViewById(R.id.et_input);
        iv_post_video = findViewById(R.id.iv_post_video);
        iv_del_video = findViewById(R.id.iv_del_video);
        picSelector = findViewById(R.id.pic_selector);
        // bindEvent uses tv_submit, picSelector and both video views, so it has to run after all
        // of them are bound.
        bindEvent();
        String id = getIntent().getStringExtra("ID");
        //说明是编辑
        if (!StringUtils.isEmpty(id)){
            mPresenter.getDetail(id);
        }
    }

    @Override
    protected ReleasePresenter bindPresenter() {
        return new ReleasePresenter(this, this);
    }

    private void bindEvent() {
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Status 1 is the reviewing state named in the field comment. While it holds, a
                // tap only shows a toast and nothing is sent.
                if (mStatus == 1) {
                    ToastUtils.showShort(getResources().getString(R.string.in_auth));
                    return;
                }
                release();
            }
        });

        picSelector.setListener(new HorizontalPicSelector.OnClick() {
            @Override
            public void onAddClick() {
                showPhotoDialog();
            }
        });
        iv_post_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KeyboardUtils.hideSoftInput(InformationReleaseActivity.this);
                //没有视频时选择视频，否则播放
                if (videoMedia == null) {
                    // The gallery allows one video of at most 15 seconds, applies the same limit
                    // to recording, and shows three items per row.
                    PictureSelector.create((Activity) mContext)
                            .openGallery(PictureMimeType.ofVideo())
                            .imageEngine(GlideEngine.createGlideEngine())
                            .maxSelectNum(1)
                            .isAndroidQTransform(true)
                            .imageSpanCount(3)
                            .videoMaxSecond(15)
                            .recordVideoSecond(15)
                            .forResult(new OnResultCallbackListener<LocalMedia>() {
                                @Override
                                public void onResult(List<LocalMedia> result) {
                                    // Only one item can be selected, so the first entry of the
                                    // result is the chosen video.
                                    videoMedia = result.get(0);
                                    Glide.with(mContext).load(videoMedia.getPath()).into(iv_post_video);
                                    iv_del_video.setVisibility(View.VISIBLE);
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                    return;
                }
                PictureSelector.create(InformationReleaseActivity.this).externalPictureVideo(videoMedia.getPath());
            }
        });
        iv_del_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing videoMedia means the next release sends no video and the next tap on
                // the cover opens the gallery again.
                videoMedia = null;
                iv_del_video.setVisibility(View.GONE);
                iv_post_video.setImageResource(R.mipmap.ic_send_video);
            }
        });
        // The touch listener lets the description box scroll inside the page; see onTouch.
        et_input.setOnTouchListener(this);
    }

    /**
     * 上传方式
     */
    private void showPhotoDialog() {
        KeyboardUtils.hideSoftInput(this);
        // The dialog offers camera, gallery and cancel. Each choice dismisses it, and the first
        // two hand off to picSelector, which holds the chosen pictures that release reads later.
        TakePhotoDialog.Builder mBuilder = new TakePhotoDialog.Builder(mContext);
        mBuilder.camera(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                picSelector.openCamera();
                dialog.dismiss();
            }
        });
        mBuilder.choosePhotos(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                picSelector.openGallery();
                dialog.dismiss();
            }
        });
        mBuilder.exit(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        TakePhotoDialog mDialog = mBuilder.create();
        mDialog.show();
    }

    /**
     * Holds the post's one video. It is set by the gallery result or by onGetDetail, cleared by
     * the delete button, and null when there is none.
     */
    private LocalMedia videoMedia;

    private void release() {
        KeyboardUtils.hideSoftInput(this);
        // Each selected picture becomes an UpMedia tagged "jpg" that carries both its real path
        // and its selector path.
        List<UploadPresenter.UpMedia> list = new ArrayList<>();
        for (LocalMedia localMedia : picSelector.getPicList()) {
            list.add(new UploadPresenter.UpMedia(localMedia.getRealPath(), localMedia.getPath(), "jpg"));
        }
        ReleasePresenter.ReleaseBody body = new ReleasePresenter.ReleaseBody();
        body.uid = UserHelper.getUserId();
        body.title = et_input_titile.getText().toString();

        body.intro = et_input.getText().toString();

        // The title is checked before the description, so if both are empty only the title prompt
        // shows. Nothing is sent until both are filled.
        if (StringUtils.isEmpty(body.title)){
            ToastUtils.showShort("请填写标题");
            return;
        }

        if (StringUtils.isEmpty(body.intro)){
            ToastUtils.showShort("请填写案例描述");
            return;
        }
        // The same ID extra is passed on, and it is absent for a new post. The video goes as its
        // path, or as null when none is chosen. The progress dialog opened next is closed in
        // onRelease, onEdit or onFail.
        mPresenter.release(getIntent().getStringExtra("ID"),videoMedia == null ? null : videoMedia.getPath(), list, body);
        iv_del_video.setVisibility(videoMedia == null ? View.GONE : View.VISIBLE);
        showProgressDialog();
    }

    private void showPostSuccessed() {
        KeyboardUtils.hideSoftInput(this);
        PostSuccessedDialog.Builder mBuilder = new PostSuccessedDialog.Builder(mContext);
        mBuilder.setCloseIm(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        PostSuccessedDialog mPostSuccessedDialog = mBuilder.create();
        // Closing the success dialog in any way, including with its close image, runs this
        // listener, so a successful post returns RESULT_OK and finishes the screen.
        mPostSuccessedDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                setResult(RESULT_OK);
                finish();
            }
        });
        mPostSuccessedDialog.show();
    }

    private TextView tv_submit;

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (view.getId() == R.id.et_input) {
            if (canVerticalScroll(et_input)) {
                view.getParent().requestDisallowInterceptTouchEvent(true);
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    view.getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
        }
        return false;
    }

    /**
     * Compares the height of the text layout with the visible height inside the compound padding.
     * For example, with 500 px of text and 300 px visible, the difference is 200, so the box
     * counts as scrollable when scrollY is above 0 or below 199. A difference of 0 or less returns
     * false, because all the text fits.
     */
    private boolean canVerticalScroll(EditText editText) {
        //滚动的距离
        int scrollY = editText.getScrollY();
        //控件内容的总高度
        int scrollRange = editText.getLayout().getHeight();
        //控件实际显示的高度
        int scrollExtent = editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom();
        //控件内容总高度与实际显示高度的差值
        int scrollDifference = scrollRange - scrollExtent;
        if (scrollDifference == 0) {
            return false;
        }
        return (scrollY > 0) || (scrollY < scrollDifference - 1);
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
    protected int getLayoutResource() {
        return R.layout.activity_information_release;
    }

    @Override
    public void onRelease(BaseResponse data) {
        dismissProgressDialog();
        // Success only when code is 1; a null reply has no message to show.
        if (data == null || data.code != 1L) {
            if (data != null) ToastUtils.showShort(data.msg);
            return;
        }
        showPostSuccessed();
    }

    @Override
    public void onEdit(MsgData data) {
        dismissProgressDialog();
        // An edit also succeeds with code 1. Any other reply, or null, just closes the progress
        // dialog and shows no message.
        if (data != null && data.code == 1) {
            showPostSuccessed();
        }
    }

    @Override
    public void onGetDetail(NewsDetailData data) {
        // This status drives the submit check, and 1 blocks submitting.
        mStatus = data.getData().getInfo().getStatus();
        et_input_titile.setText(data.getData().getInfo().getTitle());
        et_input.setText(data.getData().getInfo().getIntro());
        List<String> list = new ArrayList<>();
        // Each existing picture is handed to the selector as its image address string.
        for (NewsDetailData.Data.InfoData.PicData pic : data.getData().getInfo().getPicarr()){
            list.add(pic.getImg());
        }
        picSelector.setData(list);
        if (!StringUtils.isEmpty(data.getData().getInfo().getVideourl())){
           // The stored video address is wrapped in a new LocalMedia, so release and playback
           // treat it like a picked video.
           videoMedia = new LocalMedia();
           videoMedia.setPath(data.getData().getInfo().getVideourl());
           Glide.with(mContext).load(videoMedia.getPath()).into(iv_post_video);
        }
    }

    @Override
    public void onFail(String msg) {
        dismissProgressDialog();
        ToastUtils.showShort(msg);
    }
}
