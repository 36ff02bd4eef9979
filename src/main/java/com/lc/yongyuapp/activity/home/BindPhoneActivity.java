/*
 * Binds a phone number to the account through an SMS verification code. The send button checks
 * that the number is non-empty and well-formed and asks the presenter for a code; a successful
 * send starts a 60 s countdown that blocks the button. The bind button checks that both fields are
 * filled and has the code checked first, and only the check's success callback sends the bind
 * request. A successful bind opens LoginActivity, and a failure at any step shows as a toast.
 */
package com.lc.yongyuapp.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.utils.SoftHideKeyBoardUtil;
import com.base.app.common.utils.ToastUtils;
import com.lc.yongyuapp.R;
import com.lc.yongyuapp.activity.login.LoginActivity;
import com.lc.yongyuapp.mvp.model.common.CaptchaData;
import com.lc.yongyuapp.mvp.model.common.CodeData;
import com.lc.yongyuapp.mvp.model.common.ForgetPwdData;
import com.lc.yongyuapp.mvp.presenter.BindPhonePresenter;
import com.lc.yongyuapp.mvp.view.BindPhoneView;
import com.lc.yongyuapp.utils.PhoneCheckUtils;

public class BindPhoneActivity extends BaseRxActivity<BindPhonePresenter> implements BindPhoneView, View.OnClickListener {
    private EditText et_phone, et_code;
    private TextView tv_sendCode, tv_bind;
    @Override
    protected int getLayoutResource() {
        return R.layout.activity_bind_phone;
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        SoftHideKeyBoardUtil.assistActivity(this);
        tv_sendCode = findViewById(R.id.tv_sendCode);
        tv_bind = findViewById(R.id.tv_bind);
        et_code = findViewById(R.id.et_code);
        et_phone=findViewById(R.id.et_phone);
        ((TextView)findViewById(R.id.tv_title)).setText("绑定手机号");
        bindEvent();
    }

    private void bindEvent() {
        tv_sendCode.setOnClickListener(this);
        tv_bind.setOnClickListener(this);
        findViewById(R.id.rl_back).setOnClickListener(v -> finish());
    }

    @Override
    protected BindPhonePresenter bindPresenter() {
        return new BindPhonePresenter(this, this);
    }

    @Override
    public void onFail(String message) {
        ToastUtils.showShort(message);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_sendCode:
                if (TextUtils.isEmpty(et_phone.getText().toString().trim())) {
                    ToastUtils.showShort("请输入手机号");
                    return;
                }
                if (!PhoneCheckUtils.isMobileNO(et_phone.getText().toString().trim())) {
                    ToastUtils.showShort("请输入正确的手机格式");
                    return;
                }
                // The 60 s countdown starts in onSenVerifyCode, once the code is sent, so a failed
                // send leaves the button free for another try.
                mPresenter.sendVerifyCode(et_phone.getText().toString().trim());
                break;
            case R.id.tv_bind:
                if (TextUtils.isEmpty(et_phone.getText().toString().trim())) {
                    ToastUtils.showShort("请输入手机号");
                    return;
                }

                if (TextUtils.isEmpty(et_code.getText().toString().trim())) {
                    ToastUtils.showShort("请输入验证码");
                    return;
                }
                // First step of binding: the code is verified here, and onCheckVerifyCode then
                // sends the bind request, so bindPhone runs only after a passed check.
                mPresenter.checkVerifyCode(et_phone.getText().toString().trim(),et_code.getText().toString());
                break;
            default:
                break;
        }
    }

    @Override
    public void bindSuccess(ForgetPwdData forgetPwdData) {
        // After a successful bind the login screen is started; nothing here finishes this
        // activity, so it stays on the back stack.
        startActivity(new Intent(mContext,LoginActivity.class));
    }

    @Override
    public void onSenVerifyCode(@Nullable CodeData code) {
        // Each successful send starts a fresh timer of 60 000 ms ticking every 1000 ms; the button
        // stays unclickable until onFinish.
        new TimeCount(60000,1000).start();
    }

    @Override
    public void onCheckVerifyCode(@Nullable CaptchaData data) {
        // Both fields are read again when this callback arrives, and the code is trimmed before
        // binding.
        mPresenter.bindPhone(et_phone.getText().toString().trim(),et_code.getText().toString().trim());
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
    /**
     * Countdown that drives the send button's label and clickability; it writes to tv_sendCode
     * directly, so it is only started after onInit has found that view.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//第一个参数是总的倒计时时间,第二个参数是倒计1时间的间隔,我们设置为1秒,就是每秒会回调一次onTick方法
        }

        @Override
        public void onTick(long millisUntilFinished) {
            tv_sendCode.setClickable(false);//将按钮设置为不可点击模式
            // Integer division drops the fraction, e.g. 42 700 ms left shows 42.
            tv_sendCode.setText(millisUntilFinished / 1000 + "s后重新发送");//这里将时间显示在Button上
        }

        @Override
        public void onFinish() {
            tv_sendCode.setText("重新发送");
            tv_sendCode.setClickable(true);//倒计时完毕,重置为可以点击模式
        }
    }
}
