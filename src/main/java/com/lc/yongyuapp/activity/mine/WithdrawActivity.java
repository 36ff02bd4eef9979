/*
 * Withdrawal screen: it loads the balance and saved payout details through the presenter when it
 * opens and whenever code holding the static refreshListener calls setRefresh. onWithdraw copies
 * those details into fields, and the fields control which bind/upload or edit links are shown. The
 * user picks either the bank card (way "1") or the QR code (way "2"), and a choice is only
 * accepted once that detail exists. Submit checks the amount against the displayed balance and
 * then sends it with the chosen way. A successful withdrawal asks the balance and mine screens to
 * reload, then closes this one.
 */
package com.lc.yongyuapp.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.utils.ToastUtils;
import com.lc.yongyuapp.R;
import com.lc.yongyuapp.fragment.NewMineFragment;
import com.lc.yongyuapp.mvp.model.common.MsgData;
import com.lc.yongyuapp.mvp.model.mine.WithdrawData;
import com.lc.yongyuapp.mvp.presenter.WithdrawPresenter;
import com.lc.yongyuapp.mvp.view.WithdrawView;
import com.lc.yongyuapp.utils.UserHelper;

public class WithdrawActivity extends BaseRxActivity<WithdrawPresenter> implements WithdrawView, View.OnClickListener {

    private TextView tv_shangchuan,tv_bangding,tv_number_card,tv_submit,tv_title,tv_xiugai,tv_xiugai2,tv_all,tv_ewm,tv_all_money;
    private RelativeLayout rl_yhk,rl_ewm;
    private EditText et_price;
    @Override
    protected int getLayoutResource() {
        return R.layout.activity_withdraw;
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        tv_shangchuan = findViewById(R.id.tv_shangchuan);
        tv_bangding = findViewById(R.id.tv_bangding);
        tv_number_card = findViewById(R.id.tv_number_card);
        tv_submit = findViewById(R.id.tv_submit);
        rl_yhk = findViewById(R.id.rl_yhk);
        rl_ewm = findViewById(R.id.rl_ewm);
        tv_all_money = findViewById(R.id.tv_all_money);
        et_price = findViewById(R.id.et_price);
        tv_title = findViewById(R.id.tv_title);
        tv_xiugai =findViewById(R.id.tv_xiugai);
        tv_xiugai2 = findViewById(R.id.tv_xiugai2);
        tv_all = findViewById(R.id.tv_all);
        tv_ewm = findViewById(R.id.tv_ewm);
        tv_title.setText("我要提现");
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        tv_xiugai.setOnClickListener(this);
        tv_xiugai2.setOnClickListener(this);
        tv_all.setOnClickListener(this);
        rl_yhk.setOnClickListener(this);
        rl_ewm.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
        tv_bangding.setOnClickListener(this);
        tv_shangchuan.setOnClickListener(this);
        // Initial load. The listener assigned next repeats the same request, so another screen can
        // trigger a reload without holding this activity.
        mPresenter.postWithdraw();
        refreshListener = new RefreshListener() {
            @Override
            public void setRefresh() {
                mPresenter.postWithdraw();
            }
        };
    }

    @Override
    protected WithdrawPresenter bindPresenter() {
        return new WithdrawPresenter(this, this);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarDarkFont(true, 0.2f)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.blue_dark)
                .statusBarDarkFont(true).init();
    }
    /**
     * These are copies of the last onWithdraw response. They start empty, so the payout-choice
     * checks in onClick refuse both ways until data has arrived.
     */
    private String pay_ercode = "";
    private String open_card = "";
    private String number_card = "";
    private String phone_card = "";
    /**
     * An empty value means no payout way is chosen yet, and submit refuses to proceed. "1" is set
     * by the bank-card row and "2" by the QR row.
     */
    private String way = "";
    private String name = "";

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_bangding:
            case R.id.tv_xiugai:
                // Passes the current card details so the bind screen can show them. They are empty
                // strings when nothing is bound or data has not loaded.
                startActivity(new Intent(mContext,BindBankCardActivity.class).putExtra("open_card",open_card).putExtra("number_card",number_card).putExtra("phone_card",phone_card).putExtra("name",name));
                break;
            case R.id.tv_shangchuan:
            case R.id.tv_xiugai2:
                startActivity(new Intent(mContext,QrCodeOfReceiptActivity.class).putExtra("pay_ercode",pay_ercode));
                break;
            case R.id.tv_all:
                // Copies the balance text exactly as displayed into the amount box, then moves the
                // cursor to its end.
                et_price.setText(tv_all_money.getText().toString());
                et_price.setSelection(tv_all_money.getText().toString().length());
                break;
            case R.id.rl_yhk:
                // Rejecting here returns before way is touched, so any earlier choice stays
                // selected.
                if(number_card.equals("")){
                    Toast.makeText(getBaseContext(),"您还未绑定银行卡",Toast.LENGTH_SHORT).show();
                    return;
                }
                // Assumes child index 1 of each row is an ImageView. The chosen row gets xz1 and
                // the other row gets xz2, so exactly one row looks selected.
                way = "1";
                ((ImageView)rl_yhk.getChildAt(1)).setImageResource(R.mipmap.xz1);
                ((ImageView)rl_ewm.getChildAt(1)).setImageResource(R.mipmap.xz2);
                break;
            case R.id.rl_ewm:
                if(pay_ercode.equals("")){
                    Toast.makeText(getBaseContext(),"您还未上传二维码",Toast.LENGTH_SHORT).show();
                    return;
                }
                way = "2";
                ((ImageView)rl_yhk.getChildAt(1)).setImageResource(R.mipmap.xz2);
                ((ImageView)rl_ewm.getChildAt(1)).setImageResource(R.mipmap.xz1);
                break;
            case R.id.tv_submit:
                Log.e("uid",""+ UserHelper.getUserId());
                // Checks run in this order: empty, trailing dot or zero, above balance, no way.
                // For example, "5." fails on the dot before any parsing. "0.00" parses to 0 and
                // fails. "12.5" against a balance of "10" fails the third check.
                if (et_price.getText().toString().trim().equals("")) {
                    Toast.makeText(getBaseContext(),"请输入充值金额",Toast.LENGTH_SHORT).show();
                    return;
                }
                if (et_price.getText().toString().trim().endsWith(".") || Double.parseDouble(et_price.getText().toString().trim()) == 0) {
                    Toast.makeText(getBaseContext(),"请输入正确的充值金额",Toast.LENGTH_SHORT).show();
                    return;
                }
                if (Double.parseDouble(et_price.getText().toString().trim()) > Double.parseDouble(tv_all_money.getText().toString().trim())) {
                    Toast.makeText(getBaseContext(),"您输入转出金额大于余额",Toast.LENGTH_SHORT).show();
                    return;
                }
                if (way.equals("")) {
                    Toast.makeText(getBaseContext(),"请选择提现方式",Toast.LENGTH_SHORT).show();
                    return;
                }
                // Sends the trimmed text, not the parsed number, so "012.50" goes out as typed.
                mPresenter.sendWithdraw(et_price.getText().toString().trim(),way);
        }
    }

    @Override
    public void onFail(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void onWithdraw(WithdrawData data) {
        // A missing response body leaves all fields and views as they were.
        if(data == null || data.data == null)
            return;
        tv_all_money.setText(data.data.balance);
        open_card = data.data.open_card;
        number_card = data.data.number_card;
        phone_card = data.data.phone_card;
        pay_ercode = data.data.pay_ercode;
        name = data.data.name;
        // An unbound card shows the bind link and hides the edit link, and a bound card does the
        // reverse. The QR block below follows the same pattern with upload and edit.
        if(data.data.number_card.equals("")){
            tv_number_card.setText("还未绑定银行卡");
            tv_bangding.setVisibility(View.VISIBLE);
            tv_xiugai.setVisibility(View.GONE);
        }else{
            tv_number_card.setText("银行卡号："+data.data.number_card);
            tv_bangding.setVisibility(View.GONE);
            tv_xiugai.setVisibility(View.VISIBLE);
        }
        if(data.data.pay_ercode.equals("")){
            tv_shangchuan.setVisibility(View.VISIBLE);
            tv_xiugai2.setVisibility(View.GONE);
            tv_ewm.setText("未上传");
        }else{
            tv_shangchuan.setVisibility(View.GONE);
            tv_xiugai2.setVisibility(View.VISIBLE);
            tv_ewm.setText("已上传收款二维码");
        }
    }
    @Override
    public void onChangeAvatar(MsgData data) {
        ToastUtils.showShort(data.msg);
    }
    @Override
    public void onPostWithdraw(MsgData data) {
        // Both listeners are static and may be unset if their screens were never created, hence
        // the null checks. Refreshing happens before finish so the screen underneath shows the new
        // balance.
        if(MyBalanceActivity.refreshListener != null)
            MyBalanceActivity.refreshListener.setRefresh();
        if(NewMineFragment.refreshListener != null)
            NewMineFragment.refreshListener.setRefresh();
        finish();
        ToastUtils.showShort(data.msg);
    }
    /**
     * Assigned in onInit. Any class can call setRefresh on it to re-request the withdrawal data.
     */
    public static RefreshListener refreshListener;
    public abstract class RefreshListener{
        public abstract void setRefresh();
    }
}
