package com.lc.yongyuapp.order;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.lc.yongyuapp.Backend;
import com.lc.yongyuapp.R;

import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** What the order tests do as a user (rows, dialogs, tabs) and their backend setup. */
final class OrderUi {
    /**
     * Moves the main looper's clock on by two seconds, running every task that comes due in that
     * time.
     */
    static void settle() {
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** Scrolls a list row into view, as the user would, and returns it. */
    static View row(RecyclerView rv, int pos) {
        rv.scrollToPosition(pos);
        // The 100 ms let the scrolled row be laid out. Without it findViewHolderForAdapterPosition
        // returns null and the next call throws.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    static void click(RecyclerView rv, int pos, int id) {
        row(rv, pos).findViewById(id).performClick();
        // Runs whatever the click posted to the main thread.
        shadowOf(getMainLooper()).idle();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity a, int id) {
        // Searching from the decor view finds views anywhere in the activity's window.
        return text(a.getWindow().getDecorView(), id);
    }

    static String dialogText(int id) {
        // Only the most recently shown dialog is read.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    /** Taps the open dialog's right (ok) or left (cancel) button. */
    static void confirm(boolean ok) {
        ShadowDialog.getLatestDialog().findViewById(ok ? R.id.tv_dialog_custom_right : R.id.tv_dialog_custom_left).performClick();
    }

    /** Waits for the next screen the activity starts, checks which it is and returns its intent. */
    static Intent started(Activity a, Class<?> screen) {
        // getNextStartedActivity takes the intent off the queue, so each started screen can be
        // checked only once.
        Backend.await(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent in = shadowOf(a).getNextStartedActivity();
        assertEquals(screen.getName(), in.getComponent().getClassName());
        return in;
    }

    static void rows(RecyclerView rv, int n) {
        Backend.await(() -> rv.getAdapter().getItemCount() == n);
    }

    static View page(Activity a, int pager, int index) {
        // getView is null until that page's fragment has created its view.
        return ((FragmentPagerAdapter) ((ViewPager) a.findViewById(pager)).getAdapter()).getItem(index).getView();
    }

    /** Selects an order tab and waits until its list holds n orders. */
    static RecyclerView tab(Activity orders, int index, int n) {
        ((TabLayout) orders.findViewById(R.id.tablayout)).getTabAt(index).select();
        RecyclerView rv = page(orders, R.id.viewpager, index).findViewById(R.id.recycler_view);
        rows(rv, n);
        return rv;
    }

    /** A person with these points and an address. */
    static String user(String mobile, int points) {
        String uid = Backend.login(mobile, "1");
        // The uid is a numeric string.
        Backend.get().givePoints(Integer.parseInt(uid), points);
        address(uid, "钱七", "泉城路3号");
        return uid;
    }

    /** Saves an address in 山东省济南市历下区; returns the id of the user's last address. */
    static String address(String uid, String name, String street) {
        Backend.post("saveAddress", "uid", uid, "user_name", name, "user_phone", "13600000099", "address_province", "山东省",
                "address_city", "济南市", "address_area", "历下区", "address_text", street);
        // Because addressId takes the last entry of page 1, the id returned is whatever that entry
        // is.
        return addressId(uid);
    }

    static String addressId(String uid) {
        com.google.gson.JsonArray list = Backend.post("getUserAddressList", "uid", uid, "page", "1").getAsJsonObject("data").getAsJsonArray("list");
        // An empty address list throws here instead of returning an id.
        return list.get(list.size() - 1).getAsJsonObject().get("id").getAsString();
    }

    /** Exchanges ten of product 4 (1500 points); returns the order id. */
    static int place(String uid) {
        // Product 4 costs 150 points, so ten of them are 10 × 150 = 1500.
        return Backend.post("placeOrder", "uid", uid, "address_id", addressId(uid), "goods_id", "4", "quantity", "10", "order_type", "1")
                .getAsJsonObject("data").getAsJsonObject("info").get("order_id").getAsInt();
    }

    static int points(String uid) {
        // The user's points are read from a product detail answer (its user_integral field).
        return Backend.post("getProductDetail", "uid", uid, "goods_id", "1").getAsJsonObject("data").getAsJsonObject("info")
                .get("user_integral").getAsInt();
    }

    static com.google.gson.JsonArray orders(String uid, String type) {
        return Backend.post("getOrderList", "uid", uid, "page", "1", "type", type).getAsJsonObject("data").getAsJsonArray("info");
    }

    static JsonObject order(int id) {
        return Backend.post("getOrderDetail", "order_id", String.valueOf(id)).getAsJsonObject("data").getAsJsonObject("orderinfo");
    }
}
