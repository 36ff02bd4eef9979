/*
 * Form for binding a bank card: bank (picked from a server list), card number, payee name, mobile
 * number and SMS code. A non-empty "open_card" extra prefills every field with an existing card.
 * The bank row calls postMyBank, which answers in onMySelect and opens the selection dialog. The
 * code button checks the number, calls sendVerifyCode, and starts a 60-second countdown in
 * onSenVerifyCode. Submit checks all fields in order, calls sendBindCard, and on a code-1 reply in
 * onSubmit refreshes the withdraw screen through its static listener and closes.
 */
package com.lc.yongyuapp.activity.mine;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.utils.ToastUtils;
import com.lc.yongyuapp.R;
import com.lc.yongyuapp.mvp.model.common.CodeData;
import com.lc.yongyuapp.mvp.model.common.MsgData;
import com.lc.yongyuapp.mvp.model.mine.BankData;
import com.lc.yongyuapp.mvp.presenter.BankPresenter;
import com.lc.yongyuapp.mvp.view.BankView;
import com.lc.yongyuapp.utils.PhoneCheckUtils;
import com.lc.yongyuapp.view.dialog.SelectBankDialog;

import java.util.List;

public class BindBankCardActivity extends BaseRxActivity<BankPresenter> implements BankView, View.OnClickListener {

    private TextView tv_title, tv_bank, tv_code, tv_submit;
    private EditText et_name, et_mobile, et_code, et_number;
    /**
     * Name of the chosen bank; an empty string means none is chosen yet, and submit stops on that
     * case.
     */
    private String open_card = "";
    /**
     * Null until the first code has been sent, which is why onDestroy checks it before cancelling.
     */
    private TimeCount time;

    @Override
    protected void onInit(Bundle savedInstanceState) {
        tv_title = findViewById(R.id.title);
        tv_title.setText("绑定银行卡");

        findViewById(R.id.back).setOnClickListener(v -> finish());

        et_name = findViewById(R.id.et_name);
        et_mobile = findViewById(R.id.et_mobile);
        tv_code = findViewById(R.id.tv_code);
        tv_bank = findViewById(R.id.tv_bank);
        tv_submit = findViewById(R.id.tv_submit);
        et_code = findViewById(R.id.et_code);
        et_number = findViewById(R.id.et_number);

        tv_bank.setOnClickListener(this);
        tv_code.setOnClickListener(this);
        tv_submit.setOnClickListener(this);

        // When prefilled, open_card takes the extra's value, so submit can go ahead without
        // opening the bank dialog again.
        if (!getIntent().getStringExtra("open_card").equals("")) {
            et_mobile.setText(getIntent().getStringExtra("phone_card"));
            open_card=getIntent().getStringExtra("open_card");
            tv_bank.setText(open_card);
            et_number.setText(getIntent().getStringExtra("number_card"));
            et_name.setText(getIntent().getStringExtra("name"));
        }

    }

    @Override
    protected BankPresenter bindPresenter() {
        return new BankPresenter(this, this);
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
        switch (v.getId()) {
            case R.id.tv_bank:
                mPresenter.postMyBank();
                break;
            case R.id.tv_code:
                // The same two phone checks as submit, so no code is requested for an empty or
                // badly formed number.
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
            case R.id.tv_submit:
                // The checks run in on-screen order and stop at the first failure with a toast.
                // Nothing reaches the presenter until all six pass.
                if(open_card.equals("")){
                    ToastUtils.showShort("请输入开户行");
                    return;
                }
                if (et_number.getText().toString().trim().equals("")) {
                    ToastUtils.showShort("请输入卡号");
                    return;
                }
                if (et_name.getText().toString().trim().equals("")) {
                    ToastUtils.showShort("请输入收款人姓名");
                    return;
                }
                if (TextUtils.isEmpty(et_mobile.getText().toString().trim())) {
                    ToastUtils.showShort("请输入手机号");
                    return;
                }
                if (!PhoneCheckUtils.isMobileNO(et_mobile.getText().toString().trim())) {
                    ToastUtils.showShort("手机格式不规范");
                    return;
                }
                if (TextUtils.isEmpty(et_code.getText().toString().trim())) {
                    ToastUtils.showShort("请输入验证码");
                    return;
                }

                // Sends the bank label text, which matches open_card after a prefill or a dialog
                // selection, in the order bank, number, mobile, code, name.
                mPresenter.sendBindCard(
                        tv_bank.getText().toString().trim(),
                        et_number.getText().toString().trim(),
                        et_mobile.getText().toString().trim(),
                        et_code.getText().toString().trim(),
                        et_name.getText().toString().trim()
                );
                break;
        }
    }

    /**
     * Countdown for the code button. Each tick blocks clicks and shows the whole seconds left, for
     * example 59400 ms / 1000 = 59. onFinish makes the button clickable again with resend text.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            tv_code.setClickable(false);
            tv_code.setText(millisUntilFinished / 1000 + "s后重新发送");
        }

        @Override
        public void onFinish() {//计时完毕时触发
            tv_code.setText("重新发送");
            tv_code.setClickable(true);
        }
    }

    private void showBankDialog(List<BankData.DataList> infos) {
        // The current bank label is passed in along with the list returned by the server.
        SelectBankDialog.Builder builder = new SelectBankDialog.Builder(mContext, tv_bank.getText().toString(), infos);
        builder.setCloseIm(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        final SelectBankDialog dialog = builder.create();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
        // Only cardName is kept: it becomes open_card and the label, so the submit check and the
        // sent bank value agree.
        builder.setSubListener(new SelectBankDialog.SubListener() {
            @Override
            public void onSet(String code, String cardName, DialogInterface inter) {
                open_card=cardName;
                tv_bank.setText(cardName);
                inter.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onFail(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void onMySelect(BankData data) {
        // The dialog opens only when both the response and its list are present; otherwise the tap
        // has no visible effect.
        if (data != null) {
            if (data.data != null) {
                showBankDialog(data.data);
            }
        }
    }

    @Override
    public void onSenVerifyCode(CodeData data) {
        Log.e("z","验证码成功回调了");
        // The timer starts only on this success callback. It lasts 60000 ms with a tick every 1000
        // ms, which gives about 60 updates of the label.
        time = new TimeCount(60000, 1000);//构造CountDownTimer对象
        time.start();//开始计时
    }

    @Override
    protected void onDestroy() {
        // The countdown would otherwise keep running and updating this screen after it closed.
        if (time != null) time.cancel();
        super.onDestroy();
    }

    @Override
    public void onSubmit(MsgData data) {
        if (data != null) {
            // Code 1 means success and closes the screen; any other code only shows the server
            // message, so the form stays open for another try.
            if (data.code == 1) {
                // The static listener is null when no withdraw screen has set it, so the refresh
                // is skipped then.
                if(WithdrawActivity.refreshListener!=null) {
                    WithdrawActivity.refreshListener.setRefresh();
                }
                ToastUtils.showShort(data.msg);
                finish();
            } else {
                ToastUtils.showShort(data.msg);
            }
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_bind_bank_card;
    }
}
