/*
 * Login screen with two modes picked by tabs: account and password (flag 1), or phone and SMS code
 * (flag 2); flag decides which presenter call the login button makes. While no "agree" value is
 * stored, a consent dialog is shown: accepting stores "1" and calls initSdks on the application,
 * declining closes the screen, and two links open the agreements in Web2Activity. Other entries
 * lead to guest browsing, password recovery, registration and a WeChat authorization request.
 * LoginPresenter answers through the LoginView callbacks; a login with code 1 stores the user,
 * opens HomePageActivity with the incoming PARAM extra, sets RESULT_OK and finishes. A TimeCount
 * locks the code button for 60 seconds after each request, and onDestroy cancels it.
 */
package com.lc.yongyuapp.activity.login;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.utils.KeyboardUtils;
import com.base.app.common.utils.ToastUtils;
import com.google.android.material.tabs.TabLayout;
import com.lc.yongyuapp.R;
import com.lc.yongyuapp.YYApplication;
import com.lc.yongyuapp.activity.HomePageActivity;
import com.lc.yongyuapp.activity.home.Web2Activity;
import com.lc.yongyuapp.activity.register.RegisterActivity;
import com.lc.yongyuapp.mvp.model.common.CodeData;
import com.lc.yongyuapp.mvp.model.common.MsgData;
import com.lc.yongyuapp.mvp.model.common.UserInfoData;
import com.lc.yongyuapp.mvp.presenter.LoginPresenter;
import com.lc.yongyuapp.mvp.view.LoginView;
import com.lc.yongyuapp.utils.PhoneCheckUtils;
import com.lc.yongyuapp.utils.SPUtil;
import com.lc.yongyuapp.utils.UserHelper;
import com.lc.yongyuapp.view.dialog.AcceptXieYiDialog;
import com.lc.yongyuapp.view.dialog.WechatAuthorizationDialog;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.List;

public class LoginActivity extends BaseRxActivity<LoginPresenter> implements LoginView, View.OnClickListener {
    private static String fn = "reputation";
    private TabLayout tabLayout;
    private TextView tv_forgetpwd, tv_right2, tv_login, tv_yanzheng, tv_secret;
    private EditText et_account, et_password, et_verify_code;
    private LinearLayout ll_registe;
    private RelativeLayout rl_pwd,rl_yanzheng;
    private int flag = 1; //1->密码登录 2->验证码登录
    private RadioButton radioButton;
    private ImageView iv_wx;
    private boolean rFlag=false;
    /** The running resend countdown, cancelled when the screen is destroyed. */
    private TimeCount time;

    /**
     * Consent handling comes first, then the view lookups, the tab listener and bindEvent. The tab
     * listener and bindEvent both need tv_forgetpwd, which is looked up last.
     */
    @Override
    protected void onInit(Bundle savedInstanceState) {
        AcceptXieYiDialog.Builder acceptXieYiDialog = new AcceptXieYiDialog.Builder(this);
        // The dialog appears only while no "agree" value is stored. The accept button writes "1",
        // so later launches skip it.
        if (TextUtils.isEmpty(String.valueOf(SPUtil.getString(mContext, "agree", "")))) {
            acceptXieYiDialog.setLeftButton("取消退出", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    finish();
                }
            });
            acceptXieYiDialog.setRightButton("同意继续", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    SPUtil.putString(mContext, "agree", "1");
                    dialog.dismiss();
                    ((YYApplication) YYApplication.getInstance()).initSdks();
                }
            });
            // Neither link dismisses the dialog, so it is still there when the user comes back
            // from the agreement page. The url extra is a relative path.
            acceptXieYiDialog.setYinSi((dialog, which)->{
                Intent intent = new Intent(mContext, Web2Activity.class)
                        .putExtra("title", "隐私协议")
                        .putExtra("url", "/api/content/conceal");
                startActivity(intent);
            });
            acceptXieYiDialog.setYongHu((dialog, which)->{
                Intent intent = new Intent(mContext, Web2Activity.class)
                        .putExtra("title", "用户协议")
                        .putExtra("url", "/api/content/agr");
                startActivity(intent);
            });
            acceptXieYiDialog.create().show();
        } else {
            AcceptXieYiDialog dialog = acceptXieYiDialog.create();
            dialog.dismiss();
        }

        // Guest entry: opens the home page without storing any user info and closes the login
        // screen.
        findViewById(R.id.tv_youke).setOnClickListener(v -> {
            startActivity(new Intent(mContext, HomePageActivity.class));
            finish();
        });

        findViewById(R.id.iv_back).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.tv_title)).setText("登录");
        ll_registe = findViewById(R.id.ll_registe);
        rl_pwd = findViewById(R.id.rl_pwd);
        rl_yanzheng = findViewById(R.id.rl_yanzheng);
        iv_wx = findViewById(R.id.iv_wx);
        tabLayout = findViewById(R.id.tab_login_style);
        // The layout must declare at least two tabs. getTabAt returns null for a missing index,
        // and these calls would then throw.
        tabLayout.getTabAt(0).setText("账号密码登录");
        tabLayout.getTabAt(1).setText("手机验证码登录");
        tv_yanzheng = findViewById(R.id.tv_yanzheng);
        tv_login = findViewById(R.id.tv_login);
        et_account = findViewById(R.id.et_account);
        et_password = findViewById(R.id.et_password);
        et_verify_code = findViewById(R.id.et_verify_code);
        tv_right2 = findViewById(R.id.tv_right2);
        tv_secret = findViewById(R.id.tv_secret);
        radioButton = findViewById(R.id.radio_btn);
        // The listener fires only when the tab changes, not for the tab already selected when it
        // is added, so flag starts at 1 to match tab 0. Each switch clears the account field and
        // swaps its input type. For example, choosing tab 1 sets flag 2 and a phone keypad, hides
        // the password row and the forgot link, and shows the code row.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                switch (position) {
                    case 0:
                        flag = 1;
                        et_account.setText("");
                        et_account.clearComposingText();
                        et_account.setHint("请输入账号");
                        et_account.setInputType(InputType.TYPE_CLASS_TEXT);
                        rl_pwd.setVisibility(View.VISIBLE);
                        rl_yanzheng.setVisibility(View.GONE);
                        tv_forgetpwd.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        flag = 2;
                        et_account.setText("");
                        et_account.setInputType(InputType.TYPE_CLASS_PHONE);
                        et_account.setHint("请输入手机号");
                        tv_forgetpwd.setVisibility(View.GONE);
                        rl_pwd.setVisibility(View.GONE);
                        rl_yanzheng.setVisibility(View.VISIBLE);

                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


        // bindEvent just below needs this field, and so does the tab listener. The listener only
        // runs on a later tab change, so assigning the field after the listener is registered
        // still works.
        tv_forgetpwd = findViewById(R.id.tv_forgetpwd);

        bindEvent();
    }

    /**
     * Replacing the stored intent makes the login callbacks read PARAM from the newest intent
     * rather than the one that first started the activity.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    @Override
    protected LoginPresenter bindPresenter() {
        return new LoginPresenter(LoginActivity.this, LoginActivity.this);
    }

    private void bindEvent() {
        tv_forgetpwd.setOnClickListener(this);
        iv_wx.setOnClickListener(this);
        tv_yanzheng.setOnClickListener(this);
        tv_login.setOnClickListener(this);
        ll_registe.setOnClickListener(this);
        rl_yanzheng.setOnClickListener(this);
    }

    /**
     * Shows a confirmation dialog. Its left button sends a SendAuth request only if the client is
     * installed and otherwise toasts; every button dismisses the dialog. This method handles no
     * result.
     */
    private void showWechatAuthorization() {
        WechatAuthorizationDialog.Builder builder = new WechatAuthorizationDialog.Builder(mContext);
        builder.setLeftButton(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (YYApplication.Companion.getWXManager().isWXAppInstalled()){
                    SendAuth.Req req = new SendAuth.Req();
                    //授权读取用户信息
                    req.scope = "snsapi_userinfo";
                    req.state = "km_user_info";
                    //向微信发送请求
                    YYApplication.Companion.getWXManager().sendReq(req);
                    dialog.dismiss();
                }else {
                    ToastUtils.showShort("您未安装微信客户端");
                    dialog.dismiss();
                }
            }
        });
        builder.setRighttButton(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Scans the installed packages for the name com.tencent.mm and returns true at the first
     * match; a null list or no match gives false.
     */
    public static boolean isWeixinAvilible(Context context) {
        // 获取packagemanager
        final PackageManager packageManager = context.getPackageManager();
        // 获取所有已安装程序的包信息
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar
                .statusBarDarkFont(true, 0.2f)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.blue_dark)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_login;
    }

    @Override
    public void onCheckVerifyCode(MsgData data) {
    }

    @Override
    public void onSenVerifyCode(CodeData data) {
        ToastUtils.showShort(data.msg);
    }

    /**
     * Only code 1 counts as success; any other code is ignored here without a message. PARAM
     * defaults to 0 when the starting intent has none. RESULT_OK tells a caller that used
     * startActivityForResult that login went through.
     */
    @Override
    public void onPwdLogin(UserInfoData data) {
        if (data.code == 1) {
            UserHelper.setUserInfo(data.getData().getUserinfo());
            startActivity(new Intent(mContext, HomePageActivity.class)
                    .putExtra("PARAM", getIntent().getIntExtra("PARAM", 0)));
            setResult(RESULT_OK);
            finish();
        }

    }

    @Override
    public void onPhoneLogin(UserInfoData data) {
        // Same success handling as onPwdLogin, for the phone-and-code login.
        if (data.code == 1) {
            UserHelper.setUserInfo(data.getData().getUserinfo());
            startActivity(new Intent(mContext, HomePageActivity.class)
                    .putExtra("PARAM", getIntent().getIntExtra("PARAM", 0)));
            setResult(RESULT_OK);
            finish();
        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_yanzheng:
                // The phone number must be non-empty after trimming and must pass
                // PhoneCheckUtils.isMobileNO before a code is requested.
                if (TextUtils.isEmpty(et_account.getText().toString().trim())) {
                    ToastUtils.showShort("请输入手机号");
                    return;
                }
                if (!PhoneCheckUtils.isMobileNO(et_account.getText().toString().trim())) {
                    Toast.makeText(mContext, "手机号码不符合规范", Toast.LENGTH_SHORT).show();
                    return;
                }

                mPresenter.sendVerifyCode(et_account.getText().toString().trim());
                // Unlike FindPwdActivity, the countdown starts right when the request is sent,
                // whether or not it succeeds. A new timer is created on every valid tap.
                time = new TimeCount(60000, 1000);
                time.start();
                break;
            case R.id.tv_login:
                // Hides the keyboard before any request is sent.
                KeyboardUtils.hideSoftInput(LoginActivity.this);
                // Password mode sends the raw, untrimmed account and password with no local
                // checks.
                if (flag == 1) {
                    mPresenter.pwdLogin(et_account.getText().toString(), et_password.getText().toString());
                } else if (flag == 2) {
                    // Code mode checks only that the trimmed code is non-empty; the account and
                    // the code are still sent untrimmed.
                    if (TextUtils.isEmpty(et_verify_code.getText().toString().trim())) {
                        ToastUtils.showShort("请输入验证码");
                        return;
                    }else{
                        mPresenter.phoneLogin(et_account.getText().toString(), et_verify_code.getText().toString());
                    }

                }


                break;
            case R.id.tv_forgetpwd:
                // Recovery opens on top of this screen, which is not finished and so stays in the
                // back stack.
                startActivity(new Intent(mContext, FindPwdActivity.class));
                break;
            case R.id.ll_registe:

                startActivity(new Intent(mContext, RegisterActivity.class));


                break;
            case R.id.iv_wx:
                showWechatAuthorization();
                break;

            case R.id.rl_yanzheng:
                // A tap anywhere in the code row acts as a tap on tv_yanzheng: the same checks, and
                // nothing while its countdown runs.
                if (tv_yanzheng.isClickable()) onClick(tv_yanzheng);
                break;

        }
    }


    @Override
    public void onWxLogin() {

    }

    /**
     * Cancelling stops further onTick and onFinish calls, which would otherwise keep writing to
     * tv_yanzheng after the screen is gone. time stays null until a code has been requested.
     */
    @Override
    protected void onDestroy() {
        if (time != null) time.cancel();
        super.onDestroy();
    }

    /**
     * Same countdown as in FindPwdActivity. setClickable(false) on each tick blocks direct taps on
     * tv_yanzheng and, through the isClickable check, taps on rl_yanzheng.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onTick(long millisUntilFinished) {
            tv_yanzheng.setClickable(false);//设置不能点击
            // Integer division truncates: 42 700 ms left shows as 42s.
            tv_yanzheng.setText(millisUntilFinished / 1000 + "s后重新发送");//设置倒计时时间
        }

        @Override
        public void onFinish() {
            tv_yanzheng.setText("重新发送");
            tv_yanzheng.setClickable(true);//重新获得点击
        }
    }


}
