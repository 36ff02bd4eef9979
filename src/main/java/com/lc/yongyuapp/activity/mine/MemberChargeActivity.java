/*
 * Shows a membership recharge screen: the payee's bank details and receipt QR image, a paged list
 * of entries, and a level picker that leads to a confirmed payment request. onInit sends the first
 * postVipInfo request, and the presenter answers through onVipInfo, which fills the bank fields,
 * replaces the level options and appends or replaces list rows depending on page. onClick reads
 * the shared fields way, vip_id, name, bank_number and codeurl, which onVipInfo and the level
 * dialog fill in. A successful payment comes back through onVipRecharge, which reloads from page
 * 1. Saving the QR image first passes a storage-permission check and then downloads the image with
 * Glide.
 */
package com.lc.yongyuapp.activity.mine;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.app.common.base.BaseRxActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lc.yongyuapp.R;
import com.lc.yongyuapp.activity.message.IllustrateActivity;
import com.lc.yongyuapp.adapter.MemberChargeAdapter;
import com.lc.yongyuapp.mvp.model.common.MsgData;
import com.lc.yongyuapp.mvp.model.mine.VipInfoData;
import com.lc.yongyuapp.mvp.presenter.MemberChargePresenter;
import com.lc.yongyuapp.mvp.view.MemberChargeView;
import com.lc.yongyuapp.utils.UserHelper;
import com.lc.yongyuapp.view.SmartRefreshLayoutC;
import com.lc.yongyuapp.view.dialog.SelectEstateDialog;
import com.lc.yongyuapp.view.dialog.TishiDialog;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class MemberChargeActivity extends BaseRxActivity<MemberChargePresenter> implements MemberChargeView, View.OnClickListener {

    private TextView tv_nmae;
    private TextView tv_bank, tv_number, tv_jibie, tv_submit, tv_copy1, tv_copy2, tv_copy_image;
    private RelativeLayout rl_yhk, rl_ewm;
    private ImageView iv_ewm;
    private RecyclerView recyclerView;
    private MemberChargeAdapter adapter;
    /**
     * Same list instance the adapter was built with; onVipInfo mutates it in place and then calls
     * setList, so rows build up across loaded pages.
     */
    private List<VipInfoData.DataList> list = new ArrayList<>();
    /**
     * All three start empty, and the copy and save-image buttons do nothing until onVipInfo has
     * stored the values from the server.
     */
    private String name = "", bank_number = "", codeurl = "";
    private LinearLayout ll_right;
    private TextView tv_title;
    private SmartRefreshLayoutC srl;
    /**
     * Payment way passed as the first argument of sendVipPay: "1" by default and after rl_yhk is
     * tapped, "2" after rl_ewm is tapped.
     */
    private String way = "1";
    /**
     * 1-based page number; onVipInfo reads it to decide between appending and replacing rows, so
     * it must be set before each postVipInfo call.
     */
    private int page = 1;
    /**
     * Level options shown by the level dialog; each onVipInfo clears and refills the list.
     */
    private List<VipInfoData.VipBean> list_vip = new ArrayList<>();
    private String url = "";
    /**
     * Stays empty until a level is picked in the level dialog; tv_submit shows a toast and sends
     * nothing while it is empty.
     */
    private String vip_id = "";

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_member_charge;
    }

    @Override
    protected MemberChargePresenter bindPresenter() {
        return new MemberChargePresenter(this, this);
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        tv_nmae = findViewById(R.id.tv_nmae);
        tv_bank = findViewById(R.id.tv_bank);
        tv_number = findViewById(R.id.tv_number);
        tv_jibie = findViewById(R.id.tv_jibie);
        tv_submit = findViewById(R.id.tv_submit);
        ll_right = findViewById(R.id.ll_right);
        tv_copy1 = findViewById(R.id.tv_copy1);
        tv_copy2 = findViewById(R.id.tv_copy2);
        iv_ewm = findViewById(R.id.iv_ewm);
        tv_copy_image = findViewById(R.id.tv_copy_image);

        rl_yhk = findViewById(R.id.rl_yhk);
        rl_ewm = findViewById(R.id.rl_ewm);

        findViewById(R.id.im_back).setOnClickListener(v -> finish());
        tv_title = findViewById(R.id.tv_title);
        // The title is the "name" and "mobile" extras joined with no separator.
        tv_title.setText(getIntent().getStringExtra("name") + getIntent().getStringExtra("mobile"));

        //内容
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MemberChargeAdapter(this, list);
        recyclerView.setAdapter(adapter);
        Log.e("UserHelper.getUserId()", UserHelper.getUserId());

        bindEvent();

        srl = findViewById(R.id.srl_news_company);
        // Pull-down calls refreshData (page reset to 1), and pull-up calls loadData (next page).
        srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshData();
            }
        });
        // The first request always asks for page 1, so its response replaces the list.
        mPresenter.postVipInfo(page);
        // Static hook that other code can call to reload from page 1; each onInit overwrites it
        // with a listener bound to the newest instance.
        refreshListener = new RefreshListener() {
            @Override
            public void setRefresh() {
                page = 1;
                mPresenter.postVipInfo(page);
            }
        };
    }

    private void loadData() {
        // Increments before requesting: with page 1 shown, a load-more asks for page 2 and
        // onVipInfo appends those rows to the ones already in the list.
        page++;
        mPresenter.postVipInfo(page);
    }

    private void refreshData() {
        page = 1;
        mPresenter.postVipInfo(page);
    }

    private void bindEvent() {
        tv_jibie.setOnClickListener(this);
        ll_right.setOnClickListener(this);
        tv_copy1.setOnClickListener(this);
        tv_copy2.setOnClickListener(this);
        tv_copy_image.setOnClickListener(this);
        rl_yhk.setOnClickListener(this);
        rl_ewm.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.rl_yhk:
                // The selection icons are found by child position: index 2 in rl_yhk and index 1
                // in rl_ewm. If the layout moves them, the ImageView cast throws.
                way = "1";
                ((ImageView) rl_yhk.getChildAt(2)).setImageResource(R.mipmap.xz1);
                ((ImageView) rl_ewm.getChildAt(1)).setImageResource(R.mipmap.xz2);
                break;
            case R.id.rl_ewm:
                way = "2";
                ((ImageView) rl_yhk.getChildAt(2)).setImageResource(R.mipmap.xz2);
                ((ImageView) rl_ewm.getChildAt(1)).setImageResource(R.mipmap.xz1);
                break;
            case R.id.ll_right:
                startActivity(new Intent(mContext, IllustrateActivity.class)
                        .putExtra("id", "6")
                        .putExtra("title", "充值说明"));
                break;

            case R.id.tv_copy1:
                // Only copies once onVipInfo has stored a payee name.
                if (!name.equals("")) {
                    copy(name);
                }

                break;
            case R.id.tv_copy2:
                if (!bank_number.equals("")) {
                    copy(bank_number);
                }

                break;
            case R.id.tv_copy_image:
                if (!codeurl.equals("")) {
                    Log.e("sss", codeurl);
                    // Goes through the permission check before downloading codeurl.
                    saveQrCodeImage();

                }
                break;
            case R.id.tv_jibie:
                showLevelDialog();
                break;
            case R.id.tv_submit:
                if (vip_id.equals("")) {
                    Toast.makeText(mContext, "请选择级别", Toast.LENGTH_SHORT).show();
                } else {
                    // The payment request is sent only from the confirm button; cancelling or
                    // dismissing the dialog sends nothing.
                    TishiDialog mAlertView = new TishiDialog(MemberChargeActivity.this, new TishiDialog.TishiDialogListener() {
                        @Override
                        public void onClickConfirm(View view, TishiDialog alertView) {
                            // Sends the current way and the selected level; the answer arrives in
                            // onVipRecharge, or in onFail on error.
                            mPresenter.sendVipPay(way, vip_id);
                        }

                        @Override
                        public void onClickCancel(View view, TishiDialog alertView) {
                        }

                        @Override
                        public void onDismiss(TishiDialog alertView) {
                        }
                    });
                    mAlertView.setContent("确定充值嘛？");
                    mAlertView.show();
                }

                break;


        }
    }


    private void showLevelDialog() {
        // The builder gets the current label text and the list_vip filled by the last onVipInfo,
        // so the dialog has no options before the first response.
        SelectEstateDialog.Builder builder = new SelectEstateDialog.Builder(mContext, tv_jibie.getText().toString(), list_vip);
        builder.setCloseIm(new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        SelectEstateDialog dialog = builder.create();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
        builder.setSubListener(new SelectEstateDialog.SubListener() {
            @Override
            public void onSet(VipInfoData.VipBean item, DialogInterface dialog) {

                // Stores the picked level's id for submission and shows its title on the same view
                // that opens the dialog.
                vip_id = item.id;
                tv_jibie.setText(item.title);
                dialog.dismiss();

            }
        });
        dialog.show();
    }


    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarDarkFont(true, 0.2f).fitsSystemWindows(true).statusBarColor(R.color.blue_dark).statusBarDarkFont(true).init();
    }

    @Override
    public void onFail(String msg) {

        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onVipInfo(VipInfoData data) {
        if (data != null && data.data != null) {
            tv_bank.setText(data.data.bank.bank);
            tv_nmae.setText("收款人：" + data.data.bank.name);
            name = data.data.bank.name;
            tv_number.setText("银行卡号：" + data.data.bank.number);
            bank_number = data.data.bank.number;
            codeurl = data.data.bank.erm;
            list_vip.clear();
            list_vip.addAll(data.data.vip);
            Glide.with(this).load(data.data.bank.erm).into(iv_ewm);
            // page above 1 means a load-more: a page-2 response with 10 rows added to 10 shown
            // rows gives 20. Any other page clears the list first and ends the refresh spinner
            // instead.
            if (page > 1) {
                for (int i = 0; i < data.data.list.data.size(); i++) {
                    list.add(data.data.list.data.get(i));
                }
                adapter.setList(list);
                srl.finishLoadMore();
            } else {
                list.clear();
                list.addAll(data.data.list.data);
                adapter.setList(list);
                srl.finishRefresh();
            }

        }
    }

    @Override
    public void onVipRecharge(MsgData data) {
        Toast.makeText(mContext, data.msg, Toast.LENGTH_SHORT).show();
        page = 1;
        mPresenter.postVipInfo(page);
    }

    private void copy(String content) {
        ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // Puts the text on the clipboard as a plain-text clip with a null label.
        cmb.setPrimaryClip(ClipData.newPlainText(null, content));
        Toast.makeText(mContext, "复制成功", Toast.LENGTH_SHORT).show();
    }

    private void saveQrCodeImage() {
        // Runtime permission checks exist only from API 23; older versions download straight away.
        // Request code 1 must match the case in onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//检测权限
            if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {//判断权限
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            } else {//已有权限
                onDownLoad(codeurl);

            }
        } else {
            onDownLoad(codeurl);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {//有权限
                    onDownLoad(codeurl);
                } else {//没有权限
                    Toast.makeText(this, "请授予读取相册权限!", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Fetches the payee's receipt QR image and saves it to the gallery.
     */
    private void onDownLoad(String url) {
        // Decodes the image as a Bitmap into a CustomTarget and passes it to
        // InvitationCodeActivity.saveBitmap. onLoadCleared has nothing to release because no view
        // holds the bitmap.
        Glide.with(mContext).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                InvitationCodeActivity.saveBitmap(mContext, resource);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    public static RefreshListener refreshListener;

    /**
     * Non-static inner abstract class, so an instance can only be created inside an activity
     * instance, as onInit does.
     */
    public abstract class RefreshListener {
        public abstract void setRefresh();
    }
}
