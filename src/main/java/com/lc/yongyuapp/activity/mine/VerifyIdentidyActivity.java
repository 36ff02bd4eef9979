/*
 * Identity check that asks for the account password before the bound phone number can be changed.
 * A non-empty trimmed password is posted through CheckPasswordPresenter. On success, checkSuccess
 * opens ChangeBindPhoneActivity; on failure, onFail shows the error text.
 */
package com.lc.yongyuapp.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.utils.ToastUtils;
import com.lc.yongyuapp.R;
import com.lc.yongyuapp.mvp.model.common.ForgetPwdData;
import com.lc.yongyuapp.mvp.presenter.CheckPasswordPresenter;
import com.lc.yongyuapp.mvp.view.CheckPasswordView;

public class VerifyIdentidyActivity extends BaseRxActivity<CheckPasswordPresenter> implements CheckPasswordView {
    private TextView tv_title,tv_next_step;
  private   EditText et_pwd;
    @Override
    protected void onInit(Bundle savedInstanceState) {
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("验证身份");
        tv_next_step = findViewById(R.id.tv_next_step);
        et_pwd = findViewById(R.id.et_pwd);
     bindEvent();


    }

    private void bindEvent() {
        findViewById(R.id.ll_back).setOnClickListener(v -> finish());

        tv_next_step.setOnClickListener(v -> {
            // Input made only of spaces counts as empty, because the text is trimmed before the
            // check.
            if (TextUtils.isEmpty(et_pwd.getText().toString().trim())){
                ToastUtils.showShort("请输入密码");
                return;
            }
            // The trimmed password is what is sent, so spaces before or after it are never part of
            // it.
            mPresenter.postCheckPassword(et_pwd.getText().toString().trim());
        });
    }

    @Override
    protected CheckPasswordPresenter bindPresenter() {
        return new CheckPasswordPresenter(this,this);


    }


    @Override
    protected int getLayoutResource() {
        return R.layout.activity_verify_identidy;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarDarkFont(true, 0.2F).//  解决状态栏和布局重叠问题
                fitsSystemWindows(true)//  设置状态栏颜色，不写默认透明色
                .statusBarColor(R.color.blue_dark)//  设置状态栏字体颜色
                .statusBarDarkFont(true)//  一定要调用初始化方法
                .init();
    }

    @Override
    public void onFail(String error) {
        ToastUtils.showShort(error);
    }

    @Override
    public void checkSuccess(ForgetPwdData data) {
        // This screen does not finish itself, so going back from the phone change returns here
        // with the password still typed.
        startActivity(new Intent(mContext,ChangeBindPhoneActivity.class));
    }
}
