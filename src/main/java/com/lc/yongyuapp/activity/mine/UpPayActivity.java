/*
 * Form for topping up another user's account. On submit, the amount, the mobile number and the
 * note are checked in that order, and the first failing check shows a toast and stops. Only when
 * all of them pass are the trimmed values sent through UpPayPresenter. On success, onUpPay tells
 * the balance screen and the mine fragment to refresh through their static listeners and then
 * closes this screen.
 */
package com.lc.yongyuapp.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.utils.ToastUtils;
import com.lc.yongyuapp.R;
import com.lc.yongyuapp.fragment.NewMineFragment;
import com.lc.yongyuapp.mvp.model.common.MsgData;
import com.lc.yongyuapp.mvp.presenter.UpPayPresenter;
import com.lc.yongyuapp.mvp.view.UpPayView;
import com.lc.yongyuapp.utils.PhoneCheckUtils;

public class UpPayActivity extends BaseRxActivity<UpPayPresenter> implements UpPayView {
    private TextView tv_title, tv_submit;
    private EditText et_price, et_mobile, et_note;

    @Override
    protected void onInit(Bundle savedInstanceState) {
        tv_submit = findViewById(R.id.tv_submit);
        et_note = findViewById(R.id.et_note);
        et_mobile = findViewById(R.id.et_mobile);
        et_price = findViewById(R.id.et_price);
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("给他充值");
        findViewById(R.id.ll_back).setOnClickListener(v -> finish());
        tv_submit.setOnClickListener(v -> {
            if (et_price.getText().toString().trim().equals("")) {
                Toast.makeText(mContext, "请输入充值金额", Toast.LENGTH_SHORT).show();
                return;
            }
            // Rejects amounts that end in a dot, such as "12.", and those equal to zero, such as
            // "0" or "0.00"; "0.5" passes.
            if (et_price.getText().toString().trim().endsWith(".") || Double.parseDouble(et_price.getText().toString().trim()) == 0.0) {
                Toast.makeText(getBaseContext(), "请输入正确的充值金额", Toast.LENGTH_SHORT).show();
                return;
            }
            if (et_mobile.getText().toString().trim().equals("")) {
                Toast.makeText(mContext, "请输入手机号", Toast.LENGTH_SHORT).show();
                return;
            }
            // The number must pass PhoneCheckUtils.isMobileNO after trimming, so spaces around it
            // do not cause a rejection.
            if (!PhoneCheckUtils.isMobileNO(et_mobile.getText().toString().trim())) {
                ToastUtils.showShort("请输入正确的手机格式");
                return;
            }
            if (et_note.getText().toString().trim().equals("")) {
                Toast.makeText(mContext, "请输入备注", Toast.LENGTH_SHORT).show();
                return;
            }
            // The amount is sent as the trimmed text, not as the parsed double, so "05.50" goes
            // out as typed.
            mPresenter.sendUpPay(et_price.getText().toString().trim(), et_mobile.getText().toString().trim(), et_note.getText().toString().trim());
        });

    }

    @Override
    protected UpPayPresenter bindPresenter() {
        return new UpPayPresenter(this, this);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_up_pay;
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
        // Shows the presenter's error text as it is; the form keeps its input, so the user can
        // submit again.
        Toast.makeText(mContext, error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onUpPay(MsgData data) {
        // Both listeners are static and may be unset, so each one is null-checked and skipped when
        // it is absent.
        if (MyBalanceActivity.refreshListener != null) {
            MyBalanceActivity.refreshListener.setRefresh();
        }
        if (NewMineFragment.refreshListener != null){
            NewMineFragment.refreshListener.setRefresh();
        }
        finish();
    }
}
