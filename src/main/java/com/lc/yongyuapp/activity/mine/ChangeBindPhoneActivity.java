/*
 * Replaces the account's bound phone number: the user enters the new number, requests an SMS code,
 * then submits number and code together. The send button checks the number's format and calls
 * sendVerifyCode. onSenVerifyCode starts a 60-second countdown when the reply has code 1 and shows
 * the server message otherwise. Submitting calls changeBindPhone, and changeSuccess returns to
 * NewAccountActivity and closes this screen.
 */
package com.lc.yongyuapp.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.utils.ToastUtils;
import com.lc.yongyuapp.R;
import com.lc.yongyuapp.mvp.model.common.CaptchaData;
import com.lc.yongyuapp.mvp.model.common.CodeData;
import com.lc.yongyuapp.mvp.model.common.ForgetPwdData;
import com.lc.yongyuapp.mvp.presenter.ChangeBindPhonePresenter;
import com.lc.yongyuapp.mvp.view.ChangeBindPhoneView;
import com.lc.yongyuapp.utils.PhoneCheckUtils;

public class ChangeBindPhoneActivity extends BaseRxActivity<ChangeBindPhonePresenter> implements ChangeBindPhoneView {

    private TextView tv_title, tv_sendCode, tv_changebind;
    private LinearLayout back;
    private EditText et_code, et_mobile;
    /**
     * Null until a code send succeeds, so onDestroy checks it before cancelling.
     */
    private TimeCount time;

    @Override
    protected void onInit(Bundle savedInstanceState) {
        tv_title = findViewById(R.id.title);
        tv_title.setText("换绑手机");
        back = findViewById(R.id.back);
        tv_sendCode = findViewById(R.id.tv_sendCode);
        tv_changebind = findViewById(R.id.tv_changebind);
        et_mobile = findViewById(R.id.et_mobile);
        et_code = findViewById(R.id.et_code);

        bindEvent();

    }

    private void bindEvent() {
        back.setOnClickListener(v -> finish());
        tv_sendCode.setOnClickListener(v -> {
            // Both checks must pass before a code is requested; each failure shows a toast and
            // stops.
            if (TextUtils.isEmpty(et_mobile.getText().toString().trim())) {
                ToastUtils.showShort("请输入手机号");
                return;
            }
            if (!PhoneCheckUtils.isMobileNO(et_mobile.getText().toString().trim())) {
                ToastUtils.showShort("请输入正确的手机格式");
                return;
            }
            // As on the bank card screen, the countdown starts in onSenVerifyCode once the server
            // has sent the code, so a failed send leaves the button usable.
            mPresenter.sendVerifyCode(et_mobile.getText().toString().trim());

        });

        tv_changebind.setOnClickListener(v -> {
            // Submit only checks that the fields are not empty; the phone format is checked only
            // on the send button.
            if (TextUtils.isEmpty(et_mobile.getText().toString().trim())) {
                ToastUtils.showShort("请输入手机号");
                return;
            }
            if (TextUtils.isEmpty(et_code.getText().toString().trim())) {
                ToastUtils.showShort("请输入验证码");
                return;
            }
            mPresenter.changeBindPhone(et_mobile.getText().toString().trim(),et_code.getText().toString().trim());
        });
    }

    @Override
    protected ChangeBindPhonePresenter bindPresenter() {
        return new ChangeBindPhonePresenter(this, this);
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
    public void changeSuccess(ForgetPwdData data) {
        // Reached when the presenter reports a successful change.
        Intent intent=new Intent(mContext,NewAccountActivity.class);
        // CLEAR_TOP with SINGLE_TOP returns to the existing NewAccountActivity and removes the
        // screens above it instead of stacking a new copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void onCheckVerifyCode(CaptchaData data) {
        // Sends the change using whatever is in the two fields at the time of the callback.
        mPresenter.changeBindPhone(et_mobile.getText().toString().trim(),et_code.getText().toString().trim());
    }

    @Override
    public void onSenVerifyCode(CodeData data) {
        // Code 1 means the code was sent; any other value shows the server message and leaves the
        // button clickable.
        if (data.code == 1) {
            time = new TimeCount(60000, 1000);//构造CountDownTimer对象
            time.start();//开始计时
        } else {
            ToastUtils.showShort(data.msg);
        }
    }

    @Override
    public void onFail(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    protected void onDestroy() {
        // The countdown would otherwise keep running and updating this screen after it closed.
        if (time != null) time.cancel();
        super.onDestroy();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_change_bind_phone;
    }

    /**
     * Same countdown as on the bank card screen: each tick blocks clicks and shows the whole
     * seconds left, for example 30999 ms gives 30. onFinish restores the resend text and
     * clickability.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            tv_sendCode.setClickable(false);
            tv_sendCode.setText(millisUntilFinished / 1000 + "s后重新发送");
        }

        @Override
        public void onFinish() {//计时完毕时触发
            tv_sendCode.setText("重新发送");
            tv_sendCode.setClickable(true);
        }
    }
}
