/*
 * Tests giving points by scanning another user's code from the Mine tab. scan() answers the
 * scanner activity's result directly, and give() fills the dialog that a valid code opens.
 * Balances are read from getVipInfo to check that a success moves points and each refusal moves
 * none.
 */
package com.lc.yongyuapp.mine;

import android.app.Activity;
import android.content.Intent;
import com.google.zxing.client.android.Intents;
import com.lc.yongyuapp.*;
import com.lc.yongyuapp.fragment.NewMineFragment;
import com.lc.yongyuapp.view.dialog.ShowCodeDialog;
import com.lc.yongyuapp.zxing.ScreenErWeiMaActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.*;
import java.util.Base64;

import static com.lc.yongyuapp.Backend.awaitDialog;
import static com.lc.yongyuapp.Backend.awaitToast;
import static com.lc.yongyuapp.mine.MineTab.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class GivePointsTest {

    /**
     * Reads the balance from the server's integral field, not from the screen.
     */
    private static int points(String uid) {
        return info(uid).get("integral").getAsInt();
    }

    /** Taps the scan icon and answers as the scanner does: the code read, or cancelled when null. */
    private static void scan(NewMineFragment mine, String contents) {
        click(mine.getView(), R.id.iv_saoyisao);
        // The scan icon starts the scanner for a result; receiveResult answers it as the scanner
        // would.
        ShadowActivity.IntentForResult scanner = shadowOf(mine.getActivity()).getNextStartedActivityForResult();
        assertEquals(ScreenErWeiMaActivity.class.getName(), scanner.intent.getComponent().getClassName());
        Intent result = new Intent(Intents.Scan.ACTION);
        // Extras are added only on success; a cancelled result carries none.
        if (contents != null) result.putExtra(Intents.Scan.RESULT, contents).putExtra(Intents.Scan.RESULT_FORMAT, "QR_CODE");
        shadowOf(mine.getActivity()).receiveResult(scanner.intent, contents == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, result);
    }

    private static ShowCodeDialog give(NewMineFragment mine, String code, String amount) {
        scan(mine, code);
        ShowCodeDialog dialog = awaitDialog(ShowCodeDialog.class);
        type(dialog, R.id.et_jifen, amount);
        click(dialog, R.id.tv_invite);
        return dialog;
    }

    private static String code(String uid) {
        // A user's code is the Base64 of the uid's bytes in the default charset: for example, uid
        // "12" gives "MTI=".
        return Base64.getEncoder().encodeToString(uid.getBytes());
    }

    @Test
    public void scanningAUsersCodeGivesThemPoints() {
        String to = Backend.login("13800000012", "1"), code = code(to);
        String from = Backend.login("13800000011", "1");
        // The giver starts with 100 points, so after giving 30 the balances are 70 and 30.
        Backend.get().givePoints(Integer.parseInt(from), 100);
        NewMineFragment mine = open();

        scan(mine, null);
        awaitToast("取消扫码");
        // an ordinary link is no one's code
        scan(mine, "https://example.com");
        awaitToast("无效的二维码");

        // An empty amount is refused, and the dialog stays open for a retry.
        ShowCodeDialog dialog = give(mine, code, "");
        assertEquals("u13800000012", text(dialog, R.id.tv_teacher));
        assertEquals("13800000012", text(dialog, R.id.tv_phone));
        awaitToast("请输入积分数额");
        assertTrue(dialog.isShowing());
        type(dialog, R.id.et_jifen, "30");
        click(dialog, R.id.tv_invite);
        awaitToast("转赠成功");
        assertEquals(70, points(from));
        assertEquals(30, points(to));

        // refused with the server's message, nothing moves: more than the giver has, none, to oneself, an unknown code
        give(mine, code, "500");
        awaitToast("积分不足");
        give(mine, code, "0");
        awaitToast("请输入正确的积分数量");
        give(mine, code(from), "10");
        awaitToast("不能转赠给自己");
        // None of the three refused transfers changed either balance.
        assertEquals(70, points(from));
        assertEquals(30, points(to));
        // An unknown uid gets a toast and no dialog.
        scan(mine, code("999999"));
        awaitToast("用户不存在");
        assertFalse(ShadowDialog.getLatestDialog() instanceof ShowCodeDialog);
    }
}
