/*
 * Opens the order submission screen with the extras the product screens send. It checks the
 * totals, an address picked from the address list, and what submitting does to the account. A
 * points exchange (pType 2) spends points and must fail when too few remain. An institution's
 * application (pType 1) is priced in money and shows bonus points. A backend failure must leave
 * the screen open and create no order.
 */
package com.lc.yongyuapp.order;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lc.yongyuapp.AppTestRunner;
import com.lc.yongyuapp.Backend;
import com.lc.yongyuapp.R;
import com.lc.yongyuapp.activity.address.ShippingAddressActivity;
import com.lc.yongyuapp.activity.order.OrderActivity;
import com.lc.yongyuapp.activity.order.ShenQingSuccessActivity;
import com.lc.yongyuapp.activity.order.SubmitOrdersActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import static com.lc.yongyuapp.Backend.awaitToast;
import static com.lc.yongyuapp.order.OrderUi.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class SubmitOrdersTest {

    /** The order screen as the product screens open it for product 1 (pType 2 exchange, 1 application). */
    static SubmitOrdersActivity open(int pType, int quantity, String aid) {
        return open(pType, quantity, aid, "198");
    }

    static SubmitOrdersActivity open(int pType, int quantity, String aid, String price) {
        // showMoney takes the same value as pType. The address id goes in as an int, though the
        // helpers return it as a string.
        Intent in = new Intent().putExtra("pName", "益生菌固体饮料").putExtra("pPid", 1).putExtra("pPrice", price)
                .putExtra("pScore", "300").putExtra("pType", pType).putExtra("pQuantity", quantity).putExtra("showMoney", pType)
                .putExtra("ordername", "钱七").putExtra("pAddress", "山东省济南市历下区泉城路3号").putExtra("pAid", Integer.parseInt(aid));
        return Robolectric.buildActivity(SubmitOrdersActivity.class, in).setup().get();
    }

    static ShenQingSuccessActivity submit(SubmitOrdersActivity submit) {
        // Submitting starts the success screen, which is built from that intent for the checks
        // that follow.
        submit.findViewById(R.id.tv_submit).performClick();
        return Robolectric.buildActivity(ShenQingSuccessActivity.class, started(submit, ShenQingSuccessActivity.class)).setup().get();
    }

    @Test
    public void orderTakesThePickedAddressAndSpendsThePoints() {
        // home is the address user() saved first; a second one is added so the picker has two
        // rows.
        String uid = user("13600000004", 5000), home = addressId(uid);
        address(uid, "赵六", "经十路9号");

        SubmitOrdersActivity submit = open(2, 12, home);
        // 12 × 300 points = 3600.
        assertEquals("3600", text(submit, R.id.tv_total_price));
        submit.findViewById(R.id.order_info).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(submit).getNextStartedActivityForResult();
        // The screen asks for the address with request code 100. Robolectric does not pass results
        // between separately built activities, so the picked row's result is handed back by
        // receiveResult.
        assertEquals(100, pick.requestCode);
        shadowOf(submit).clearNextStartedActivities();
        ShippingAddressActivity shipping = Robolectric.buildActivity(ShippingAddressActivity.class, pick.intent).setup().get();
        RecyclerView rv = shipping.findViewById(R.id.rv_address);
        rows(rv, 2);
        click(rv, 1, R.id.iv_check_button);
        shadowOf(submit).receiveResult(pick.intent, shadowOf(shipping).getResultCode(), shadowOf(shipping).getResultIntent());
        assertEquals("赵六", text(submit, R.id.tv_name));
        assertEquals("山东省济南市历下区经十路9号", text(submit, R.id.tv_address));

        ShenQingSuccessActivity success = submit(submit);
        // 5000 − 3600 leaves 1400, and the new order carries the picked name, not the first
        // address's.
        assertEquals(1400, points(uid));
        assertEquals("赵六", order(orders(uid, "wpay").get(0).getAsJsonObject().get("order_id").getAsInt()).get("user_name").getAsString());
        assertEquals("兑换成功", text(success, R.id.tv_title));
        assertEquals("合计: 3600积分", text(success, R.id.tv_sum));
        success.findViewById(R.id.tv_sure).performClick();
        started(success, OrderActivity.class);

        // the same exchange again is more than the 1400 points left: the server refuses
        SubmitOrdersActivity again = open(2, 12, home);
        // A second 3600 is above the 1400 left, so the server refuses, no success screen starts
        // and the points stay unchanged.
        again.findViewById(R.id.tv_submit).performClick();
        awaitToast("积分不足");
        assertNull(shadowOf(again).getNextStartedActivity());
        assertEquals(1400, points(uid));

        // an institution's application is a purchase: no points spent, its bonus shown
        uid = Backend.login("13600000005", "2", "name", "历下测试诊所", "type_id", "1");
        SubmitOrdersActivity apply = open(1, 12, address(uid, "孙八", "泉城路5号"));
        // 12 × 198 = 2376, shown in money, with no points spent.
        assertEquals("￥2376", text(apply, R.id.tv_total_price));
        success = submit(apply);
        assertEquals("申请成功", text(success, R.id.tv_title));
        assertEquals("合计：¥2376", text(success, R.id.tv_sum));
        assertEquals(View.VISIBLE, success.findViewById(R.id.ll_get_score).getVisibility());
        assertEquals("360积分", text(success, R.id.tv_jifen));
    }

    @Test
    public void moneyTotalKeepsItsCentsAndAFailedOrderSaysSo() {
        String uid = Backend.login("13600000009", "2", "name", "历城测试诊所", "type_id", "1");
        SubmitOrdersActivity apply = open(1, 3, address(uid, "周九", "泉城路7号"), "19.9");
        // 3 × 19.9 must show as 59.7 with its decimal, not as a whole number or with
        // floating-point noise.
        assertEquals("￥59.7", text(apply, R.id.tv_total_price));

        // the server breaks while the order is sent: its message is shown and the screen stays
        Backend.get().failNext("placeOrder");
        // Only the next placeOrder call fails, and afterwards the user must have no orders at all.
        apply.findViewById(R.id.tv_submit).performClick();
        awaitToast("服务器错误(500)");
        assertFalse(apply.isFinishing());
        assertEquals(0, orders(uid, "").size());
    }
}
