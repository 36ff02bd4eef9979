/*
 * Runs the user's profile tab. On init and on every resume it asks MinePresenter for the user's
 * info, and onGetVipData fills in the order badges, name, address, avatar, level and certification
 * labels according to the user's role and status. Clicks on the bound views go through a single
 * onClick switch, which opens another activity, asks the presenter for customer-service or QR-code
 * data, or starts a ZXing QR scan. The presenter answers through the MineSuccessView callbacks,
 * which open dialogs or show toasts. A scanned code is Base64-decoded in onActivityResult and sent
 * to getOtherInfo; that reply opens a dialog whose confirm button calls transferIntegral.
 */
package com.lc.yongyuapp.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.base.BaseRxRequestFragment;
import com.base.app.common.utils.SPUtils;
import com.base.app.common.utils.StringUtils;
import com.base.app.common.utils.ToastUtils;
import com.bumptech.glide.Glide;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.lc.yongyuapp.R;
import com.lc.yongyuapp.activity.address.MyAddressActivity;
import com.lc.yongyuapp.activity.message.AuthFailedActivity;
import com.lc.yongyuapp.activity.message.LeaveMessageActivity;
import com.lc.yongyuapp.activity.message.RealCertificationActivity;
import com.lc.yongyuapp.activity.message.RealCompanyCertificationActivity;
import com.lc.yongyuapp.activity.mine.NewAccountActivity;
import com.lc.yongyuapp.activity.mine.BuyPointsActivity;
import com.lc.yongyuapp.activity.mine.MyInviteActivity;
import com.lc.yongyuapp.activity.mine.MySendActivity;
import com.lc.yongyuapp.activity.mine.MyShopActivity;
import com.lc.yongyuapp.activity.mine.QualificationMaterialsActivity;
import com.lc.yongyuapp.activity.order.OrderActivity;
import com.lc.yongyuapp.activity.scores.MyScoresActivity;
import com.lc.yongyuapp.mvp.model.common.KeFuData;
import com.lc.yongyuapp.mvp.model.common.MsgData;
import com.lc.yongyuapp.mvp.model.common.MyUserInfoData;
import com.lc.yongyuapp.mvp.model.mine.MyInviteData;
import com.lc.yongyuapp.mvp.model.mine.QrData;
import com.lc.yongyuapp.mvp.model.mine.RegisterData;
import com.lc.yongyuapp.mvp.presenter.MinePresenter;
import com.lc.yongyuapp.mvp.view.MineSuccessView;
import com.lc.yongyuapp.utils.UserHelper;
import com.lc.yongyuapp.utils.widget.CircleImageView;
import com.lc.yongyuapp.utils.widget.ClickableItem;
import com.lc.yongyuapp.view.dialog.KefuDialog;
import com.lc.yongyuapp.view.dialog.MyCustomDialog;
import com.lc.yongyuapp.view.dialog.ShowCodeDialog;
import com.lc.yongyuapp.zxing.ScreenErWeiMaActivity;

/**
 * Acts as both the click listener for every view wired in bindEvent and the view that
 * MinePresenter reports results to, so each request it starts is answered by one of the on...
 * callbacks below.
 */
public class MineFragment extends BaseRxRequestFragment<MinePresenter> implements View.OnClickListener, MineSuccessView {
    /**
     * Preferences group name passed to SPUtils.put when a role-1 user's avatar and username are
     * stored in onGetVipData.
     */
    private static String fn = "reputation";
    private ClickableItem item_my_shop, item_my_invite, item_my_kefu,item_my_address,item_my_chongzhi,item_my_jifen,item_my_fabu,item_my_cailiao,item_my_setting,item_my_liuyan;
    private TextView tv_uname, tv_address, tv_phone, tv_certification_name, tv_certification_level, release_name, tv_no_release, tv_release_fail, tv_in_auth,tv_release_status;
    private LinearLayout ll_release_sc;
    private CircleImageView iv_avator;
    private ImageView iv_vip_level, saoma, showma;
    private FrameLayout iv_daishen, level_box;
    private TextView dot_wpay, dot_wget, dot_success, dot_close;
    private TextView tv_level;

    private ImageView iv_all, iv_yifahuo, iv_wancheng, iv_yiquxiao;
    private TextView tv_all, tv_daishen, tv_fahuo, tv_wancheng, tv_yiquxiao;

    /**
     * Cached from the last successful onGetVipData and forwarded as extras to NewAccountActivity;
     * before the first reply they are null, or 0 for role, so the settings screen may receive
     * empty values.
     */
    private String code,name,avator;
    private int role;
    @Override
    protected MinePresenter bindPresenter() {
        return new MinePresenter(this, (BaseRxActivity) getActivity());
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        saoma = rootView.findViewById(R.id.iv_saoyisao);
        showma = rootView.findViewById(R.id.iv_ewcode);

        tv_certification_name = rootView.findViewById(R.id.tv_Certification_name);
        tv_certification_level = rootView.findViewById(R.id.tv_Certification_level);

        tv_release_status = rootView.findViewById(R.id.tv_release_status);
        iv_avator = rootView.findViewById(R.id.iv_avator);
        iv_vip_level = rootView.findViewById(R.id.iv_vip_level);
        tv_uname = rootView.findViewById(R.id.tv_uname);
        tv_phone = rootView.findViewById(R.id.tv_phone);
        tv_address = rootView.findViewById(R.id.tv_address);
        release_name = rootView.findViewById(R.id.release_name);
        ll_release_sc = rootView.findViewById(R.id.ll_release_sc);
        tv_no_release = rootView.findViewById(R.id.tv_no_release);
        tv_release_fail = rootView.findViewById(R.id.tv_release_fail);
        tv_in_auth = rootView.findViewById(R.id.tv_in_auth);
        tv_level = rootView.findViewById(R.id.tv_level);


        tv_all= rootView.findViewById(R.id.tv_all);
        tv_daishen= rootView.findViewById(R.id.tv_daishen);
        tv_fahuo= rootView.findViewById(R.id.tv_fahuo);
        tv_wancheng= rootView.findViewById(R.id.tv_wancheng);

        tv_yiquxiao= rootView.findViewById(R.id.tv_yiquxiao);

        dot_wpay = rootView.findViewById(R.id.dot_wpay);
        dot_wget = rootView.findViewById(R.id.dot_wget);
        dot_success= rootView.findViewById(R.id.dot_success);
        dot_close= rootView.findViewById(R.id.dot_close);


        item_my_kefu = rootView.findViewById(R.id.item_my_kefu);
        item_my_address = rootView.findViewById(R.id.item_my_address);
        item_my_chongzhi = rootView.findViewById(R.id.item_my_chongzhi);
        item_my_jifen = rootView.findViewById(R.id.item_my_jifen);
        item_my_fabu = rootView.findViewById(R.id.item_my_fabu);
        item_my_cailiao = rootView.findViewById(R.id.item_my_cailiao);
        item_my_setting = rootView.findViewById(R.id.item_my_setting);
        item_my_liuyan = rootView.findViewById(R.id.item_my_liuyan);
        item_my_invite = rootView.findViewById(R.id.item_my_invite);
        item_my_shop = rootView.findViewById(R.id.item_my_shop);

        level_box = rootView.findViewById(R.id.level_box);
        // Starts the info request before the listeners are attached; the reply arrives
        // asynchronously in onGetVipData, and onResume asks again so the data is refreshed each
        // time the tab returns to the foreground.
        mPresenter.getMyInfo();
        bindEvent();

    }

    /**
     * Routes every click to onClick; each view registered here has a matching case there, and a
     * view added here without a case would silently do nothing.
     */
    private void bindEvent() {

        saoma.setOnClickListener(this);
        showma.setOnClickListener(this);
        tv_all.setOnClickListener(this);
        tv_daishen.setOnClickListener(this);
        tv_fahuo.setOnClickListener(this);
        tv_wancheng.setOnClickListener(this);
        tv_yiquxiao.setOnClickListener(this);

        item_my_fabu.setOnClickListener(this);
        item_my_setting.setOnClickListener(this);
        item_my_liuyan.setOnClickListener(this);
        item_my_invite.setOnClickListener(this);

        item_my_address.setOnClickListener(this);
        item_my_chongzhi.setOnClickListener(this);
        item_my_jifen.setOnClickListener(this);
        item_my_kefu.setOnClickListener(this);
        item_my_cailiao.setOnClickListener(this);
        item_my_shop.setOnClickListener(this);

        tv_release_status.setOnClickListener(this);
        tv_no_release.setOnClickListener(this);
        tv_release_fail.setOnClickListener(this);
        tv_in_auth.setOnClickListener(this);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_image;
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.item_my_kefu:
                mPresenter.postKeFu();
                break;
            case R.id.item_my_address:
                intent = new Intent(mContext, MyAddressActivity.class);
                startActivity(intent);
                break;
            case R.id.item_my_chongzhi:
                intent = new Intent(mContext, BuyPointsActivity.class);
                startActivity(intent);
                break;
            case R.id.item_my_jifen:
                intent = new Intent(mContext, MyScoresActivity.class);
                startActivity(intent);
                break;
            case R.id.item_my_fabu:
                intent = new Intent(mContext, MySendActivity.class);
                startActivity(intent);
                break;
            case R.id.item_my_cailiao:
                intent = new Intent(mContext, QualificationMaterialsActivity.class);
                startActivity(intent);
                break;
            case R.id.item_my_setting:
                intent = new Intent(mContext, NewAccountActivity.class);
                // These values come from the fields cached in onGetVipData, so opening settings
                // before the first reply passes null strings and role 0.
                intent.putExtra("code",code);
                intent.putExtra("username",name);
                intent.putExtra("avator",avator);
                intent.putExtra("role",role);
                startActivity(intent);
                break;
            case R.id.item_my_liuyan:
                intent = new Intent(mContext, LeaveMessageActivity.class);
                startActivity(intent);
                break;
            case R.id.item_my_invite:
                intent = new Intent(mContext, MyInviteActivity.class);
                startActivity(intent);
                break;
            case R.id.item_my_shop:
                intent = new Intent(mContext, MyShopActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_all:
                intent = new Intent(mContext, OrderActivity.class);
                // The order shortcuts all open OrderActivity and differ only in PARAM: tv_all 0,
                // tv_daishen 1, tv_fahuo 2, tv_wancheng 3, tv_yiquxiao 4, so the value must keep
                // matching the order screen's tab index.
                intent.putExtra("PARAM",0);
                startActivity(intent);
                break;
            case R.id.tv_daishen:
                intent = new Intent(mContext, OrderActivity.class);
                intent.putExtra("PARAM",1);
                startActivity(intent);
                break;
            case R.id.tv_fahuo:
                intent = new Intent(mContext, OrderActivity.class);
                intent.putExtra("PARAM",2);
                startActivity(intent);
                break;
            case R.id.tv_wancheng:
                intent = new Intent(mContext, OrderActivity.class);
                intent.putExtra("PARAM",3);
                startActivity(intent);
                break;
            case R.id.tv_yiquxiao:
                intent = new Intent(mContext, OrderActivity.class);
                intent.putExtra("PARAM",4);
                startActivity(intent);
                break;
            case R.id.iv_ewcode:
                mPresenter.postQrCode();
                break;
            case R.id.iv_saoyisao:
                // Built with forSupportFragment so the scan result is delivered to this fragment's
                // onActivityResult; it accepts only QR codes, uses camera 0 with no beep and keeps
                // the barcode image.
                IntentIntegrator.forSupportFragment(MineFragment.this)
                        .setDesiredBarcodeFormats(IntentIntegrator.QR_CODE)
                        .setCaptureActivity(ScreenErWeiMaActivity.class)
                        .setPrompt("")
                        .setCameraId(0)
                        .setBeepEnabled(false)
                        .setBarcodeImageEnabled(true)
                        .initiateScan();
                break;
            case R.id.tv_release_status:
            case R.id.tv_no_release:
            case R.id.tv_in_auth:
                // Chooses the certification screen from the role string held by UserHelper, not
                // from the role field set in onGetVipData; "1" opens personal and "2" opens
                // company certification, and any other value makes the click do nothing.
                switch (UserHelper.getRole()) {
                    case "1":
                        intent = new Intent(mContext, RealCertificationActivity.class);
                        startActivity(intent);
                        break;
                    case "2":
                        intent = new Intent(mContext, RealCompanyCertificationActivity.class);
                        startActivity(intent);
                        break;
                }
                break;
            case R.id.tv_release_fail:
                // A failed certification leads to its own screen, unlike the other three status
                // labels, which reopen the certification form.
                intent = new Intent(mContext, AuthFailedActivity.class);
                startActivity(intent);
                break;
        }
    }

    //客服
    private void showKeFu(String time, String web_hotline) {
        KefuDialog.Builder builder = new KefuDialog.Builder(mContext);
        //设置时间
        builder.setTime(time);
        //设置电话
        builder.setPhone1(web_hotline, (dialog, which) -> {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            Uri data = Uri.parse("tel:" + web_hotline);
            intent.setData(data);
            startActivity(intent);
        });
        builder.create().show();
    }

    public void showCode(String image_url) {
        // Displays the image at image_url in a dialog whose close control only dismisses it.
        MyCustomDialog.Builder builder = new MyCustomDialog.Builder(mContext);
        builder.setImage(image_url);
        builder.setCloseIm((dialog, i) -> dialog.dismiss());
        builder.create().show();
    }

    public void alertInvite(MyUserInfoData alyinfo) {
        // Shows the scanned user's id, avatar, username and mobile; on confirm, the dialog's two
        // values are passed to transferIntegral in swapped order, secondValue first and firstValue
        // second, so that order must be kept if either side changes.
        ShowCodeDialog.Builder builder = new ShowCodeDialog.Builder(mContext);
        builder.setCloseIm((dialog, i) -> dialog.dismiss());
        builder.setOnSure((firstValue, secondValue) -> {
            //转积分接口
            mPresenter.transferIntegral(secondValue, firstValue);
        });
        builder.create(String.valueOf(alyinfo.data.info.id), alyinfo.data.info.avatar, alyinfo.data.info.username, alyinfo.data.info.mobile).show();
    }

    @Override
    public void onResume() {
        super.onResume();
        mPresenter.getMyInfo();
    }

    @Override
    public void onGetVipData(MyUserInfoData myUserInfoData) {
        if(myUserInfoData.data != null && myUserInfoData.data.info != null) {
            // Each badge is hidden at zero and capped in text above 99; for example wpay 150 shows
            // "99+" and wpay 7 shows "7".
            dot_wpay.setVisibility(myUserInfoData.data.info.wpay == 0 ? View.GONE : View.VISIBLE);
            dot_wpay.setText(myUserInfoData.data.info.wpay > 99 ? "99+" : String.valueOf(myUserInfoData.data.info.wpay));
            dot_wget.setVisibility(myUserInfoData.data.info.wget == 0 ? View.GONE : View.VISIBLE);
            dot_wget.setText(myUserInfoData.data.info.wget > 99 ? "99+" : String.valueOf(myUserInfoData.data.info.wget));
            dot_success.setVisibility(myUserInfoData.data.info.success == 0 ? View.GONE : View.VISIBLE);
            dot_success.setText(myUserInfoData.data.info.success > 99 ? "99+" : String.valueOf(myUserInfoData.data.info.success));
            dot_close.setVisibility(myUserInfoData.data.info.close==0? View.GONE:View.VISIBLE);
            dot_close.setText(myUserInfoData.data.info.close > 99 ? "99+" : String.valueOf(myUserInfoData.data.info.close));
        } else {
            // A reply without data or info leaves the screen as it was.
            return;
        }
        // Stored as a string in UserHelper before any role branch runs, so other screens see the
        // latest status even for roles this switch does not handle.
        UserHelper.setStatus(String.valueOf(myUserInfoData.data.info.status));
        //邀请码提前保存
        code = myUserInfoData.data.info.invite_code;
        avator = myUserInfoData.data.info.avatar;
        role = myUserInfoData.data.info.role;
        // Only role 2 shows the materials and shop items; every other role value hides both.
        item_my_cailiao.setVisibility(myUserInfoData.data.info.role == 2 ? View.VISIBLE : View.GONE);
        item_my_shop.setVisibility(myUserInfoData.data.info.role == 2 ? View.VISIBLE : View.GONE);
        // Handles only roles 1 and 2; any other role skips name, address and certification
        // updates, and only the avatar, phone and level below are refreshed.
        switch (myUserInfoData.data.info.role) {
            case 1:
                tv_address.setVisibility(View.GONE);
                // Only role 1 persists its avatar and username locally; role 2 takes its display
                // name from extend.name instead.
                SPUtils.put(mContext, fn, "avator", myUserInfoData.data.info.avatar);
                SPUtils.put(mContext, fn, "username", myUserInfoData.data.info.username);
                name = myUserInfoData.data.info.username;
                tv_uname.setText(myUserInfoData.data.info.username);
                // Status 0 to 3 picks exactly one of four states: status 1 shows the in-review
                // label, 2 the certified row, 3 the failed label and 0 the not-certified label;
                // any other value leaves the views as the previous reply set them.
                switch (myUserInfoData.data.info.status) {

                    case 1:
                        ll_release_sc.setVisibility(View.GONE);
                        release_name.setVisibility(View.GONE);
                        tv_release_fail.setVisibility(View.GONE);
                        tv_no_release.setVisibility(View.GONE);
                        tv_in_auth.setVisibility(View.VISIBLE);
                        tv_in_auth.setBackgroundResource(R.drawable.release_shenhe_style);
                        break;
                    case 2:
                        // The certified text is only ever set in the status-2 branches, so
                        // tv_release_status keeps whatever the layout or an earlier reply gave it.
                        tv_release_status.setText("已认证");
                        ll_release_sc.setVisibility(View.VISIBLE);
                        release_name.setVisibility(View.GONE);
                        tv_release_fail.setVisibility(View.GONE);
                        tv_no_release.setVisibility(View.GONE);
                        tv_in_auth.setVisibility(View.GONE);
                        break;
                    case 3:
                        ll_release_sc.setVisibility(View.GONE);
                        release_name.setVisibility(View.GONE);
                        tv_release_fail.setVisibility(View.VISIBLE);
                        tv_no_release.setVisibility(View.GONE);
                        tv_in_auth.setVisibility(View.GONE);
                        break;
                    case 0:
                        ll_release_sc.setVisibility(View.GONE);
                        release_name.setVisibility(View.GONE);
                        tv_release_fail.setVisibility(View.GONE);
                        tv_no_release.setVisibility(View.VISIBLE);
                        tv_in_auth.setVisibility(View.GONE);
                        break;
                }
                break;
            case 2:
                tv_uname.setText(myUserInfoData.data.info.extend.name);
                tv_address.setVisibility(View.VISIBLE);
                name = myUserInfoData.data.info.extend.name;
                // Joins province, city and area with no separator, turning any null part into an
                // empty string; for example "A", null and "C" give "AC".
                tv_address.setText((myUserInfoData.data.info.extend.prov == null ? "" : myUserInfoData.data.info.extend.prov) +
                        (myUserInfoData.data.info.extend.city == null ? "" : myUserInfoData.data.info.extend.city) +
                        (myUserInfoData.data.info.extend.area == null ? "" : myUserInfoData.data.info.extend.area));
                // Shows the shop review state as the shop item's function text, all in the same
                // color; an extend.status outside 0 to 3 keeps the previous text.
                switch (myUserInfoData.data.info.extend.status) {
                    case 0:
                        item_my_shop.setFunc("未填写诊所信息", ContextCompat.getColor(mContext, R.color.text_73));//未填写诊所信息
                        break;
                    case 1:
                        item_my_shop.setFunc("审核中", ContextCompat.getColor(mContext, R.color.text_73));  //审核中
                        break;
                    case 2:
                        item_my_shop.setFunc("审核成功", ContextCompat.getColor(mContext, R.color.text_73));   //审核成功
                        break;
                    case 3:
                        item_my_shop.setFunc("审核失败", ContextCompat.getColor(mContext, R.color.text_73));    //审核失败
                        break;
                }
                switch (myUserInfoData.data.info.status) {
                    case 1:
                        ll_release_sc.setVisibility(View.GONE);
                        release_name.setVisibility(View.GONE);
                        tv_release_fail.setVisibility(View.GONE);
                        tv_no_release.setVisibility(View.GONE);
                        tv_in_auth.setVisibility(View.VISIBLE);
                        tv_in_auth.setBackgroundResource(R.drawable.release_shenhe_style);
                        break;
                    case 2:
                        tv_release_status.setText("已认证");
                        ll_release_sc.setVisibility(View.VISIBLE);
                        // Unlike role 1, the role-2 certified branch also shows the label text,
                        // but only when it is non-empty.
                        release_name.setVisibility(StringUtils.isEmpty(myUserInfoData.data.info.label)?View.GONE:View.VISIBLE);
                        tv_release_fail.setVisibility(View.GONE);
                        tv_no_release.setVisibility(View.GONE);
                        tv_in_auth.setVisibility(View.GONE);
                        release_name.setText(myUserInfoData.data.info.label);
                        break;
                    case 3:
                        ll_release_sc.setVisibility(View.GONE);
                        release_name.setVisibility(View.GONE);
                        tv_release_fail.setVisibility(View.VISIBLE);
                        tv_no_release.setVisibility(View.GONE);
                        tv_in_auth.setVisibility(View.GONE);
                        break;
                    case 0:
                        ll_release_sc.setVisibility(View.GONE);
                        release_name.setVisibility(View.GONE);
                        tv_release_fail.setVisibility(View.GONE);
                        tv_no_release.setVisibility(View.VISIBLE);
                        tv_in_auth.setVisibility(View.GONE);
                        break;
                }
                break;
        }

        // A non-empty avatar URL is loaded with the default avatar as a placeholder while it
        // downloads; an empty one loads the default drawable directly.
        if (!myUserInfoData.data.info.avatar.isEmpty()) {
            Glide.with(mContext).load(myUserInfoData.data.info.avatar).placeholder(R.drawable.avatar).into(iv_avator);
        } else {
            Glide.with(mContext).load(R.drawable.avatar).into(iv_avator);
        }
        tv_phone.setText(myUserInfoData.data.info.mobile);

        // Hides the whole level box when there is no level, so an empty badge never appears.
        if (StringUtils.isEmpty(myUserInfoData.data.info.level)) {
            level_box.setVisibility(View.GONE);
        } else {
            level_box.setVisibility(View.VISIBLE);
            tv_level.setText(myUserInfoData.data.info.level);
        }
    }

    @Override
    public void onGetOtherInfo(MyUserInfoData myUserInfoData) {
        alertInvite(myUserInfoData);
    }

    @Override
    public void onFail(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void onPostQRCode(QrData qrData) {
        showCode(qrData.data.codeurl);
    }

    @Override
    public void onKeFu(KeFuData keFuData) {
        showKeFu(keFuData.data.info.web_time, keFuData.data.info.web_hotline);
    }

    @Override
    public void onTransferIntegral(MsgData msgData) {
        ToastUtils.showShort(msgData.getMsg());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // parseActivityResult returns null when the request code does not belong to the scanner,
        // and that case is handed to the superclass; a non-null result with null contents means
        // the scan was cancelled.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
        if (result != null) {
            if (result.getContents() == null) {
                ToastUtils.showShort("取消扫码");
            } else {
                // Logs the raw scanned text before decoding, so it can be compared with the
                // decoded value if a lookup fails.
                Log.d("Scanned: ", result.getContents());
                // The scanned QR text is treated as Base64 and decoded with flag 0 (DEFAULT)
                // before it is passed on as the other user's identifier. A code that is not valid
                // Base64 makes Base64.decode throw IllegalArgumentException; it is only a toast.
                try {
                    String value = new String(Base64.decode(result.getContents().getBytes(), Base64.DEFAULT));
                    mPresenter.getOtherInfo(value);
                } catch (IllegalArgumentException e) {
                    ToastUtils.showShort("无效的二维码");
                }
            }
        } else {
            // Lets results from other activities started by this fragment or its host keep their
            // normal handling.
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public void onConfigStatus(RegisterData data) {

    }

    @Override
    public void onMyInvite(MyInviteData inviteData) {

    }
}
