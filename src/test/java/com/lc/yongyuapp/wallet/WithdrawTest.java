/*
 * Exercises withdrawing money from the balance screen. The first test binds a bank card with an
 * SMS code, uploads a receipt QR picture and withdraws to each. The second test covers the
 * refusals for a bad phone, a bad card number, a wrong code and amounts that are too small or too
 * large. The third leaves the card form while an SMS request is still running and checks that no
 * stray RxJava error follows. Helpers open the withdraw screen, fill the card form through its
 * bank dialog and submit amounts, each waiting for the toast or screen change it expects. Backend
 * credits are in hundredths, so 5000 shows as 50.00.
 */
package com.lc.yongyuapp.wallet;

import android.content.Intent;
import android.os.Looper;

import com.lc.yongyuapp.AppTestRunner;
import com.lc.yongyuapp.Backend;
import com.lc.yongyuapp.R;
import com.lc.yongyuapp.activity.mine.BindBankCardActivity;
import com.lc.yongyuapp.activity.mine.MyBalanceActivity;
import com.lc.yongyuapp.activity.mine.QrCodeOfReceiptActivity;
import com.lc.yongyuapp.activity.mine.WithdrawActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;

import static com.lc.yongyuapp.Backend.awaitToast;
import static com.lc.yongyuapp.wallet.Screens.text;
import static com.lc.yongyuapp.wallet.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class WithdrawTest {

    /**
     * Waiting until tv_ewm has text is what lets callers read the other status texts on this
     * screen straight after it returns.
     */
    private static WithdrawActivity open() {
        MyBalanceActivity balance = Screens.fromMine(R.id.tv_yue, MyBalanceActivity.class);
        balance.findViewById(R.id.tv_tixian).performClick();
        WithdrawActivity w = Screens.next(balance, WithdrawActivity.class);
        Backend.await(() -> !text(w, R.id.tv_ewm).isEmpty());
        return w;
    }

    /** The card form with bank, name and phone filled and the SMS code sent. */
    private static BindBankCardActivity card(WithdrawActivity w, String bank, String name, String mobile) {
        w.findViewById(R.id.tv_bangding).performClick();
        BindBankCardActivity card = Screens.next(w, BindBankCardActivity.class);
        // The bank comes from a dialog: opens waits for it, tap clicks the row whose text equals
        // the bank name, and the assert shows the choice was copied into the form.
        Screens.opens(card.findViewById(R.id.tv_bank));
        Screens.tap(bank);
        assertEquals(bank, text(card, R.id.tv_bank));
        type(card, R.id.et_name, name);
        type(card, R.id.et_mobile, mobile);
        card.findViewById(R.id.tv_code).performClick();
        // The code button turning into a countdown ending in s后重新发送 shows the SMS request went
        // through, so the backend holds a code from this point on.
        Backend.await(() -> text(card, R.id.tv_code).endsWith("s后重新发送"));
        return card;
    }

    /**
     * Only the number and code are typed here, so the name and phone set by card() stay unless a
     * caller retypes them.
     */
    private static void submit(BindBankCardActivity card, String number, String code) {
        type(card, R.id.et_number, number);
        type(card, R.id.et_code, code);
        card.findViewById(R.id.tv_submit).performClick();
    }

    private static void withdraw(WithdrawActivity w, String amount, String says) {
        type(w, R.id.et_price, amount);
        w.findViewById(R.id.tv_submit).performClick();
        awaitToast(says);
    }

    @Test
    public void bindCardUploadQrAndWithdrawToEach() throws Exception {
        String uid = Backend.login("13900000011", "1");
        Backend.get().credit(Integer.parseInt(uid), 5000);
        WithdrawActivity w = open();
        assertEquals("50.00", text(w, R.id.tv_all_money));
        assertEquals("还未绑定银行卡", text(w, R.id.tv_number_card));
        assertEquals("未上传", text(w, R.id.tv_ewm));
        // With no card bound yet, choosing the card as the withdrawal method is refused.
        w.findViewById(R.id.rl_yhk).performClick();
        awaitToast("您还未绑定银行卡");

        BindBankCardActivity card = card(w, "招商银行", "张三", "13900000011");
        // The code is taken from the backend's last code for this phone, standing for the one the
        // user reads from the SMS.
        submit(card, "6225881234567890", Backend.get().lastCode("13900000011"));
        Backend.await(card::isFinishing);
        awaitToast("绑定成功");
        Backend.await(() -> text(w, R.id.tv_number_card).equals("银行卡号：6225881234567890"));

        w.findViewById(R.id.tv_shangchuan).performClick();
        QrCodeOfReceiptActivity qr = Screens.next(w, QrCodeOfReceiptActivity.class);
        qr.findViewById(R.id.tv_submit).performClick();
        awaitToast("请上传新的二维码");
        // Tapping ll opens a confirm dialog, and its right button leads to the picker that
        // pickPicture then answers with a small PNG.
        Screens.opens(qr.findViewById(R.id.ll)).findViewById(R.id.tv_dialog_custom_right).performClick();
        Screens.pickPicture(qr, "receipt");
        qr.findViewById(R.id.tv_submit).performClick();
        Backend.await(qr::isFinishing);
        awaitToast("上传成功");
        Backend.await(() -> text(w, R.id.tv_ewm).equals("已上传收款二维码"));

        // An empty amount is refused first. With an amount set, the missing method is the next
        // refusal, and rl_yhk then picks the card.
        withdraw(w, "", "请输入充值金额");
        withdraw(w, "20", "请选择提现方式");
        w.findViewById(R.id.rl_yhk).performClick();
        withdraw(w, "20", "提现申请已提交");
        Backend.await(w::isFinishing);
        // 50.00 - 20 = 30.00 is taken from the balance once the request is submitted.
        assertEquals("30.00", Screens.user(uid, "balance"));

        WithdrawActivity again = open();
        assertEquals("30.00", text(again, R.id.tv_all_money));
        again.findViewById(R.id.rl_ewm).performClick();
        withdraw(again, "12.5", "提现申请已提交");
        Backend.await(again::isFinishing);
        // 30.00 - 12.5 = 17.50.
        assertEquals("17.50", Screens.user(uid, "balance"));
        // Records read uid:amount|method in submit order, with the amount in two decimals (12.5
        // becomes 12.50). The card gives 1 and the QR code gives 2.
        assertEquals(Arrays.asList(uid + ":20.00|1", uid + ":12.50|2"), Backend.get().records("withdraw"));
    }

    @Test
    public void badPhoneBadCardWrongCodeAndSmallWithdrawalAreRefused() {
        String uid = Backend.login("13900000012", "1");
        Backend.get().credit(Integer.parseInt(uid), 3000);
        WithdrawActivity w = open();
        BindBankCardActivity card = card(w, "中国银行", "李四", "13900000012");
        // One code is sent, and that same code still succeeds after the refused submits below.
        String code = Backend.get().lastCode("13900000012");
        type(card, R.id.et_mobile, "1390000001");
        submit(card, "6217000011112222", code);
        awaitToast("手机格式不规范");
        type(card, R.id.et_mobile, "13900000012");
        submit(card, "1234", code);
        awaitToast("银行卡号格式不正确");
        // Prefixing 0 makes a code that cannot equal the one sent.
        submit(card, "6217000011112222", "0" + code);
        awaitToast("验证码错误");
        submit(card, "6217000011112222", code);
        Backend.await(card::isFinishing);
        Backend.await(() -> text(w, R.id.tv_number_card).equals("银行卡号：6217000011112222"));

        w.findViewById(R.id.rl_yhk).performClick();
        // 5 is under the 10 minimum and 30.01 is one cent over the 30.00 balance, so the balance
        // stays 30.00.
        withdraw(w, "5", "单笔提现不低于10元");
        withdraw(w, "30.01", "您输入转出金额大于余额");
        assertEquals("30.00", Screens.user(uid, "balance"));
    }

    @Test
    public void theCardFormSaysWhyNoCodeCameAndMayBeLeftBeforeTheCodeArrives() throws Exception {
        // Errors that RxJava cannot hand to a subscriber are collected here instead, so the test
        // can assert that none arrived.
        List<Throwable> crashes = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(crashes::add); // on a phone, what reaches here stops the app
        try {
            Backend.login("13900000013", "1");
            // The card form is started on its own, with an open_card extra, rather than from the
            // withdraw screen.
            ActivityController<BindBankCardActivity> form = Robolectric.buildActivity(BindBankCardActivity.class,
                    new Intent().putExtra("open_card", "")).setup();
            BindBankCardActivity card = form.get();
            type(card, R.id.et_mobile, "13900000014");
            Backend.offline(card, true);
            card.findViewById(R.id.tv_code).performClick();
            awaitToast("网络连接失败，请检查网络设置");
            // After the offline failure the button keeps its first label, so no countdown was
            // started.
            assertEquals("获取验证码", text(card, R.id.tv_code));

            Backend.offline(card, false);
            card.findViewById(R.id.tv_code).performClick();
            // The form is destroyed while the second SMS request is still running. The wait, the
            // one-second sleep and the looper idle give any late reply or countdown tick time to
            // run against the dead screen.
            form.pause().stop().destroy();
            Backend.await(() -> Backend.get().lastCode("13900000014") != null);
            Thread.sleep(1000);
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            // Resetting in finally keeps the handler from reaching later tests even when an assert
            // fails.
            RxJavaPlugins.reset();
        }
        assertEquals(Collections.emptyList(), crashes);
    }
}
