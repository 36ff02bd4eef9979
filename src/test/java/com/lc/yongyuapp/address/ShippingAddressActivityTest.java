/*
 * Covers ShippingAddressActivity both as the address picker for SubmitOrdersActivity and as its
 * own route to adding an address. The order screen starts the picker for a result. The test builds
 * the picker from that intent, taps a row's check button, and passes the picker's result code and
 * intent back with receiveResult. The picked name, phone and address are then followed into the
 * order the backend stores.
 */
package com.lc.yongyuapp.address;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lc.yongyuapp.AppTestRunner;
import com.lc.yongyuapp.Backend;
import com.lc.yongyuapp.R;
import com.lc.yongyuapp.activity.address.AddNewAddressActivity;
import com.lc.yongyuapp.activity.address.ShippingAddressActivity;
import com.lc.yongyuapp.activity.order.SubmitOrdersActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

import backend.Store;

import static com.lc.yongyuapp.address.Addresses.row;
import static com.lc.yongyuapp.address.Addresses.seed;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class ShippingAddressActivityTest {

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void pickedAddressComesBackToTheOrder() {
        String uid = Backend.login("13700000021", "1");
        int id = Integer.parseInt(uid);
        // 1800 equals pScore 300 times pQuantity 6.
        Backend.get().givePoints(id, 1800);
        seed(uid, "周八", "北京市", "北京市", "朝阳区");
        seed(uid, "吴九", "广东省", "广州市", "天河区");
        List<Store.Address> stored = Backend.get().addresses(id);
        // pAid and the name, phone and address extras all describe the first stored address, 周八's.
        Intent order = new Intent(RuntimeEnvironment.getApplication(), SubmitOrdersActivity.class)
                .putExtra("pName", "益生菌固体饮料").putExtra("pGuige", "2g*30袋/盒").putExtra("pPid", 1).putExtra("pPrice", "198")
                .putExtra("pScore", "300").putExtra("pType", 2).putExtra("pQuantity", 6).putExtra("showMoney", 1)
                .putExtra("ordername", "周八").putExtra("orderphone", "13912345678").putExtra("pAddress", "北京市北京市朝阳区周八的家")
                .putExtra("pAid", stored.get(0).id);
        SubmitOrdersActivity submit = Robolectric.buildActivity(SubmitOrdersActivity.class, order).setup().get();

        submit.findViewById(R.id.order_info).performClick();
        ShadowActivity.IntentForResult started = shadowOf(submit).getNextStartedActivityForResult();
        Activity cancelled = Robolectric.buildActivity(ShippingAddressActivity.class, started.intent).setup().get();
        // Leaving the picker with its back button returns whatever result it set, and the order
        // keeps its original address.
        cancelled.findViewById(R.id.rl_back).performClick();
        shadowOf(submit).receiveResult(started.intent, shadowOf(cancelled).getResultCode(), shadowOf(cancelled).getResultIntent());
        assertEquals("北京市北京市朝阳区周八的家", text(submit, R.id.tv_address));

        submit.findViewById(R.id.order_info).performClick();
        started = shadowOf(submit).getNextStartedActivityForResult();
        // The order opens the picker with request code 100. Picking a row finishes the picker at
        // once, with result code 200 and the chosen address in its result intent.
        assertEquals(100, started.requestCode);
        Activity picker = Robolectric.buildActivity(ShippingAddressActivity.class, started.intent).setup().get();
        row(picker.findViewById(R.id.rv_address), 1).findViewById(R.id.iv_check_button).performClick();
        assertTrue(picker.isFinishing());
        assertEquals(200, shadowOf(picker).getResultCode());
        shadowOf(submit).receiveResult(started.intent, 200, shadowOf(picker).getResultIntent());

        // The order now shows the picked address. Picking does not change the stored default,
        // which stays on the first address.
        assertEquals("吴九|13912345678|广东省广州市天河区吴九的家", text(submit, R.id.tv_name) + "|" + text(submit, R.id.tv_phone) + "|" + text(submit, R.id.tv_address));
        assertEquals(1, Backend.get().addresses(id).get(0).isDefault);
        submit.findViewById(R.id.tv_submit).performClick();
        Backend.await(submit::isFinishing);
        // The new order is first in the user's order list. Its detail must carry the picked name
        // and address, not those the order was opened with.
        JsonObject list = Backend.post("getOrderList", "uid", uid, "page", "1");
        String orderId = list.getAsJsonObject("data").getAsJsonArray("info").get(0).getAsJsonObject().get("order_id").getAsString();
        JsonObject detail = Backend.post("getOrderDetail", "order_id", orderId).getAsJsonObject("data").getAsJsonObject("orderinfo");
        assertEquals("吴九|广东省广州市天河区吴九的家", detail.get("user_name").getAsString() + "|" + detail.get("user_address").getAsString());
    }

    @Test
    public void addressAddedFromThePickerCanBePicked() {
        String uid = Backend.login("13700000022", "1");
        seed(uid, "郑十", "北京市", "北京市", "朝阳区");
        // The picker is opened directly, with no caller; row 0 waits for the seeded address to
        // load.
        Activity picker = Robolectric.buildActivity(ShippingAddressActivity.class).setup().get();
        RecyclerView rv = picker.findViewById(R.id.rv_address);
        row(rv, 0);

        picker.findViewById(R.id.tv_add_address).performClick();
        ShadowActivity.IntentForResult started = shadowOf(picker).getNextStartedActivityForResult();
        Activity form = Robolectric.buildActivity(AddNewAddressActivity.class, started.intent).setup().get();
        ((EditText) form.findViewById(R.id.et_consignee)).setText("王十一");
        ((EditText) form.findViewById(R.id.et_phone)).setText("13811112222");
        ((EditText) form.findViewById(R.id.et_address_detail)).setText("王十一的家");
        form.findViewById(R.id.ll_add_area).performClick();
        View region = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Row 0 in each of the three region lists gives 北京市北京市东城区.
        for (int list : new int[]{R.id.rv_prov, R.id.rv_city, R.id.rv_area}) row(region.findViewById(list), 0).findViewById(R.id.cl_body).performClick();
        region.findViewById(R.id.tv_complete).performClick();
        form.findViewById(R.id.tv_add_address).performClick();
        Backend.await(form::isFinishing);
        // Feeding the form's result back makes the picker reload, so the new address appears at
        // row 1 after 郑十.
        shadowOf(picker).receiveResult(started.intent, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());

        // Tapping the check button writes the picked address into the picker's result intent as
        // user_name and add_text, where add_text joins the region and the detail.
        row(rv, 1).findViewById(R.id.iv_check_button).performClick();
        assertEquals("王十一|北京市北京市东城区王十一的家", shadowOf(picker).getResultIntent().getStringExtra("user_name") + "|"
                + shadowOf(picker).getResultIntent().getStringExtra("add_text"));
    }
}
