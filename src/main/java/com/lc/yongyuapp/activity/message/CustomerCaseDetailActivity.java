/*
 * Shows one customer case: its title, intro, an optional video cover and a banner of pictures.
 * onInit binds the views and asks CustomerDetailPresenter for the case whose id arrives as the
 * "ID" string extra. The reply comes back through onGetData, which fills the views, or through
 * onFail, which shows a toast. Tapping the video cover opens PlayVideoActivity with the video
 * address.
 */
package com.lc.yongyuapp.activity.message;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.utils.ToastUtils;
import com.bumptech.glide.Glide;
import com.lc.yongyuapp.R;
import com.lc.yongyuapp.mvp.model.index.NewsDetailData;
import com.lc.yongyuapp.mvp.presenter.CustomerDetailPresenter;
import com.lc.yongyuapp.mvp.view.CustomerView;
import com.stx.xhb.androidx.XBanner;
import com.stx.xhb.androidx.entity.SimpleBannerInfo;

import java.util.List;

public class CustomerCaseDetailActivity extends BaseRxActivity<CustomerDetailPresenter> implements CustomerView {

    private TextView tv_title;
    TextView tv_content;
    ImageView videoView;
    TextView tv_content_titile;
    ConstraintLayout cl_video;

    @Override
    protected void onInit(Bundle savedInstanceState) {
         videoView = findViewById(R.id.video);
        tv_title = findViewById(R.id.title_title);
        tv_title.setText("案例详情");
        cl_video = findViewById(R.id.cl_video);
       // The key is "ID" in capitals. A non-numeric value makes parseInt throw before the request
       // is sent.
       int caseId = Integer.parseInt(getIntent().getStringExtra("ID"));
        tv_content = findViewById(R.id.tv_content);
        // onGetData writes into tv_content and tv_content_titile, which are bound on the lines
        // below, so the reply has to arrive after onInit has finished.
        mPresenter.getCaseDetail(caseId);
        tv_content_titile = findViewById(R.id.tv_content_titile);
        findViewById(R.id.title_back).setOnClickListener(v->finish());
    }

    @Override
    protected CustomerDetailPresenter bindPresenter() {
        return new CustomerDetailPresenter(this, this);
    }


    /**
     * Fills the XBanner with the given id from models and loads each page into its ImageView with
     * Glide, center-cropped. The adapter casts every model to PicData, so models must hold PicData
     * items even though T only needs to be a SimpleBannerInfo.
     */
    private <T extends SimpleBannerInfo> void initBanner(int id, List<T> models, XBanner.OnItemClickListener listener) {
        XBanner banner = findViewById(id);
        banner.setBannerData(models);
        banner.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                ImageView imageView = (ImageView) view;
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Glide.with(mContext).load(((NewsDetailData.Data.InfoData.PicData)model).getXBannerUrl()).into(imageView);
            }
        });
        banner.setOnItemClickListener(listener);
    }

    @Override
    public void onGetData(NewsDetailData data) {
        //视频文件地址
        String videourl = data.getData().getInfo().getVideourl();
        // A null or empty video address hides the whole video block. Otherwise the block is made
        // visible.
        if (TextUtils.isEmpty(videourl)){
            cl_video.setVisibility(View.GONE);
        }else {
            cl_video.setVisibility(View.VISIBLE);
        }
        // Glide loads the video address into the cover image with a placeholder. This runs even
        // when the block is hidden.
        Glide.with(mContext)
                .load(videourl)
                .placeholder(R.mipmap.ic_pc_zhanwei)
                .into(videoView);
        // The listener captures videourl from this reply, so a later reply replaces it with its
        // own address.
        videoView.setOnClickListener(v->{
            Intent intent = new Intent(mContext, PlayVideoActivity.class);
            intent.putExtra("url",videourl);
            startActivity(intent);
        });
        tv_content_titile.setText(data.getData().getInfo().getTitle());
        tv_content.setText(data.getData().getInfo().getIntro());
        // The item click listener is empty, so tapping a banner page does nothing.
        initBanner(R.id.banner_home, data.getData().getInfo().getPicarr(), new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, Object model, View view, int position) {
            }
        });
    }

    @Override
    public void onFail(String msg) {
        ToastUtils.showShort(msg);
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
        return R.layout.activity_customer_case_detail;
    }

}
