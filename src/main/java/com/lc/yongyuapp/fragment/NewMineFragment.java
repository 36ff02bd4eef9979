/*
 * Shows the signed-in user's own profile screen, with order counts, a VIP badge, balance and team
 * figures, and entry points to other screens. onInit finds the views, asks the MinePresenter for
 * user info and a config status, and makes this fragment the click listener for every tappable
 * view. onResume and the static refreshListener ask for user info again. Replies come back through
 * the MineSuccessView callbacks: onGetVipData fills the screen and stores the profile fields that
 * onClick later passes on, onConfigStatus picks one of two layouts, and the QR, customer-service
 * and transfer replies open dialogs or toasts. A scan started from onClick returns in
 * onActivityResult, which decodes it and asks for the scanned user's info so a transfer dialog can
 * open.
 */
package com.lc.yongyuapp.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.base.BaseRxRequestFragment;
import com.base.app.common.utils.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.lc.yongyuapp.R;
import com.lc.yongyuapp.activity.address.MyAddressActivity;
import com.lc.yongyuapp.activity.message.AuthFailedActivity;
import com.lc.yongyuapp.activity.message.LeaveMessageActivity;
import com.lc.yongyuapp.activity.message.RealCertificationActivity;
import com.lc.yongyuapp.activity.message.RealCompanyCertificationActivity;
import com.lc.yongyuapp.activity.mine.BuyPointsActivity;
import com.lc.yongyuapp.activity.mine.IntegrateActivity;
import com.lc.yongyuapp.activity.mine.InvitationCodeActivity;
import com.lc.yongyuapp.activity.mine.MemberChargeActivity;
import com.lc.yongyuapp.activity.mine.MyBalanceActivity;
import com.lc.yongyuapp.activity.mine.MyContributionActivity;
import com.lc.yongyuapp.activity.mine.MyInviteActivity;
import com.lc.yongyuapp.activity.mine.MyRewardActivity;
import com.lc.yongyuapp.activity.mine.MySendActivity;
import com.lc.yongyuapp.activity.mine.MyShopActivity;
import com.lc.yongyuapp.activity.mine.MyTeamActivity;
import com.lc.yongyuapp.activity.mine.NewAccountActivity;
import com.lc.yongyuapp.activity.mine.QualificationMaterialsActivity;
import com.lc.yongyuapp.activity.mine.TeamRewardActivity;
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
import com.lc.yongyuapp.view.dialog.KefuDialog;
import com.lc.yongyuapp.view.dialog.MyCustomDialog;
import com.lc.yongyuapp.view.dialog.ShowCodeDialog;
import com.lc.yongyuapp.zxing.ScreenErWeiMaActivity;

/**
 * One object serves as both the click listener for all bound views and the receiver of every
 * presenter reply, so clicks and replies share the fields below.
 */
public class NewMineFragment extends BaseRxRequestFragment<MinePresenter> implements View.OnClickListener, MineSuccessView {

    private static String fn = "reputation";

    private ImageView saoma;
    private ImageView showma;
    private ImageView image;
    private TextView tv_uname;
    private ImageView iv_is_leader;
    private TextView tv_team;
    private LinearLayout ll_team;
    private TextView tv_all;
    private TextView tv_daishen;
    private TextView tv_fahuo;
    private TextView tv_wancheng;
    private TextView tv_yiquxiao;
    private TextView dot_wpay;
    private TextView dot_wget;
    private TextView dot_success;
    private TextView dot_close;
    private TextView item_my_fabu;
    private ImageView iv_setting;
    private TextView item_my_liuyan,item_my_liuyan1, item_my_kefu, item_my_kefu1, item_my_cailiao, tv_my_jiangli;
    private TextView item_my_shop, tv_invite_code;
    private TextView item_my_chongzhi, item_my_jifen, item_my_address, item_my_address1;
    private TextView tv_tuandui, tv_yue,tv_jifen,tv_yaoqingma, tv_my_gongxiandu;
    private ImageView iv_vip;
    private RelativeLayout rl_vip;
    private TextView item_my_invite,tv_chongzhi,tv_vip;
    /**
     * Profile values copied from the latest user-info reply and read by onClick when it opens the
     * account screen; until that reply arrives they hold Java defaults (0 and null).
     */
    private int role;
    private String code,avator,mobile,status,addresss,company,name,integral;
    /**
     * Starts empty so the copy action does nothing until a user-info reply has set a code.
     */
    private String invite_code = "";
    private LinearLayout ll_4, ll_5;
    /**
     * Holds the listener created by the most recent onInit; it is null before any onInit has run,
     * and each onInit replaces it.
     */
    public static RefreshListener refreshListener;
    private LinearLayout ll_release_sc;
    private LinearLayout ll_2;

    private TextView tv_my_tuandui;
    private TextView tv_dianpu;
    private LinearLayout ll_privacy;
    /**
     * Inner, non-static class, so each instance belongs to a NewMineFragment; setRefresh is its
     * only method.
     */
    public abstract class RefreshListener {
        public abstract void setRefresh();
    }

    private ImageView iv_wancheng;
    private ImageView iv_yifahuo;
    private ImageView iv_all;

    private CircleImageView iv_avator;
    private TextView tv_level;
    private ImageView iv_vip_level;

    private ImageView iv_yiquxiao;
    private FrameLayout iv_daishen;
    private TextView tv_certification_level;
    private TextView tv_certification_name;
    private TextView tv_copy;
    private TextView tv_balance, tv_contribution_month, tv_contribution, tv_team_number, tv_integral;
    /**
     * Real figures kept apart from the TextViews, so hiding them behind "****" and showing them
     * again needs no new request.
     */
    private String balance, contribution_month, contribution, team_number;
    /**
     * True shows the stored figures, false masks them; only the ll_privacy click flips it.
     */
    private boolean showTotals = true;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_image_new;
    }


    /**
     * Reply to getMyInfo. It sets the four order-count dots, stores the profile fields, picks the
     * leader, team and VIP views, writes the five figures according to showTotals, and loads the
     * avatar.
     */
    @Override
    public void onGetVipData(MyUserInfoData data) {

        if (data.data != null && data.data.info != null) {
            // A count of 0 hides its dot; above 99 it reads "99+". For example, wpay 150 shows
            // "99+", and wpay 7 shows "7".
            dot_wpay.setVisibility(data.data.info.wpay == 0 ? View.GONE : View.VISIBLE);
            dot_wpay.setText(data.data.info.wpay > 99 ? "99+" : String.valueOf(data.data.info.wpay));
            dot_wget.setVisibility(data.data.info.wget == 0 ? View.GONE : View.VISIBLE);
            dot_wget.setText(data.data.info.wget > 99 ? "99+" : String.valueOf(data.data.info.wget));
            dot_success.setVisibility(data.data.info.success == 0 ? View.GONE : View.VISIBLE);
            dot_success.setText(data.data.info.success > 99 ? "99+" : String.valueOf(data.data.info.success));
            dot_close.setVisibility(data.data.info.close == 0 ? View.GONE : View.VISIBLE);
            dot_close.setText(data.data.info.close > 99 ? "99+" : String.valueOf(data.data.info.close));
        } else {
            // A reply without data or info leaves the screen as it was.
            return;
        }

        // The status is kept in UserHelper as a string as well as in this fragment's own field.
        UserHelper.setStatus(String.valueOf(data.data.info.status));
        code = data.data.info.invite_code;
        avator = data.data.info.avatar;
        role = data.data.info.role;
        invite_code = data.data.info.invite_code;
        mobile = data.data.info.mobile;
        addresss = data.data.info.address;
        company = data.data.info.company;
        name = data.data.info.username;
        status = String.valueOf(data.data.info.status);
        tv_uname.setText(data.data.info.username+"");
        tv_invite_code.setText("邀请码："+ data.data.info.invite_code);
        tv_team.setText(data.data.info.team);
        // Only "1" gets the leader image; every other value gets the plain one.
        if (data.data.info.is_leader.equals("1")){
            iv_is_leader.setImageResource(R.mipmap.new11);
        }else{
            iv_is_leader.setImageResource(R.mipmap.new1);
        }
        // A leader_id of "0" hides the team row with INVISIBLE, which keeps its space in the
        // layout.
        ll_team.setVisibility(data.data.info.leader_id.equals("0") ? View.INVISIBLE:View.VISIBLE);

        // "0" shows the rl_vip row and hides the badge, while "1" to "4" hide the row and each set
        // their own badge image. Any other value changes neither view, so they keep whatever state
        // they had before.
        if (data.data.info.vip.equals("0")) {
            iv_vip.setVisibility(View.INVISIBLE);
            rl_vip.setVisibility(View.VISIBLE);
        } else if (data.data.info.vip.equals("1")){

            rl_vip.setVisibility(View.GONE);
            iv_vip.setVisibility(View.VISIBLE);
            iv_vip.setImageResource(R.mipmap.hy);
        }else if (data.data.info.vip.equals("2")){
            rl_vip.setVisibility(View.GONE);
            iv_vip.setVisibility(View.VISIBLE);
            iv_vip.setImageResource(R.mipmap.dl);
        }else if (data.data.info.vip.equals("3")){
            rl_vip.setVisibility(View.GONE);
            iv_vip.setVisibility(View.VISIBLE);
            iv_vip.setImageResource(R.mipmap.hhr);
        }else if (data.data.info.vip.equals("4")){
            rl_vip.setVisibility(View.GONE);
            iv_vip.setVisibility(View.VISIBLE);
            iv_vip.setImageResource(R.mipmap.ds);
        }

        // Each value is stored, so the privacy toggle can put the real value back after it has
        // shown "****"; while the toggle hides them, the new values are shown as "****" too.
        balance = data.data.info.balance;
        contribution_month = data.data.info.contribution_month;
        contribution = data.data.info.contribution;
        team_number = data.data.info.team_number;
        integral = data.data.info.integral+"";
        tv_balance.setText(showTotals ? balance : "****");
        tv_contribution_month.setText(showTotals ? contribution_month : "****");
        tv_contribution.setText(showTotals ? contribution : "****");
        tv_team_number.setText(showTotals ? team_number : "****");
        tv_integral.setText(showTotals ? integral : "****");

        // Corners are rounded with a radius of 10 pixels. An empty avatar URL loads the
        // placeholder image itself, with the same rounding.
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(10));//圆角
        if(!data.data.info.avatar.isEmpty()){
            Glide.with(mContext).load(data.data.info.avatar).apply(options).placeholder(R.mipmap.wdtxbj).into(image);
        } else{
            Glide.with(mContext).load(R.mipmap.wdtxbj).apply(options).into(image);
        }
    }

    @Override
    public void onGetOtherInfo(MyUserInfoData data) {
        // Reply to the getOtherInfo request that onActivityResult sends after a scan; it carries
        // the scanned user, not the signed-in one.
        alertInvite(data);
    }

    @Override
    public void onFail(String message) {
        // Failures from any presenter request end here as a short toast showing the server's
        // message.
        ToastUtils.showShort(message);
    }


    /**
     * The views must be looked up before bindEvent runs, or it would attach listeners to null
     * references; the reply callbacks also write to these fields.
     */
    @Override
    protected void onInit(Bundle savedInstanceState) {

        saoma = rootView.findViewById(R.id.iv_saoyisao);
        showma = rootView.findViewById(R.id.iv_ewcode);
        image = rootView.findViewById(R.id.image);
        tv_uname = rootView.findViewById(R.id.tv_unames);

        iv_is_leader = rootView.findViewById(R.id.iv_is_leader);
        tv_invite_code = rootView.findViewById(R.id.tv_invite_code);
        tv_team = rootView.findViewById(R.id.tv_team);
        ll_team = rootView.findViewById(R.id.ll_team);
        tv_all = rootView.findViewById(R.id.tv_all);
        tv_daishen = rootView.findViewById(R.id.tv_daishen);
        tv_fahuo = rootView.findViewById(R.id.tv_fahuo);
        tv_wancheng = rootView.findViewById(R.id.tv_wancheng);
        tv_yiquxiao = rootView.findViewById(R.id.tv_yiquxiao);

        dot_wpay = rootView.findViewById(R.id.dot_wpay);
        dot_wget = rootView.findViewById(R.id.dot_wget);
        dot_success = rootView.findViewById(R.id.dot_success);

        dot_close = rootView.findViewById(R.id.dot_close);

        iv_vip = rootView.findViewById(R.id.iv_vip);
        iv_setting = rootView.findViewById(R.id.iv_setting);
        item_my_kefu = rootView.findViewById(R.id.item_my_kefu);
        item_my_kefu1= rootView.findViewById(R.id.item_my_kefu1);
        item_my_address = rootView.findViewById(R.id.item_my_address);
        item_my_address1 = rootView.findViewById(R.id.item_my_address1);
        item_my_chongzhi = rootView.findViewById(R.id.item_my_chongzhi);
        item_my_jifen = rootView.findViewById(R.id.item_my_jifen);
        item_my_fabu = rootView.findViewById(R.id.item_my_fabu);
        item_my_cailiao = rootView.findViewById(R.id.item_my_cailiao);
        item_my_liuyan = rootView.findViewById(R.id.item_my_liuyan);
        item_my_liuyan1 = rootView.findViewById(R.id.item_my_liuyan1);
        item_my_invite = rootView.findViewById(R.id.item_my_invite);
        item_my_shop = rootView.findViewById(R.id.item_my_shop);
        tv_my_jiangli = rootView.findViewById(R.id.tv_my_jiangli);
        tv_tuandui = rootView.findViewById(R.id.tv_tuandui);
        tv_yue =  rootView.findViewById(R.id.tv_yue);
        tv_jifen =  rootView.findViewById(R.id.tv_jifen);
        tv_my_gongxiandu = rootView.findViewById(R.id.tv_my_gongxiandu);
        tv_yaoqingma = rootView.findViewById(R.id.tv_yaoqingma);
        tv_my_tuandui = rootView.findViewById(R.id.tv_my_tuandui);
        tv_dianpu = rootView.findViewById(R.id.tv_dianpu);
        tv_chongzhi = rootView.findViewById(R.id.tv_chongzhi);
        ll_4 = rootView.findViewById(R.id.ll_4);
        ll_5 = rootView.findViewById(R.id.ll_5);
        tv_vip = rootView.findViewById(R.id.tv_vip);
        rl_vip = rootView.findViewById(R.id.rl_vip);
        tv_copy = rootView.findViewById(R.id.tv_copy);

        tv_balance = rootView.findViewById(R.id.tv_balance);
        tv_contribution_month = rootView.findViewById(R.id.tv_contribution_month);
        tv_contribution = rootView.findViewById(R.id.tv_contribution);
        tv_team_number = rootView.findViewById(R.id.tv_team_number);
        tv_integral = rootView.findViewById(R.id.tv_integral);
        ll_privacy = rootView.findViewById(R.id.ll_privacy);
        ll_2 = rootView.findViewById(R.id.ll_2);

        // User info fills the profile, and the config status decides between ll_4 and ll_5.
        mPresenter.getMyInfo();
        mPresenter.getConfigStatus();

        bindEvent();

        // setRefresh reloads user info through this fragment's presenter, so holders of the static
        // field can refresh the screen.
        refreshListener = new RefreshListener() {
            @Override
            public void setRefresh() {
                mPresenter.getMyInfo();
            }
        };

    }


    /**
     * Every listed view shares this one listener, and onClick tells them apart by view id.
     */
    private void bindEvent() {
        image.setOnClickListener(this);
        tv_my_jiangli.setOnClickListener(this);
        saoma.setOnClickListener(this);
        item_my_address.setOnClickListener(this);
        showma.setOnClickListener(this);
        tv_all.setOnClickListener(this);
        tv_daishen.setOnClickListener(this);
        tv_fahuo.setOnClickListener(this);
        tv_wancheng.setOnClickListener(this);
        tv_yiquxiao.setOnClickListener(this);
        item_my_fabu.setOnClickListener(this);

        iv_setting.setOnClickListener(this);
        item_my_liuyan.setOnClickListener(this);
        item_my_liuyan1.setOnClickListener(this);
        item_my_kefu.setOnClickListener(this);
        item_my_kefu1.setOnClickListener(this);
        item_my_cailiao.setOnClickListener(this);
        item_my_shop.setOnClickListener(this);
        item_my_address1.setOnClickListener(this);
        item_my_chongzhi.setOnClickListener(this);
        item_my_jifen.setOnClickListener(this);
        item_my_invite.setOnClickListener(this);
        tv_tuandui.setOnClickListener(this);
        tv_yue.setOnClickListener(this);
        tv_jifen.setOnClickListener(this);
        tv_my_gongxiandu.setOnClickListener(this);
        tv_yaoqingma.setOnClickListener(this);
        tv_my_tuandui.setOnClickListener(this);
        tv_dianpu.setOnClickListener(this);
        tv_chongzhi.setOnClickListener(this);
        tv_vip.setOnClickListener(this);
        tv_copy.setOnClickListener(this);
        ll_privacy.setOnClickListener(this);
    }

    @Override
    protected MinePresenter bindPresenter() {
        // The host activity is cast to BaseRxActivity, so hosting this fragment in any other kind
        // of activity throws ClassCastException.
        return new MinePresenter(this, (BaseRxActivity) getActivity());
    }

    @Override
    public void onMyInvite(MyInviteData data) {

    }

    @Override
    public void onPostQRCode(QrData data) {

        // The returned code URL is shown as an image in a dialog that the user can close.
        showCode(data.data.codeurl);

    }

    @Override
    public void onKeFu(KeFuData data) {
        // The service hours and hotline go into the dialog, where the hotline entry can start a
        // call.
        showKeFu(data.data.info.web_time,data.data.info.web_hotline);
    }

    @Override
    public void onTransferIntegral(MsgData data) {
        // The server's message about the transfer is shown as a short toast; the screen itself is
        // not reloaded here.
        ToastUtils.showShort(data.getMsg());
    }

    /**
     * Exactly one of ll_4 and ll_5 ends up visible: Clinic "N" shows ll_5, and any other value
     * shows ll_4.
     */
    @Override
    public void onConfigStatus(RegisterData data) {
        if(data.getData().getClinic().equals("N")) {
            ll_4.setVisibility(View.GONE);
            ll_5.setVisibility(View.VISIBLE);
        }else{
            ll_5.setVisibility(View.GONE);
            ll_4.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Tapping the hotline opens the dialer with the number filled in, for example "tel:" plus the
     * hotline string. ACTION_DIAL only fills in the number and leaves the user to place the call.
     */
    private void showKeFu(String time ,String web_hotline) {

        KefuDialog.Builder builder = new KefuDialog.Builder(mContext);
        builder.setTime(time);
        builder.setPhone1(web_hotline, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + web_hotline);
                intent.setData(data);
                startActivity(intent);
            }
        });

        builder.create().show();
    }

    /**
     * Builds a dialog that shows the image at the given URL, with a close control that dismisses
     * it.
     */
    public void showCode(String url) {
        MyCustomDialog.Builder builder = new MyCustomDialog.Builder(mContext);

        builder.setImage(url);
        builder.setCloseIm(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * The dialog is filled with the scanned user's id, avatar, name and mobile. On confirm, the
     * amount and user id it returns are passed to transferIntegral, whose parameters are in the
     * other order (userId first), so the swap is intended.
     */
    public void alertInvite(MyUserInfoData data) {

        ShowCodeDialog.Builder builder = new ShowCodeDialog.Builder(mContext);
        builder.setCloseIm(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setOnSure(new ShowCodeDialog.OnSure() {
            @Override
            public void onSure(String integral, String userId) {
                mPresenter.transferIntegral(userId, integral);
            }
        });
        builder.create(String.valueOf(data.data.info.id), data.data.info.avatar, data.data.info.username, data.data.info.mobile).show();

    }

    /**
     * User info is requested again on every resume, so counts and figures changed on other screens
     * show up when the user comes back.
     */
    @Override
    public void onResume() {
        super.onResume();
        mPresenter.getMyInfo();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tv_release_fail://审核失败
                startActivity(new Intent(mContext, AuthFailedActivity.class));
                break;

            case R.id.tv_in_auth:
            case R.id.tv_no_release://申请发布  申请接单
            case R.id.tv_release_status:

                // The role comes from UserHelper, not from the role field. "2" opens company
                // certification and "1" opens personal certification; any other value opens
                // nothing.
                switch (UserHelper.getRole()) {
                    case "2":
                        startActivity(new Intent(mContext, RealCompanyCertificationActivity.class));
                        break;

                    case "1":
                        startActivity(new Intent(mContext, RealCertificationActivity.class));
                        break;

                }

                break;

            case R.id.iv_setting:
            case R.id.image:
                // The settings icon and the avatar both open the account screen, with the stored
                // profile fields as extras. role goes in as an int and the others as strings,
                // which stay null if no user-info reply has arrived yet.
                Intent intent = new Intent(mContext, NewAccountActivity.class);

                intent.putExtra("code", code);
                intent.putExtra("username", name);
                intent.putExtra("avator", avator);
                intent.putExtra("role", role);
                intent.putExtra("phone", mobile);
                intent.putExtra("address", addresss);
                intent.putExtra("company", company);
                intent.putExtra("status",status);
                startActivity(intent);
                break;

            case R.id.item_my_shop:
                startActivity(new Intent(mContext, MyShopActivity.class));
                break;

            case R.id.iv_ewcode:
                mPresenter.postQrCode();
                break;

            case R.id.iv_saoyisao:
                // forSupportFragment sends the scan result back to this fragment's
                // onActivityResult. Only QR codes are accepted, camera 0 is used, the beep is off,
                // and a barcode image is kept.
                IntentIntegrator.forSupportFragment(this)
                        // 当前 Fragment
                        .setDesiredBarcodeFormats(IntentIntegrator.QR_CODE)
                        .setCaptureActivity(ScreenErWeiMaActivity.class) // 设置自定义的扫码界面
                        .setPrompt("") // 提示语
                        .setCameraId(0) // 选择摄像头,可使用前置或者后置
                        .setBeepEnabled(false) // 关闭扫描成功的提示音
                        .setBarcodeImageEnabled(true) // 是否保留扫码成功时候的截图
                        .initiateScan(); // 初始化扫描
                break;

            case R.id.item_my_chongzhi:
                startActivity(new Intent(mContext,BuyPointsActivity.class));
                break;

            case R.id.item_my_jifen:
                startActivity(new Intent(mContext,MyScoresActivity.class));
                break;

            case R.id.item_my_invite:
                startActivity(new Intent(mContext, MyInviteActivity.class));
                break;

            case R.id.item_my_address:
            case R.id.item_my_address1:
                startActivity(new Intent(mContext,MyAddressActivity.class));
                break;

            case R.id.item_my_liuyan:
            case R.id.item_my_liuyan1:
                startActivity(new Intent(mContext, LeaveMessageActivity.class));
                break;

            case R.id.item_my_kefu:
            case R.id.item_my_kefu1:
                mPresenter.postKeFu();
                break;

            case R.id.item_my_fabu:
                startActivity(new Intent(mContext, MySendActivity.class));
                break;

            case R.id.item_my_cailiao:
                startActivity(new Intent(mContext, QualificationMaterialsActivity.class));
                break;

            case R.id.tv_all:
                // PARAM picks the tab OrderActivity shows: 0 for tv_all, then 1 to 4 for
                // tv_daishen, tv_fahuo, tv_wancheng and tv_yiquxiao.
                startActivity(new Intent(mContext, OrderActivity.class).putExtra("PARAM", 0));
                break;

            case R.id.tv_daishen:

                startActivity(new Intent(mContext, OrderActivity.class).putExtra("PARAM", 1));
                break;

            case R.id.tv_fahuo:
                startActivity(new Intent(mContext, OrderActivity.class).putExtra("PARAM", 2));
                break;

            case R.id.tv_wancheng:
                startActivity(new Intent(mContext, OrderActivity.class).putExtra("PARAM", 3));
                break;

            case R.id.tv_yiquxiao:
                startActivity(new Intent(mContext, OrderActivity.class).putExtra("PARAM", 4));
                break;

            case R.id.tv_tuandui:
                startActivity(new Intent(mContext, TeamRewardActivity.class));
                break;

            case R.id.tv_my_jiangli:
                startActivity(new Intent(mContext, MyRewardActivity.class));
                break;
            case R.id.tv_my_gongxiandu:
                startActivity(new Intent(mContext, MyContributionActivity.class));
                break;

            case R.id.tv_yue:
                startActivity(new Intent(mContext, MyBalanceActivity.class));
                break;
            case R.id.tv_jifen:
                startActivity(new Intent(mContext, IntegrateActivity.class));
                break;
            case R.id.tv_yaoqingma:
                startActivity(new Intent(mContext, InvitationCodeActivity.class));
                break;
            case R.id.tv_my_tuandui:
                startActivity(new Intent(mContext, MyTeamActivity.class));
                break;
            case R.id.tv_vip:
            case R.id.tv_chongzhi:
                // Both views open the charge screen and pass along the stored name and mobile.
                startActivity(new Intent(mContext, MemberChargeActivity.class).putExtra("name", name).putExtra("mobile", mobile));
                break;
            case R.id.tv_copy:
                // An empty code means no user-info reply has set one yet, so nothing is copied.
                if (!invite_code.equals("")) {
                    copy(invite_code);
                }
                break;
            case R.id.ll_privacy:
                // The eye icon is read as the first child of ll_privacy, so that child must stay
                // an ImageView. All five figures are then rewritten from the stored values.
                showTotals = !showTotals;
                ((ImageView) ll_privacy.getChildAt(0)).setImageResource( showTotals ? R.mipmap.yan : R.mipmap.biyan);
                tv_balance.setText(showTotals ? balance : "****");
                tv_contribution_month.setText( showTotals ? contribution_month : "****");
                tv_contribution.setText( showTotals ? contribution : "****");
                tv_team_number.setText( showTotals ? team_number : "****");
                tv_integral.setText( showTotals ? integral : "****");
                break;
        }
    }


    /**
     * Puts the text on the system clipboard as plain text with no label, then confirms with a
     * toast.
     */
    private void copy(String content) {
        ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData mClipData = ClipData.newPlainText(null, content);
        cmb.setPrimaryClip(mClipData);
        Toast.makeText(mContext, "复制成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // parseActivityResult returns null for a result that is not from the scanner, and such
        // results fall through to super.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if(result != null) {
            // Null contents mean the scan ended without a code, for example after the user backed
            // out.
            if(result.getContents() == null) {
                ToastUtils.showShort("取消扫码");
            } else {
                // success
                Log.d("Scanned: ", result.getContents());
                // The scanned QR content is Base64-decoded before it is sent. The decoded text
                // goes to getOtherInfo, and its reply reaches onGetOtherInfo, which opens the
                // transfer dialog. Content that is not Base64 is only a toast.
                try {
                    // The bytes of the scanned text are decoded with Base64.DEFAULT and rebuilt
                    // with the platform's default charset. For example, "MTIz" becomes "123".
                    // Input that is not valid Base64 throws IllegalArgumentException, which the
                    // catch below turns into a toast.
                    String res = new String(Base64.decode(result.getContents().getBytes(),Base64.DEFAULT));

                    mPresenter.getOtherInfo(res);
                } catch (IllegalArgumentException e) {
                    ToastUtils.showShort("无效的二维码");
                }

            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
