/*
 * Password-reset screen: it collects a phone number, a new password typed twice and a verification
 * code, checks them locally, and passes them to ForgetPwdPresenter, which answers through the
 * ForgetPwdView callbacks. The code button asks the presenter to send a code. Only the
 * onSenVerifyCode callback starts a 60-second TimeCount, which locks that button and shows the
 * seconds left. Two eye icons each switch one password field between shown and masked, and
 * isHideFirst and isHideSecond hold that state. A successful change toasts the server message and
 * closes the screen; a failure only toasts it.
 */
package com.lc.yongyuapp.activity.login;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.utils.ToastUtils;
import com.lc.yongyuapp.R;
import com.lc.yongyuapp.mvp.model.common.CodeData;
import com.lc.yongyuapp.mvp.model.common.MsgData;
import com.lc.yongyuapp.mvp.presenter.ForgetPwdPresenter;
import com.lc.yongyuapp.mvp.view.ForgetPwdView;
import com.lc.yongyuapp.utils.PhoneCheckUtils;

public class FindPwdActivity extends BaseRxActivity<ForgetPwdPresenter> implements ForgetPwdView, View.OnClickListener {
    private TextView  tv_yanzheng, tv_change_pwd;
    private EditText et_mobile, et_pwd, et_pwd_again, et_code;
    private ImageView iv_eye, iv_eye2;
    /**
     * Whether each password field is hidden: isHideFirst for iv_eye, isHideSecond for iv_eye2.
     */
    private boolean isHideFirst = true, isHideSecond = true;

    /**
     * Looks up every view that onClick and TimeCount touch. bindEvent has to come after these
     * lookups, because the listeners it sets dereference the fields.
     */
    @Override
    protected void onInit(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.tv_title)).setText("找回密码");

        et_mobile = findViewById(R.id.et_mobile);
        et_pwd = findViewById(R.id.et_pwd);
        et_pwd_again = findViewById(R.id.et_pwd_again);
        tv_yanzheng = findViewById(R.id.tv_yanzheng);
        tv_change_pwd = findViewById(R.id.tv_change_pwd);
        iv_eye = findViewById(R.id.iv_eye);
        iv_eye2 = findViewById(R.id.iv_eye2);
        et_code = findViewById(R.id.et_code);

        TimeCount time = new TimeCount(60000,1000);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        bindEvent();

    }

    /**
     * All four views share the activity's onClick, which tells them apart by view id; onInit
     * handles the back arrow separately.
     */
    private void bindEvent() {
        tv_yanzheng.setOnClickListener(this);
        tv_change_pwd.setOnClickListener(this);
        iv_eye.setOnClickListener(this);
        iv_eye2.setOnClickListener(this);
    }


    @Override
    protected ForgetPwdPresenter bindPresenter() {
        return new ForgetPwdPresenter(FindPwdActivity.this,FindPwdActivity.this);
    }


    @Override
    public void onFail(String msg) {
        ToastUtils.showShort(msg);
    }

    /**
     * Shows the server's message and closes the screen, returning to whatever opened it, such as
     * the forgot-password link in LoginActivity.
     */
    @Override
    public void onChangeSucceed(MsgData data) {
        ToastUtils.showShort(data.msg);
        finish();
    }

    @Override
    public void onCheckVerifyCode(MsgData data) {

    }

    /**
     * Runs only after the presenter reports that a code was sent, so a failed request leaves the
     * button clickable for another try. Each call starts a fresh timer of 60 000 ms that ticks
     * every 1000 ms.
     */
    @Override
    public void onSenVerifyCode(CodeData data) {
        Log.e("z", "验证码成功回调了");
        TimeCount time = new TimeCount(60000, 1000);
        time.start();
    }


    /**
     * Countdown that locks tv_yanzheng while it runs, then unlocks it with a resend label when it
     * ends.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onTick(long millisUntilFinished) {
            tv_yanzheng.setClickable(false);//设置不能点击
            // Integer division drops the fraction: 42 700 ms left shows as 42s.
            tv_yanzheng.setText(millisUntilFinished / 1000 + "s后重新发送");//设置倒计时时间
        }

        @Override
        public void onFinish() {
            tv_yanzheng.setText("重新发送");
            tv_yanzheng.setClickable(true);//重新获得点击
        }
    }


    @Override
    public void onClick(View v) {
        // The two request cases validate in order and stop with a toast at the first failure. The
        // eye cases only change how a field is displayed.
        switch (v.getId()) {
            case R.id.tv_yanzheng:
                // The trimmed text is checked, so a field of only spaces counts as empty. The
                // number must then pass PhoneCheckUtils.isMobileNO before any request goes out.
                if (TextUtils.isEmpty(et_mobile.getText().toString().trim())) {
                    ToastUtils.showShort("请输入手机号");
                    return;
                }
                if (!PhoneCheckUtils.isMobileNO(et_mobile.getText().toString().trim())) {
                    ToastUtils.showShort("手机格式不规范");
                    return;
                }
                mPresenter.sendVerifyCode(et_mobile.getText().toString().trim());
                break;
            case R.id.tv_change_pwd:
                if (TextUtils.isEmpty(et_mobile.getText().toString().trim())) {
                    ToastUtils.showShort("请输入手机号");
                    return;
                }
                if (TextUtils.isEmpty(et_pwd.getText().toString().trim())) {
                    ToastUtils.showShort("请输入密码");
                    return;
                }
                if (TextUtils.isEmpty(et_pwd_again.getText().toString().trim())) {
                    ToastUtils.showShort("请再次输入密码");
                    return;
                }
                // Both entries are compared after trimming, so "abc " and "abc" count as equal,
                // and the trimmed value is what gets sent.
                if (!et_pwd_again.getText().toString().trim().equals(et_pwd.getText().toString().trim())) {
                    ToastUtils.showShort("两次输入的密码不一致");
                    return;
                }
                if (TextUtils.isEmpty(et_code.getText().toString().trim())) {
                    ToastUtils.showShort("验证码不能为空");
                    return;
                }
                // The outcome comes back through onChangeSucceed or onFail.
                mPresenter.postChangePwd(et_mobile.getText().toString().trim(),et_pwd.getText().toString().trim(),et_code.getText().toString().trim());


                break;

            case R.id.iv_eye:
                // isHideFirst being true means the field is masked. Each tap flips the
                // transformation, the icon and the flag together, so the three stay in step.
                if (isHideFirst) {
                    iv_eye.setImageResource(R.mipmap.ic_openeye);
                    HideReturnsTransformationMethod method1 = HideReturnsTransformationMethod.getInstance();
                    //显示密码
                    et_pwd.setTransformationMethod(method1);
                    isHideFirst = false;
                } else {
                    iv_eye.setImageResource(R.mipmap.ic_close_eye);
                    //隐藏密码
                    PasswordTransformationMethod method = PasswordTransformationMethod.getInstance();
                    et_pwd.setTransformationMethod(method);
                    isHideFirst = true;
                }
                // Puts the cursor after the last character so typing continues at the end once the
                // display mode changes; for empty text the index is 0.
                int index1 = et_pwd.getText().toString().length();
                et_pwd.setSelection(index1);
                break;
            case R.id.iv_eye2:
                // Same toggle as iv_eye, applied to the repeat field and tracked by isHideSecond.
                if (isHideSecond) {
                    iv_eye2.setImageResource(R.mipmap.ic_openeye);
                    HideReturnsTransformationMethod method1 = HideReturnsTransformationMethod.getInstance();
                    //显示密码
                    et_pwd_again.setTransformationMethod(method1);
                    isHideSecond = false;
                } else {
                    iv_eye2.setImageResource(R.mipmap.ic_close_eye);
                    //隐藏密码
                    PasswordTransformationMethod method = PasswordTransformationMethod.getInstance();
                    et_pwd_again.setTransformationMethod(method);
                    isHideSecond = true;
                }
                int index11 = et_pwd_again.getText().toString().length();
                et_pwd_again.setSelection(index11);
                break;

        }
    }

    /**
     * Configures the status bar through mImmersionBar from the base class; init() applies the
     * settings chained before it.
     */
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
        return R.layout.activity_find_pwd;
    }
}
