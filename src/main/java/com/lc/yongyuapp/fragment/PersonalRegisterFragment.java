/*
 * Collects a personal account's sign-up details, checks them locally and posts them through
 * RegisterPresenter. Every click handled by this class goes to onClick, except the agreement
 * button, which has its own toggle. The send-code button checks the phone, requests a code and
 * starts a TimeCount that locks the button for 60 seconds. The register button runs the field
 * checks in order and builds the request map, taking optional third-party fields from the fragment
 * arguments. onSuccess shows a dialog that leads to LoginActivity whether it is closed or times
 * out.
 */
package com.lc.yongyuapp.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.base.BaseRxRequestFragment;
import com.base.app.common.utils.ToastUtils;
import com.lc.yongyuapp.R;
import com.lc.yongyuapp.activity.login.LoginActivity;
import com.lc.yongyuapp.activity.message.ProtocolActivity;
import com.lc.yongyuapp.mvp.model.common.CaptchaData;
import com.lc.yongyuapp.mvp.model.common.CodeData;
import com.lc.yongyuapp.mvp.model.list.CategoryData;
import com.lc.yongyuapp.mvp.model.mine.RegisterData;
import com.lc.yongyuapp.mvp.presenter.RegisterPresenter;
import com.lc.yongyuapp.mvp.view.RegisterView;
import com.lc.yongyuapp.utils.PhoneCheckUtils;
import com.lc.yongyuapp.view.dialog.RegisterSuccessfullDialog;

import java.util.HashMap;

public class PersonalRegisterFragment extends BaseRxRequestFragment<RegisterPresenter> implements
        RegisterView, View.OnClickListener {

    private RelativeLayout rl_gotologin; // 去登陆
    private EditText et_name; // 姓名
    private EditText et_code; // 验证码
    private EditText et_mobile; // 手机号
    private EditText et_pwd; // 密码
    private EditText et_pwd_again; // 再次输入密码
    private EditText et_inviteCode; // 邀请码
    private TextView tv_register; // 注册按钮
    private ImageView iv_eye; // 隐藏密码
    private ImageView iv_eye2; // 隐藏再次输入密码
    /**
     * Whether each password field is hidden: isHideFirst for iv_eye, isHideSecond for iv_eye2.
     */
    private boolean isHideFirst = true, isHideSecond = true;
    private RadioButton radioButton; // 同意协议按钮
    private RelativeLayout rl_xieyi; // 同意协议的
    private TextView tvSend; // 获取验证码
    private String seconds;
    private TextView tv_right2;
    private TextView tv_secret;
    /**
     * Tracks whether the agreement is accepted; each click sets the radio button's checked state
     * from this value, and registration is refused while it is false.
     */
    private boolean flag = false;

    @Override
    protected int getLayoutResource() {
        return R.layout.registerpersonalfragment;
    }

    @Override
    protected RegisterPresenter bindPresenter() {
        return new RegisterPresenter(this, (BaseRxActivity) getActivity());
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        radioButton = rootView.findViewById(R.id.radio_btn);
        rl_gotologin = rootView.findViewById(R.id.rl_gotologin);
        et_name = rootView.findViewById(R.id.et_name);
        et_code = rootView.findViewById(R.id.et_code);
        tv_right2 = rootView.findViewById(R.id.tv_right2); // 用户协议
        tv_secret = rootView.findViewById(R.id.tv_secret); // 隐私政策
        et_mobile = rootView.findViewById(R.id.et_mobile);
        tvSend = rootView.findViewById(R.id.tv_sendCode);
        et_pwd = rootView.findViewById(R.id.et_pwd);
        et_pwd_again = rootView.findViewById(R.id.et_pwd_again);
        iv_eye = rootView.findViewById(R.id.iv_eye1);
        iv_eye2 = rootView.findViewById(R.id.iv_eye2);
        et_inviteCode = rootView.findViewById(R.id.et_inviteCode);
        tv_register = rootView.findViewById(R.id.tv_register);
        bindEvent();
    }

    private void bindEvent() {
        iv_eye.setOnClickListener(this);
        iv_eye2.setOnClickListener(this);
        rl_gotologin.setOnClickListener(this);
        tv_secret.setOnClickListener(this);
        tv_right2.setOnClickListener(this);
        tv_register.setOnClickListener(this);
        tvSend.setOnClickListener(this);
        // A RadioButton does not uncheck itself when tapped, so this listener flips flag and sets
        // the checked state to match, which makes the button toggle.
        radioButton.setOnClickListener(view -> {
            if (flag) {
                radioButton.setChecked(false);
                flag = false;
            } else {
                radioButton.setChecked(true);
                flag = true;
            }
        });
    }

    /**
     * Both ways out of the dialog, the close button and the timer, open LoginActivity with checked
     * set to true.
     */
    private void showSuccess(String times) {
        RegisterSuccessfullDialog.Builder builder = new RegisterSuccessfullDialog.Builder(mContext);
        builder.setCloseIm(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                startActivity(new Intent(mContext, LoginActivity.class).putExtra("checked", true));
            }
        });
        builder.setOnTimeUp(new RegisterSuccessfullDialog.Builder.OnTimeUp() {
            @Override
            public void timeUp() {
                // The timer can fire after the fragment has been detached, when startActivity
                // would throw IllegalStateException; isAdded guards against that.
                if (isAdded())
                    startActivity(new Intent(mContext, LoginActivity.class).putExtra("checked", true));
            }
        });
        builder.create().show();
    }

    @Override
    public void onClick(View v) {
        // Shared by the navigation branches; each case sets its own target class.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.tv_sendCode: // 发送短信
                if (TextUtils.isEmpty(et_mobile.getText().toString().trim())) {
                    ToastUtils.showShort("请输入手机号");
                    return;
                }
                if (!PhoneCheckUtils.isMobileNO(et_mobile.getText().toString().trim())) {
                    Toast.makeText(mContext, "手机号码不符合规范", Toast.LENGTH_SHORT).show();
                    return;
                }
                mPresenter.sendVerifyCode(et_mobile.getText().toString().trim());
                // The countdown starts as soon as the request is sent, ticking once a second for
                // 60 seconds.
                new TimeCount(60000, 1000).start();
                break;
            case R.id.rl_gotologin: // 去登陆
                intent.setClass(mContext, LoginActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_eye1: // 隐藏第一个密码
                // Each eye toggles its own field between plain and masked text, swapping the icon
                // and flipping that field's flag.
                if (isHideFirst) {
                    iv_eye.setImageResource(R.mipmap.ic_openeye);
                    HideReturnsTransformationMethod hide = HideReturnsTransformationMethod.getInstance();
                    et_pwd.setTransformationMethod(hide);
                    isHideFirst = false;
                } else {
                    iv_eye.setImageResource(R.mipmap.ic_close_eye);
                    PasswordTransformationMethod pass = PasswordTransformationMethod.getInstance();
                    et_pwd.setTransformationMethod(pass);
                    isHideFirst = true;
                }
                // Changing the transformation method can move the cursor, so it is put back at the
                // end of the text.
                int et_pwd_length = et_pwd.getText().toString().length();
                et_pwd.setSelection(et_pwd_length);
                break;
            case R.id.iv_eye2: // 隐藏第二个密码
                if (isHideSecond) {
                    iv_eye2.setImageResource(R.mipmap.ic_openeye);
                    HideReturnsTransformationMethod hide = HideReturnsTransformationMethod.getInstance();
                    et_pwd_again.setTransformationMethod(hide);
                    isHideSecond = false;
                } else {
                    iv_eye2.setImageResource(R.mipmap.ic_close_eye);
                    PasswordTransformationMethod pass = PasswordTransformationMethod.getInstance();
                    et_pwd_again.setTransformationMethod(pass);
                    isHideSecond = true;
                }
                int et_pwd2_length = et_pwd_again.getText().toString().length();
                et_pwd_again.setSelection(et_pwd2_length);
                break;
            case R.id.tv_register: // 注册
                // 拼接好数据
                if (TextUtils.isEmpty(et_name.getText().toString().trim())) {
                    ToastUtils.showShort("请输入姓名");
                    return;
                }
                if (TextUtils.isEmpty(et_mobile.getText().toString().trim())) {
                    ToastUtils.showShort("请输入手机号");
                    return;
                }
                if (TextUtils.isEmpty(et_code.getText().toString().trim())) {
                    ToastUtils.showShort("请输入验证码");
                    return;
                }
                if (TextUtils.isEmpty(et_pwd.getText().toString().trim())) {
                    ToastUtils.showShort("请输入密码");
                    return;
                }
                // Counts the trimmed text, which is what is sent, against both bounds of 6–16.
                if (et_pwd.getText().toString().trim().length() < 6
                        || et_pwd.getText().toString().trim().length() > 16) {
                    ToastUtils.showShort("请输入6~16位密码");
                    return;
                }
                if (TextUtils.isEmpty(et_pwd_again.getText().toString().trim())) {
                    ToastUtils.showShort("请再次输入密码");
                    return;
                }
                // Compares trimmed values, so passwords that differ only in leading or trailing
                // spaces count as equal.
                if (!et_pwd.getText().toString().trim().equals(et_pwd_again.getText().toString().trim())) {
                    ToastUtils.showShort("两次密码不一致");
                    return;
                }
                if (!flag) {
                    ToastUtils.showShort("请勾选同意再注册");
                    return;
                }

                // Reached only after every check above has passed, in the order name, phone, code,
                // password, length, repeat, match, agreement; the first failure shows its message
                // and returns.
                HashMap<String, String> pp = new HashMap<>();
                // id, avatar and unionid are added only when the arguments carry a non-empty id;
                // avatar and unionid are copied as they are, so a missing one puts a null value in
                // the map.
                if (getArguments() != null && !TextUtils.isEmpty(getArguments().getString("id"))) {
                    pp.put("id", getArguments().getString("id"));
                    pp.put("avatar", getArguments().getString("avatar"));
                    pp.put("unionid", getArguments().getString("unionid"));
                }
                // Every request from this screen sends role 1.
                pp.put("role", "1");
                pp.put("username", et_name.getText().toString().trim());
                pp.put("password", et_pwd.getText().toString().trim());
                pp.put("mobile", et_mobile.getText().toString().trim());
                pp.put("code", et_code.getText().toString().trim()); //验证码
                // invite_code is left out of the map when the field is blank, rather than sent
                // empty.
                if (!TextUtils.isEmpty(et_inviteCode.getText().toString().trim()))
                    pp.put("invite_code", et_inviteCode.getText().toString().trim());
                mPresenter.postResgister(pp);
                break;
            case R.id.tv_right2: // 用户协议
                intent.setClass(mContext, ProtocolActivity.class);
                // The s extra chooses the document ProtocolActivity shows: 0 here for the user
                // agreement, 1 in the next case for the privacy policy.
                intent.putExtra("s", 0);
                startActivity(intent);
                break;
            case R.id.tv_secret: // 隐私政策
                intent.setClass(mContext, ProtocolActivity.class);
                intent.putExtra("s", 1);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void getCategory(CategoryData data) {

    }

    @Override
    public void onFail(String errorMsg) {
        ToastUtils.showShort(errorMsg);
    }

    /**
     * Countdown for the send-code button; as an inner class it reaches tvSend directly.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Makes the button usable again once the 60 seconds have run out.
            tvSend.setText("重新发送");
            tvSend.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            tvSend.setClickable(false);
            // Shows whole seconds by integer division, e.g. 59400 ms left shows 59; the button is
            // disabled again on each tick.
            tvSend.setText(millisUntilFinished / 1000 + "s后重新发送");
        }
    }

    @Override
    public void onSenVerifyCode(CodeData data) {

    }

    @Override
    public void onCheckVerifyCode(CaptchaData data) {

    }

    @Override
    public void onSuccess(RegisterData registerData) {
        Log.e("zzz", "注册成功");
        // Shows the success dialog, whose close button and timer both lead on to the login screen.
        showSuccess(seconds);
    }
}
