/*
 * Shows the registration form for an account sent with role "2" and hands the collected fields to
 * RegisterPresenter, which answers through the RegisterView callbacks. A tap on the register
 * button runs the form checks in order, builds a string map from the fields and state and posts
 * it; onSuccess shows a success dialog that leads on to LoginActivity, while onFail shows the
 * message as a toast. The category row asks the presenter for categories, and getCategory opens a
 * picker that fills tv_jigou and jigou_id together. The province row starts an address picker
 * whose result comes back through onActivityResult. The send-code button asks for an SMS code and
 * starts a 60-second countdown that holds the button unclickable.
 */
package com.lc.yongyuapp.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.base.BaseRxRequestFragment;
import com.base.app.common.utils.SoftHideKeyBoardUtil;
import com.base.app.common.utils.ToastUtils;
import com.lc.yongyuapp.R;
import com.lc.yongyuapp.activity.address.AddressChooseFakeActivity;
import com.lc.yongyuapp.activity.login.LoginActivity;
import com.lc.yongyuapp.activity.message.ProtocolActivity;
import com.lc.yongyuapp.mvp.model.common.CaptchaData;
import com.lc.yongyuapp.mvp.model.common.CodeData;
import com.lc.yongyuapp.mvp.model.list.CategoryData;
import com.lc.yongyuapp.mvp.model.mine.RegisterData;
import com.lc.yongyuapp.mvp.presenter.RegisterPresenter;
import com.lc.yongyuapp.mvp.view.RegisterView;
import com.lc.yongyuapp.utils.PhoneCheckUtils;
import com.lc.yongyuapp.view.dialog.InstitutionsCategoryDialog;
import com.lc.yongyuapp.view.dialog.RegisterSuccessfullDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One OnClickListener, this fragment, serves most views and dispatches on the view id; the radio
 * button gets its own lambda instead.
 */
public class TheCompanyRegisterFragment extends BaseRxRequestFragment<RegisterPresenter> implements RegisterView, View.OnClickListener {
    RelativeLayout rl_xieyi,rl_gotologin;
    /**
     * Whether each password field is hidden: isHideFirst for iv_eye, isHideSecond for iv_eye2.
     */
    private boolean isHideFirst = true, isHideSecond = true;
    LinearLayout ll_address;
    private TextView tvSend, tv_register, tv_jigou, tv_province,tv_xieyi,tv_secret;
    private EditText et_name,et_code, et_companyName, et_mobile, et_pwd, et_inviteCode, et_pwd_again;
    private ConstraintLayout cl_province, cl_jigouleibie;
    private ImageView iv_eye, iv_eye2;
    private RadioButton radio_btn;
    /**
     * Category id chosen in the category dialog; it stays 0 until a choice is made and is sent as
     * type_id.
     */
    private int jigou_id;
    private String name;
    /**
     * Handed to the success dialog builder as its seconds value.
     */
    private String seconds;
    private final List<CategoryData> type = new ArrayList<>();
    /**
     * Whether the user has ticked the agreement; the register check reads it.
     */
    private boolean flag = false;
    /**
     * Sent as x_val and y_val in the register map.
     */
    private String lat="",lng="";
    /**
     * Ties the address picker started in onClick to the result handled in onActivityResult.
     */
    private static final int REQUEST_CODE = 100;
    /**
     * Sent as prov, city and area in the register map.
     */
    private String prov="",city="",area="";
    @Override
    protected RegisterPresenter bindPresenter() {
        // The host activity must be a BaseRxActivity, or this cast throws ClassCastException.
        return new RegisterPresenter(this, (BaseRxActivity) getActivity());
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.companyregisterfragment;
    }


    @Override
    protected void onInit(Bundle savedInstanceState) {
        SoftHideKeyBoardUtil.assistActivity(getActivity());
        tv_xieyi = rootView.findViewById(R.id.tv_xieyi);
        tv_secret = rootView.findViewById(R.id.tv_secret);
        radio_btn = rootView.findViewById(R.id.radio_btn);
        rl_gotologin = rootView.findViewById(R.id.rl_gotologin);
        et_code = rootView.findViewById(R.id.et_code);
        et_companyName = rootView.findViewById(R.id.et_companyName);
        et_name = rootView.findViewById(R.id.et_name);
        rl_xieyi = rootView.findViewById(R.id.rl_xieyi);
        tv_jigou = rootView.findViewById(R.id.tv_jigou);
        tv_province = rootView.findViewById(R.id.tv_province);
        cl_province = rootView.findViewById(R.id.cl_province);
        cl_jigouleibie = rootView.findViewById(R.id.cl_jigouleibie);
        ll_address = rootView.findViewById(R.id.ll_address);
        et_mobile = rootView.findViewById(R.id.et_mobile);
        tvSend = rootView.findViewById(R.id.tv_sendCode);
        et_pwd = rootView.findViewById(R.id.et_pwd);
        et_inviteCode = rootView.findViewById(R.id.et_inviteCode);
        et_pwd_again = rootView.findViewById(R.id.et_pwd_again);
        iv_eye = rootView.findViewById(R.id.iv_eye1);
        iv_eye2 = rootView.findViewById(R.id.iv_eye2);
        tv_register = rootView.findViewById(R.id.tv_register);
        // Listeners are bound only after every view has been found, since they use these fields.
        bindEvent();
    }

    private void bindEvent() {
        rl_gotologin.setOnClickListener(this);
        tv_register.setOnClickListener(this);
        rl_xieyi.setOnClickListener(this);
        iv_eye.setOnClickListener(this);
        iv_eye2.setOnClickListener(this);

        tvSend.setOnClickListener(this);
        tv_register.setOnClickListener(this);
        cl_province.setOnClickListener(this);
        cl_jigouleibie.setOnClickListener(this);
        tv_xieyi.setOnClickListener(this);
        tv_secret.setOnClickListener(this);
        // A RadioButton only checks itself when tapped, so the listener flips both the button and
        // flag by hand to make it act as a toggle.
        radio_btn.setOnClickListener(view -> {
            if (flag) {
                radio_btn.setChecked(false);

                flag = false;
            } else {

                radio_btn.setChecked(true);

                flag = true;
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.tv_xieyi:
                Intent intent=new Intent(mContext, ProtocolActivity.class);
                // The "s" extra tells ProtocolActivity which page to show: 0 for tv_xieyi, 1 for
                // tv_secret.
                intent.putExtra("s",0);
                startActivity(intent);
                break;
            case R.id.tv_secret:
                Intent intent1=new Intent(mContext, ProtocolActivity.class);
                intent1.putExtra("s",1);
                startActivity(intent1);
                break;
            case R.id.rl_gotologin:
                startActivity(new Intent(mContext, LoginActivity.class));
                break;
            case R.id.iv_eye1:
                //如果选中，显示密码
                if (isHideFirst == true) {
                    iv_eye.setImageResource(R.mipmap.ic_openeye);
                    HideReturnsTransformationMethod method1 = HideReturnsTransformationMethod.getInstance();
                    et_pwd.setTransformationMethod(method1);
                    isHideFirst = false;
                } else {
                    iv_eye.setImageResource(R.mipmap.ic_close_eye);
                    //否则隐藏密码
                    PasswordTransformationMethod method2 = PasswordTransformationMethod.getInstance();
                    et_pwd.setTransformationMethod(method2);
                    isHideFirst = true;
                }
                // Puts the cursor back at the end of the text after the transformation method is
                // swapped.
                int index1 = et_pwd.getText().toString().length();
                et_pwd.setSelection(index1);
                break;
            case R.id.iv_eye2:
                //如果选中，显示密码
                if (isHideSecond == true) {
                    iv_eye2.setImageResource(R.mipmap.ic_openeye);
                    HideReturnsTransformationMethod method1 = HideReturnsTransformationMethod.getInstance();
                    et_pwd_again.setTransformationMethod(method1);
                    isHideSecond = false;
                } else {
                    iv_eye2.setImageResource(R.mipmap.ic_close_eye);
                    //否则隐藏密码
                    PasswordTransformationMethod method2 = PasswordTransformationMethod.getInstance();
                    et_pwd_again.setTransformationMethod(method2);
                    isHideSecond = true;
                }
                int index2 = et_pwd_again.getText().toString().length();
                et_pwd_again.setSelection(index2);
                break;
            case R.id.cl_jigouleibie:
                // Categories are fetched again on every tap; the reply arrives in getCategory,
                // which opens the picker.
                mPresenter.getCategory();
                break;
            case R.id.cl_province:
                // The picked address comes back in onActivityResult under REQUEST_CODE.
                startActivityForResult(new Intent(mContext,AddressChooseFakeActivity.class),REQUEST_CODE);
                break;
            // The checks run in the order of the form and stop at the first failure. The password
            // is held to 6–16 characters after trimming, as it is sent.
            case R.id.tv_register:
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


                if (TextUtils.isEmpty(et_companyName.getText().toString().trim())) {
                    ToastUtils.showShort("请输入机构名称");
                    return;
                }

                if (TextUtils.isEmpty(tv_jigou.getText().toString().trim())) {
                    ToastUtils.showShort("请选择机构类别");
                    return;
                }

                if (TextUtils.isEmpty(tv_province.getText().toString().trim())) {
                    ToastUtils.showShort("请选择省市区");
                    return;
                }


                if (TextUtils.isEmpty(et_pwd.getText().toString().trim())) {
                    ToastUtils.showShort("请输入密码");
                    return;
                }

                // The trimmed length must be between 6 and 16 inclusive: "abc12" (5) is rejected,
                // 16 characters pass, 17 are rejected.
                if (et_pwd.getText().toString().trim().length()<6
                        || et_pwd.getText().toString().trim().length()>16) {
                    ToastUtils.showShort("请输入6~16位密码");
                    return;
                }

                if (TextUtils.isEmpty(et_pwd_again.getText().toString().trim())) {
                    ToastUtils.showShort("请再次输入密码");
                    return;
                }

                // Both values are trimmed before comparing, so "abc123 " and "abc123" count as the
                // same.
                if(!et_pwd.getText().toString().trim().equals(et_pwd_again.getText().toString().trim()))
                {
                    ToastUtils.showShort("两次密码不一致");
                    return;
                }
                if(et_inviteCode.getText().toString().trim().equals("")) {
                    ToastUtils.showShort("请输入邀请码");
                }

                // Registration goes no further until the agreement has been ticked through the
                // radio button.
                if (!flag) {
                    ToastUtils.showShort("请勾选同意再注册");
                    return;
                }

                HashMap<String, String> map = new HashMap<>();
                // When the fragment's arguments carry a non-empty "id", that id and the "avatar"
                // and "unionid" arguments go into the request as well.
                if(getArguments()!=null&&!TextUtils.isEmpty(getArguments().getString("id"))){
                    map.put("id", getArguments().getString("id"));
                    map.put("avatar", getArguments().getString("avatar"));
                    map.put("unionid", getArguments().getString("unionid"));
                }
                map.put("role", "2");
                map.put("username", et_name.getText().toString().trim());
                map.put("password", et_pwd.getText().toString().trim());
                map.put("mobile", et_mobile.getText().toString().trim());
                map.put("code", et_code.getText().toString().trim());
                map.put("x_val", lat);
                map.put("y_val", lng);
                map.put("prov", prov);
                map.put("city", city);
                map.put("area", area);
                map.put("address", tv_province.getText().toString().trim());
                // The stored category id is sent as a string, for example "3" for id 3.
                map.put("type_id", String.valueOf(jigou_id));
                map.put("name", et_companyName.getText().toString().trim());
                // invite_code is put in only when it is non-empty, so the key is absent from the
                // map otherwise.
                if (!TextUtils.isEmpty(et_inviteCode.getText().toString().trim()))
                map.put("invite_code", et_inviteCode.getText().toString().trim());

                // The result comes back through onSuccess or onFail.
                mPresenter.postResgister(map);

                break;
            case R.id.tv_sendCode:
                if (TextUtils.isEmpty(et_mobile.getText().toString().trim())) {
                    ToastUtils.showShort("请输入手机号");
                    return;
                }
                // The number must pass PhoneCheckUtils.isMobileNO before a code is requested.
                if (!PhoneCheckUtils.isMobileNO(et_mobile.getText().toString().trim())) {
                    Toast.makeText(mContext, "手机号码不符合规范", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The countdown starts right after the request is made, without waiting for the
                // reply: 60000 ms in total with a tick each 1000 ms.
                mPresenter.sendVerifyCode(et_mobile.getText().toString().trim());
                TimeCount timeCount = new TimeCount(1000 * 60, 1000);
                timeCount.start();

                break;

        }
    }


    /**
     * Inner class, so it reaches tvSend directly; each started timer writes to the same button.
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            tvSend.setText("重新发送");
            // Makes the button clickable again once the countdown ends.
            tvSend.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            tvSend.setClickable(false);
            // Integer division drops the remainder: 59400 ms left shows "59s后重新发送".
            tvSend.setText(millisUntilFinished / 1000 + "s后重新发送");

        }
    }

    @Override
    public void onSuccess(RegisterData registerData) {
        // Registration succeeded, so the success dialog is shown with the seconds field.
        showSuccess(seconds);
    }

    @Override
    public void onCheckVerifyCode(CaptchaData codeData) {
        // Builds a register map from the same form fields, but without id, avatar, unionid, the
        // location and region keys or address, then posts it.
        HashMap<String, String> map = new HashMap<>();
        map.put("role", "2");
        map.put("username", et_name.getText().toString().trim());
        map.put("password", et_pwd.getText().toString().trim());
        map.put("mobile", et_mobile.getText().toString().trim());
        map.put("code", et_code.getText().toString().trim());
        map.put("type_id", String.valueOf(jigou_id));
        map.put("name", et_companyName.getText().toString().trim());
        if (!TextUtils.isEmpty(et_inviteCode.getText().toString().trim()))
            map.put("invite_code", et_inviteCode.getText().toString().trim());

        mPresenter.postResgister(map);
    }

    @Override
    public void onSenVerifyCode(CodeData codeData) {

    }

    @Override
    public void getCategory(CategoryData data) {
        // data.data is the category list given to the picker; onChoose sets the shown name and
        // jigou_id together.
        InstitutionsCategoryDialog.Builder builder = new InstitutionsCategoryDialog.Builder(mContext, data.data);
        builder.setClose(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.click(new InstitutionsCategoryDialog.CategoryListener() {
            @Override
            public void onChoose(String name, int id) {
                tv_jigou.setText(name);
                jigou_id = id;
            }
        });
        builder.create().show();
    }

    private void showSuccess(String seconds) {
        RegisterSuccessfullDialog.Builder builder = new RegisterSuccessfullDialog.Builder(mContext);
        // The builder's seconds field is set directly rather than through a setter.
        builder.seconds = seconds;
        builder.setCloseIm(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Closing the dialog opens LoginActivity with "checked" set to true.
                startActivity(new Intent(mContext, LoginActivity.class).putExtra("checked", true));
            }
        });
        builder.setOnTimeUp(new RegisterSuccessfullDialog.Builder.OnTimeUp() {
            @Override
            public void timeUp() {
                // The timer can fire after this fragment has left its activity, and startActivity
                // on a detached fragment throws IllegalStateException, so isAdded guards the call.
                if(isAdded())startActivity(new Intent(mContext, LoginActivity.class).putExtra("checked", true));
            }
        });
        builder.create().show();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result that carries data updates the field; a cancelled picker leaves the
        // earlier address in place.
        if (requestCode==REQUEST_CODE&&resultCode==Activity.RESULT_OK&&data!=null){
           tv_province.setText(data.getStringExtra("address"));

        }
    }

    @Override
    public void onFail(String msg) {
        // Any failure the presenter reports is shown as a short toast.
        ToastUtils.showShort(msg);
    }
}
