/*
 * Screen where the user edits and submits their clinic profile: logo, picture strip, intro,
 * address with coordinates, and mobile. onInit binds the views and asks MyShopPresenter for the
 * stored profile. onGetMyShop fills the form and the shared fields lat, lng, prov, city, area,
 * params.picurl and mStatus, which the address picker result and the logo upload can later
 * overwrite. Submit reads these fields with the form, checks them, and hands the picture list and
 * params to saveMyShop; onPostShop or onFail then closes the progress dialog.
 */
package com.lc.yongyuapp.activity.mine;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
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
import com.lc.yongyuapp.activity.address.AddressChooseActivity;
import com.lc.yongyuapp.constant.ConstantHttp;
import com.lc.yongyuapp.mvp.model.common.MsgData;
import com.lc.yongyuapp.mvp.model.common.UploadData;
import com.lc.yongyuapp.mvp.model.mine.MyShopData;
import com.lc.yongyuapp.mvp.presenter.MyShopPresenter;
import com.lc.yongyuapp.mvp.presenter.UploadPresenter;
import com.lc.yongyuapp.mvp.view.MyShopView;
import com.lc.yongyuapp.utils.UserHelper;
import com.lc.yongyuapp.view.dialog.SubmitSuccessDialog;
import com.lc.yongyuapp.view.dialog.TakePhotoDialog;
import com.lc.yongyuapp.view.picselect.GlideEngine;
import com.lc.yongyuapp.view.picselect.HorizontalPicSelector;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import java.util.ArrayList;
import java.util.List;

public class MyShopActivity extends BaseRxActivity<MyShopPresenter> implements MyShopView, View.OnTouchListener {
    private TextView tv_submit;
    private ImageView iv_logo;
    private EditText et_input, et_mobile;
    /**
     * Request code that links the address picker started from tv_address to its result in
     * onActivityResult.
     */
    private static final int REQUEST_CODE = 100;
    private TextView tv_address;
    private HorizontalPicSelector picSelector;
    /**
     * Built once and reused across submits, so picurl persists between them; each submit rewrites
     * every other field it sends.
     */
    private MyShopPresenter.ShopBody params = new MyShopPresenter.ShopBody();
    /**
     * 纬度
     */
    private String lat = "";
    /**
     * 经度
     */
    private String lng = "";
    /**
     * 省
     */
    private String prov = "";
    /**
     * 市
     */
    private String city = "";
    /**
     * 区
     */
    private String area = "";
    /**
     * 审核状态，1 时不能提交
     */
    private int mStatus;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_my_shop;
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        SoftHideKeyBoardUtil.assistActivity(this);
        ((TextView) findViewById(R.id.tv_title)).setText("我的诊所");
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        tv_submit = findViewById(R.id.tv_submit);
        iv_logo = findViewById(R.id.iv_logo);
        et_input = findViewById(R.id.et_input);
        et_mobile = findViewById(R.id.et_mobile);
        tv_address = findViewById(R.id.tv_address);
        picSelector = findViewById(R.id.pic_selector);
        // Seeds the mobile from the logged-in user; onGetMyShop replaces it when a stored profile
        // is filled in.
        et_mobile.setText(UserHelper.getMobile());
        bindEvent();
        // Requested only after the views are bound, because onGetMyShop writes into them.
        mPresenter.getMyShop();
    }

    @Override
    protected MyShopPresenter bindPresenter() {
        return new MyShopPresenter(this, this);
    }

    private void bindEvent() {
        picSelector.setListener(this::showPhotoDialog);
        // The logo click passes its own ImageView so that the upload result can be drawn back into
        // it in onUploadLogo.
        iv_logo.setOnClickListener(v -> showPhotoDialog((ImageView) v));
        tv_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {//选择地址
                Intent addressPickerAct = new Intent(mContext, AddressChooseActivity.class);
                startActivityForResult(addressPickerAct, REQUEST_CODE);
            }
        });
        tv_submit.setOnClickListener(v -> {
            if (mStatus == 1) {//审核中，不能提交
                ToastUtils.showShort(getResources().getString(R.string.in_auth));
            } else {
                KeyboardUtils.hideSoftInput(this);
                // Each picture in the strip becomes an UpMedia with its real path, its path and a
                // fixed "jpg" type; the presenter receives the whole list together with params.
                List<UploadPresenter.UpMedia> list = new ArrayList<>();
                for (LocalMedia media : picSelector.getPicList()) {
                    list.add(new UploadPresenter.UpMedia(media.getRealPath(), media.getPath(), "jpg"));
                }
                params.intro = et_input.getText().toString().trim();
                // The name is not taken from the form but from the stored company name.
                params.name = UserHelper.getCompanyName();
                // Latitude is sent as x_val and longitude as y_val.
                params.x_val = lat;
                params.y_val = lng;

                params.prov = prov;
                params.city = city;
                params.area = area;
                params.address = tv_address.getText().toString().trim();
                params.mobile = et_mobile.getText().toString().trim();

                // picurl is set only by onGetMyShop or onUploadLogo, so a logo must already have
                // been loaded or uploaded.
                if (params.picurl == null) {
                    ToastUtils.showShort("请上传诊所logo");
                    return;
                }
                if (list.size() == 0) {
                    ToastUtils.showShort("请上传至少一张诊所实景图");
                    return;
                }
                // The coordinates are filled only by onGetMyShop or by the address picker, so
                // typing an address alone does not pass this check.
                if (StringUtils.isEmpty(params.address) || StringUtils.isEmpty(params.x_val)
                        || StringUtils.isEmpty(params.y_val)) {
                    ToastUtils.showShort("请添加包含定位的详细地址");
                    return;
                }
                mPresenter.saveMyShop(list, params);
                // The dialog opened here is closed by onPostShop or onFail.
                showProgressDialog();
            }
        });
        et_input.setOnTouchListener(this);//事件需要在子View进行处理，再分发给父View处理
    }

    /**
     * Camera-or-gallery choice for the picture strip; picSelector does the capture and keeps the
     * pictures, which submit later reads back through getPicList.
     */
    private void showPhotoDialog(){
        TakePhotoDialog.Builder builder = new TakePhotoDialog.Builder(mContext);
        builder.camera(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {//拍照
                picSelector.openCamera();
                dialog.dismiss();
            }
        });
        builder.choosePhotos(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {//选择照片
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
     * Camera-or-gallery choice for a single image that is uploaded as soon as it is picked; iv is
     * passed through uploadByView and comes back in onUploadLogo.
     */
    private void showPhotoDialog(ImageView iv) {
        KeyboardUtils.hideSoftInput(this);
        TakePhotoDialog.Builder builder = new TakePhotoDialog.Builder(mContext);
        builder.camera(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {//拍照
                PictureSelector.create((Activity) mContext)
                        .openCamera(PictureMimeType.ofImage())
                        .imageEngine(GlideEngine.createGlideEngine())
                        .forResult(new OnResultCallbackListener<LocalMedia>() {
                            @Override
                            public void onResult(List<LocalMedia> result) {
                                // Only the first result is used. The choice dialog is dismissed
                                // only here, so cancelling the camera leaves it open.
                                mPresenter.uploadByView(result.get(0).getPath(), iv);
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
            public void onClick(DialogInterface dialog, int which) {//选择照片
                PictureSelector.create((Activity) mContext)
                        .openGallery(PictureMimeType.ofImage()).imageEngine(GlideEngine.createGlideEngine())
                        .maxSelectNum(1).imageSpanCount(3)// 每行显示个数 int
                        .isCamera(false)
                        .forResult(new OnResultCallbackListener<LocalMedia>() {
                            @Override
                            public void onResult(List<LocalMedia> result) {
                                // maxSelectNum(1) limits the gallery to one picture, so index 0 is
                                // the whole selection.
                                mPresenter.uploadByView(result.get(0).getPath(), iv);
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

    /**
     * Closing the success dialog also finishes the screen.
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
     * While the intro box can scroll, its parent is told not to intercept, so drags scroll the
     * text instead of the page; ACTION_UP hands interception back. Returning false lets the
     * EditText still handle the event itself.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        //解决ScrollView嵌套EditText导致内容无法滑动问题
        if ((v.getId() == R.id.et_input) && canVerticalScroll(et_input)) {
            v.getParent().requestDisallowInterceptTouchEvent(true);
            if ((event.getAction() == MotionEvent.ACTION_UP)) {
                v.getParent().requestDisallowInterceptTouchEvent(false);
            }
        }
        return false;
    }

    /**
     * EditText竖直方向是否可以滚动
     *
     * @param editText 需要判断的EditText
     * @return true：可以滚动   false：不可以滚动
     */
    private boolean canVerticalScroll(EditText editText) {
        //滚动的距离
        int scrollY = editText.getScrollY();
        //控件内容的总高度
        int scrollRange = editText.getLayout().getHeight();
        //控件实际显示的高度
        int scrollExtent = editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom();
        //控件内容总高度与实际显示高度的差值
        int range = scrollRange - scrollExtent;
        // Content that exactly fits the visible area leaves nothing to scroll.
        if (range == 0) {
            return false;
        }
        // Range is content height minus visible height. For example, content of 300 in a view of
        // 200 with 20 padding top and bottom gives 300 - 160 = 140, and at scrollY 0 the test 0 <
        // 139 is true. Content shorter than the view gives a negative range, such as 100 - 160 =
        // -60, and both tests fail at scrollY 0.
        return scrollY > 0 || scrollY < range - 1;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarDarkFont(true, 0.2f)
                .fitsSystemWindows(true).statusBarColor(R.color.blue_dark)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    public void onGetMyShop(MyShopData data) {
        if (data != null) {
            MyShopData.DataBean.InfoBean info = data.getData().getInfo();
            // The form is filled only when the stored profile has a logo URL. Without one, every
            // field keeps its starting value, including the mobile seeded in onInit.
            if (StringUtils.isEmpty(info.getPicurl()) == false) {
                if (!StringUtils.isEmpty(info.getPicurl())) {
                    Glide.with(mContext).load(info.getPicurl()).into(iv_logo);
                    // The host prefix is stripped so that picurl holds a path relative to
                    // HTTP_HOST_URL; for example, HTTP_HOST_URL + "/x.jpg" becomes "x.jpg".
                    params.picurl = info.getPicurl().replace(ConstantHttp.HTTP_HOST_URL + "/", "");
                }
                List<String> list = new ArrayList<>();
                for (MyShopData.DataBean.InfoBean.PicArr pic : data.getData().getInfo().getPicarr()) {
                    list.add(pic.getImg());
                }
                // The strip is filled with the image URLs from picarr, so submit can re-send
                // pictures that are already stored.
                picSelector.setData(list);
                et_input.setText(data.getData().getInfo().getIntro());
                lat = data.getData().getInfo().getX_val();
                lng = data.getData().getInfo().getY_val();
                prov = data.getData().getInfo().getProv();
                city = data.getData().getInfo().getCity();
                area = data.getData().getInfo().getArea();
                tv_address.setText(data.getData().getInfo().getAddress());
                et_mobile.setText(data.getData().getInfo().getMobile());

                // Read last. A value of 1 makes the submit button refuse with the in_auth message.
                mStatus = data.getData().getInfo().getStatus();
            }
        }
    }

    @Override
    public void onPostShop(MsgData data) {
        dismissProgressDialog();
        // Code 1 means success, and the success dialog finishes the screen when closed; any other
        // response shows the server message.
        if (data != null && data.code == 1) {
            showSuccessSubmitDialog();
        } else {
            ToastUtils.showShort(data.msg);
        }
    }

    @Override
    public void onUploadLogo(UploadData data, ImageView view) {
        // The full URL is drawn into the view, while the url kept in params.picurl is what submit
        // sends; it replaces any logo path set by onGetMyShop.
        if (data != null && data.code == 1) {
            Glide.with(mContext).load(data.getData().getFullurl()).into(view);
            params.picurl = data.getData().getUrl();
        }
    }

    @Override
    public void onFail(String message) {
        // Also runs when the submit fails, so the progress dialog opened on submit is closed here.
        dismissProgressDialog();
        ToastUtils.showShort(message);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed pick from the address picker changes the address; a cancel keeps the
        // previous values.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                tv_address.setText(data.getStringExtra("address"));
                prov = data.getStringExtra("reg_prov");
                city = data.getStringExtra("reg_city");
                area = data.getStringExtra("reg_area");
                // A missing extra defaults to 0 and becomes "0.0", which is not empty and so
                // passes the coordinate check on submit.
                lat = String.valueOf(data.getDoubleExtra("latitude", 0));
                lng = String.valueOf(data.getDoubleExtra("longitude", 0));
            }
        }
    }
}
