/*
 * Drives a transfer from the payer's balance to another registered user through the top-up form
 * opened from the balance screen. Two users log in and the payer is credited 10000, which the
 * balance screen shows as 100.00. Five bad submits are each refused with a toast before any money
 * moves. Two valid transfers then follow, and after each one the test waits for the form to close
 * and the balance screen to refresh, and reads the friend's balance from the backend.
 */
package com.lc.yongyuapp.wallet;

import com.lc.yongyuapp.AppTestRunner;
import com.lc.yongyuapp.Backend;
import com.lc.yongyuapp.R;
import com.lc.yongyuapp.activity.mine.MyBalanceActivity;
import com.lc.yongyuapp.activity.mine.UpPayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

import static com.lc.yongyuapp.Backend.awaitToast;
import static com.lc.yongyuapp.wallet.Screens.text;
import static com.lc.yongyuapp.wallet.Screens.type;
import static org.junit.Assert.assertEquals;

@RunWith(AppTestRunner.class)
public class UpPayTest {

    /**
     * Every call retypes all three fields, so each refusal below comes from the one value that
     * differs from a valid submit.
     */
    private static void send(UpPayActivity pay, String amount, String mobile, String note) {
        type(pay, R.id.et_price, amount);
        type(pay, R.id.et_mobile, mobile);
        type(pay, R.id.et_note, note);
        pay.findViewById(R.id.tv_submit).performClick();
    }

    private static UpPayActivity open(MyBalanceActivity balance) {
        balance.findViewById(R.id.tv_chongzhi).performClick();
        return Screens.next(balance, UpPayActivity.class);
    }

    @Test
    public void topUpAnotherUserFromTheBalance() {
        // The friend's uid is kept only to read its balance from the backend after each transfer.
        String friend = Backend.login("13900000022", "1");
        String uid = Backend.login("13900000021", "1");
        Backend.get().credit(Integer.parseInt(uid), 10000);
        MyBalanceActivity balance = Screens.fromMine(R.id.tv_yue, MyBalanceActivity.class);
        Backend.await(() -> text(balance, R.id.tv_price).equals("100.00"));

        UpPayActivity pay = open(balance);
        send(pay, "", "13900000022", "生日快乐");
        awaitToast("请输入充值金额");
        send(pay, "30", "1390000002", "生日快乐");
        awaitToast("请输入正确的手机格式");
        send(pay, "30", "13900000029", "生日快乐");
        awaitToast("该手机号未注册");
        send(pay, "30", "13900000021", "生日快乐");
        awaitToast("不能给自己充值");
        // 100.01 is one cent over the 100.00 balance.
        send(pay, "100.01", "13900000022", "生日快乐");
        awaitToast("余额不足");
        send(pay, "30", "13900000022", "生日快乐");
        Backend.await(pay::isFinishing);
        // 100.00 - 30 = 70.00, shown on the same balance screen without reopening it.
        Backend.await(() -> text(balance, R.id.tv_price).equals("70.00"));
        assertEquals("30.00", Screens.user(friend, "balance"));

        // A fresh form from the same balance screen checks a fractional amount: 70.00 - 5.5 =
        // 64.50 left, and the friend gets 30.00 + 5.5 = 35.50.
        UpPayActivity second = open(balance);
        send(second, "5.5", "13900000022", "再充一点");
        Backend.await(second::isFinishing);
        Backend.await(() -> text(balance, R.id.tv_price).equals("64.50"));
        assertEquals("35.50", Screens.user(friend, "balance"));
    }
}
