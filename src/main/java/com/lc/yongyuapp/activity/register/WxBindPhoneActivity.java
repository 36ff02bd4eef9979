/*
 * Binds a phone number to the account named by the unionid extra. The user first requests an SMS
 * code for a checked mobile number, then submits the number and code together with the unionid,
 * username and avatar from the launching intent. WxBindPhonePresenter makes the network calls and
 * reports failures to onFail as a toast. Sending a code starts a TimeCount that makes the send
 * button unclickable and shows the seconds left until it can be used again.
 */
package com.lc.yongyuapp.activity.register;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.utils.ToastUtils;
import com.lc.yongyuapp.R;
import com.lc.yongyuapp.mvp.model.common.CaptchaData;
import com.lc.yongyuapp.mvp.model.common.CodeData;
import com.lc.yongyuapp.mvp.model.common.UserInfoData;
import com.lc.yongyuapp.mvp.presenter.WxBindPhonePresenter;
import com.lc.yongyuapp.mvp.view.WxBindPhoneView;
import com.lc.yongyuapp.utils.PhoneCheckUtils;

public class WxBindPhoneActivity extends BaseRxActivity<WxBindPhonePresenter> implements WxBindPhoneView , View.OnClickListener {

    private TextView tv_sendCode,tv_changebind,tv_title;
    private EditText et_mobile,et_code;
    @Override
    protected void onInit(Bundle savedInstanceState) {
        tv_sendCode=findViewById(R.id.tv_sendCode);
        tv_sendCode.setOnClickListener(this);//发送验证码
        tv_changebind=findViewById(R.id.tv_changebind);//更换绑定
        tv_changebind.setOnClickListener(this);
        findViewById(R.id.tv_back).setOnClickListener(this);
        et_mobile=findViewById(R.id.et_mobile);
        et_code=findViewById(R.id.et_code);

    }


    @Override
    protected WxBindPhonePresenter bindPresenter() {
        return new WxBindPhonePresenter(this,this);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_wx_bind_phone;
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
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_sendCode:
                // The number is trimmed before each check and before sending, so surrounding
                // spaces never reach PhoneCheckUtils or the presenter.
                if (TextUtils.isEmpty(et_mobile.getText().toString().trim())){
                    ToastUtils.showShort("请输入手机号");
                }else if (!PhoneCheckUtils.isMobileNO(et_mobile.getText().toString().trim())){
                    ToastUtils.showShort("请输入正确的手机格式");
                }else {
                    mPresenter.sendVerifyCode(et_mobile.getText().toString().trim());
                    // The countdown starts as soon as the request is made, not when it succeeds.
                    // It runs for 60000 ms in 1000 ms steps.
                    TimeCount time = new TimeCount(60000, 1000);// 构造CountDownTimer对象
                    time.start();
                }
                break;
            case R.id.tv_changebind:
                // Binding checks only that the number and code are non-empty; the number's format
                // is checked only on the send path.
                if (TextUtils.isEmpty(et_mobile.getText().toString().trim())){
                    ToastUtils.showShort("请输入手机号");
                }else if (TextUtils.isEmpty(et_code.getText().toString())){
                    ToastUtils.showShort("请输入验证码");
                }
                else {
                    mPresenter.wxBindPhone(et_mobile.getText().toString().trim(),et_code.getText().toString().trim(),
                                            getIntent().getStringExtra("unionid"),
                                            getIntent().getStringExtra("username"),
                                            getIntent().getStringExtra("avatar"));
                }
                break;
            case R.id.tv_back:
                finish();
                break;
        }
    }
    /**
     * Inner class so it can reach tv_sendCode; each send creates and starts a new one.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长, 和计时的时间间隔
        }
        @Override
                public void onFinish() {// 计时完毕时触发
            tv_sendCode.setText("重新发送");
            tv_sendCode.setClickable(true);
        }
        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            // The shown seconds are the remaining milliseconds divided down, e.g. 42300 ms left
            // shows "42s后重新发送". The button stays unclickable until onFinish re-enables it.
            tv_sendCode.setClickable(false);
            tv_sendCode.setText(millisUntilFinished / 1000 + "s后重新发送");
        }
    }

    @Override
    public void onFail(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void onCheckVerifyCode(CaptchaData entity) {

    }

    @Override
    public void onSenVerifyCode(CodeData entity) {

    }

    @Override
    public void onBindSuccess(UserInfoData entity) {

    }

}
