/*
 * Exercises the order list and order detail screens against the test backend. Each test creates a
 * user with exactly enough points and places orders through the backend. Some orders are then
 * moved into other states: shipped, refused, confirmed, or a state the app does not list. The test
 * checks what the tabs and the detail screen show and what their buttons change on the server. The
 * static helpers open a detail once its state text appears, open the cancel screen it starts,
 * confirm dialog actions and submit cancel reasons. The tests chain these helpers, so each one
 * expects the screen the previous step left.
 */
package com.lc.yongyuapp.order;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lc.yongyuapp.AppTestRunner;
import com.lc.yongyuapp.Backend;
import com.lc.yongyuapp.R;
import com.lc.yongyuapp.activity.HomePageActivity;
import com.lc.yongyuapp.activity.order.OrderActivity;
import com.lc.yongyuapp.activity.order.OrderDetailsActivity;
import com.lc.yongyuapp.activity.order.QuxiaoActivity;
import com.lc.yongyuapp.fragment.AllOrderFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import static com.lc.yongyuapp.Backend.awaitToast;
import static com.lc.yongyuapp.order.OrderUi.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class OrdersTest {

    @Test
    public void tabsPageConfirmShowLogisticsDeleteAndBuyAgain() throws Exception {
        // Twelve orders of 1500 points each spend all 18000. One is shipped, one refused, and one
        // shipped then confirmed, which leaves nine awaiting review.
        String uid = user("13600000006", 18000);
        int shipped = place(uid), refused = place(uid), done = place(uid);
        for (int k = 0; k < 9; k++) place(uid);
        Backend.get().shipOrder(shipped, "顺丰速运", "SF1001");
        Backend.get().refuseOrder(refused, "库存不足");
        Backend.get().shipOrder(done, "顺丰速运", "SF1002");
        Backend.post("taskOver", "uid", uid, "order_id", String.valueOf(done));

        OrderActivity a = Robolectric.buildActivity(OrderActivity.class, new Intent().putExtra("PARAM", 0)).setup().get();
        // Tab 0 lists every state. Its first page holds 10 of the 12 orders, and a load-more
        // brings the other two.
        RecyclerView all = tab(a, 0, 10);
        assertEquals("待审核", text(row(all, 0), R.id.tv_state_name));
        SmartRefreshLayout srl = (SmartRefreshLayout) all.getParent();
        srl.autoLoadMore();
        settle();
        rows(all, 12);
        Backend.stopped(srl);
        // the shipped row's view, reused for the rows above it, shows their button again
        row(all, 11);
        // Indices 0 to 10 are every row but the last, and each must still show its cancel button
        // after the last row's view has been bound.
        for (int k = 0; k < 11; k++) assertEquals(View.VISIBLE, row(all, k).findViewById(R.id.tv_cancel_order).getVisibility());
        // no network: a pull and a load-more stop spinning
        AllOrderFragment list = (AllOrderFragment) ((FragmentPagerAdapter) ((ViewPager) a.findViewById(R.id.viewpager)).getAdapter()).getItem(0);
        // Offline mode is set on the fragment itself. Both spinners must stop, and the mode is
        // switched back so the later tabs can load.
        Backend.offline(list, true);
        srl.autoRefresh();
        Backend.stopped(srl);
        srl.autoLoadMore();
        Backend.stopped(srl);
        Backend.offline(list, false);
        // Tab 1 holds the nine orders still awaiting review: 12 minus the shipped, refused and
        // done ones.
        tab(a, 1, 9);

        // Only the shipped order is in tab 2, because the done one was confirmed before the screen
        // opened. Tapping its number shows the carrier and tracking number in a dialog.
        RecyclerView sent = tab(a, 2, 1);
        click(sent, 0, R.id.tv_order_num);
        assertEquals("SF1001", dialogText(R.id.tv_order_num));
        assertEquals("顺丰速运", dialogText(R.id.tv_context));
        click(sent, 0, R.id.tv_confirm);
        confirm(true);
        awaitToast("操作成功");
        // Confirming receipt removes the only row, and the empty placeholder two parents up must
        // then appear.
        rows(sent, 0);
        View empty = ((View) sent.getParent().getParent()).findViewById(R.id.tv_zhanwei);
        Backend.await(() -> empty.getVisibility() == View.VISIBLE);

        // the done tab was loaded beside the shipped one, before the confirm: a pull brings it
        RecyclerView success = tab(a, 3, 1);
        ((SmartRefreshLayout) success.getParent()).autoRefresh();
        settle();
        rows(success, 2);
        assertEquals("再次购买", text(row(success, 0), R.id.tv_cancel_order));
        click(success, 0, R.id.tv_cancel_order);
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class, started(a, HomePageActivity.class)).setup().get();
        // Buy again opens the home screen on its page at index 2.
        Backend.await(() -> ((ViewPager) home.findViewById(R.id.vp_page)).getCurrentItem() == 2);

        // delete: cancelled in the dialog first, then confirmed
        RecyclerView closed = tab(a, 4, 1);
        // The closed tab holds the refused order. Cancelling the dialog must keep the row;
        // confirming deletes the order from the list and from the server.
        click(closed, 0, R.id.tv_cancel_order);
        confirm(false);
        click(closed, 0, R.id.tv_cancel_order);
        confirm(true);
        rows(closed, 0);
        assertEquals(0, orders(uid, "close").size());
    }

    @Test
    public void detailOfAStateTheAppDoesNotListAndOfAProductWithoutBoxes() {
        String uid = user("13600000008", 3000);
        int odd = place(uid), loose = place(uid);
        // Puts the order in a state the detail screen has no label for, so the state text stays
        // empty while the rest of the detail must still load.
        Backend.get().setOrderState(odd, "refund");
        // an error thrown in an answer's callback, which would end the app on a phone
        List<Throwable> crashes = new ArrayList<>();
        // Errors from the answer callbacks are collected instead of reaching the default handler.
        // The wait ends on either the loaded box count or a collected error, and comparing the
        // list's text shows the error itself on failure.
        RxJavaPlugins.setErrorHandler(crashes::add);
        try {
            Intent in = new Intent().putExtra("PARAM", String.valueOf(odd));
            OrderDetailsActivity d = Robolectric.buildActivity(OrderDetailsActivity.class, in).setup().get();
            Backend.await(() -> "1箱".equals(text(d, R.id.tv_box_num)) || !crashes.isEmpty());
            assertEquals("[]", crashes.toString());
            assertEquals("", text(d, R.id.tv_state));
            assertEquals("删除订单", text(d, R.id.tv_remove_order));
        } finally {
            // Putting null back returns RxJava to its default error handling for later tests.
            RxJavaPlugins.setErrorHandler(null);
        }

        // the platform sells product 4 loose now: no whole boxes, all ten bottles left over
        Backend.get().setBoxNums(4, 0);
        // Ten bottles in boxes of 10 make one box, while box size 0 must show zero boxes and all
        // ten bottles. The finally block puts boxes of 10 back for later tests.
        try {
            OrderDetailsActivity l = detail(loose, "待审核");
            assertEquals("0箱", text(l, R.id.tv_box_num));
            assertEquals("10瓶使用积分", text(l, R.id.tv_bottle_num));
        } finally {
            Backend.get().setBoxNums(4, 10);
        }
    }

    /**
     * Waiting for the state label to match means the order's answer has been bound before the
     * caller reads other fields.
     */
    static OrderDetailsActivity detail(int orderId, String state) {
        Intent in = new Intent().putExtra("PARAM", String.valueOf(orderId));
        OrderDetailsActivity d = Robolectric.buildActivity(OrderDetailsActivity.class, in).setup().get();
        Backend.await(() -> state.equals(text(d, R.id.tv_state)));
        return d;
    }

    /** Taps the detail's cancel and opens the cancel screen it starts. */
    static QuxiaoActivity cancel(OrderDetailsActivity d) {
        // Cancelling an open order finishes the detail and starts the cancel screen, which is then
        // built from that started intent.
        d.findViewById(R.id.tv_remove_order).performClick();
        assertTrue(d.isFinishing());
        return Robolectric.buildActivity(QuxiaoActivity.class, shadowOf(d).getNextStartedActivity()).setup().get();
    }

    /** Taps a detail's button, confirms the dialog and waits for the detail to close. */
    static void confirmed(OrderDetailsActivity d, int button) {
        d.findViewById(button).performClick();
        confirm(true);
        Backend.await(d::isFinishing);
    }

    /**
     * An empty reason must get a prompt toast instead of cancelling.
     */
    static void submit(QuxiaoActivity q, String reason, String toast) {
        ((EditText) q.findViewById(R.id.et_input)).setText(reason);
        q.findViewById(R.id.tv_submit).performClick();
        awaitToast(toast);
    }

    @Test
    public void detailCancelsConfirmsDeletesAndBuysAgain() {
        // Three orders of 1500 use all 4500 points. Cancelling one returns 1500, giving 3000;
        // confirming receipt of ten items adds 15 each, giving 3150.
        String uid = user("13600000007", 4500);
        int waiting = place(uid), shipped = place(uid), refused = place(uid);
        Backend.get().refuseOrder(refused, "库存不足");

        // from the list's row to the detail, then cancel with a reason; the open list follows
        OrderActivity orders = Robolectric.buildActivity(OrderActivity.class, new Intent().putExtra("PARAM", 1)).setup().get();
        RecyclerView wpay = tab(orders, 1, 2);
        row(wpay, 1).performClick();
        // The row passes the order id as a string extra, the same form detail() sends.
        assertEquals(String.valueOf(waiting), shadowOf(orders).getNextStartedActivity().getStringExtra("PARAM"));
        OrderDetailsActivity d = detail(waiting, "待审核");
        assertEquals("1500积分", text(d, R.id.tv_count_price));
        assertEquals("山东省济南市历下区泉城路3号", text(d, R.id.tv_address));
        assertEquals("1箱", text(d, R.id.tv_box_num));
        QuxiaoActivity q = cancel(d);
        assertEquals("1500积分", text(q, R.id.tv_sum));
        submit(q, "", "请选择取消原因");
        submit(q, "不想要了", "订单已取消");
        assertTrue(q.isFinishing());
        // The open list drops the cancelled order by itself, going from two rows to one.
        rows(wpay, 1);
        assertEquals("close", order(waiting).get("order_state").getAsString());
        assertEquals(3000, points(uid));

        // shipped by the platform while the cancel screen was open: refused, still shipped
        q = cancel(detail(shipped, "待审核"));
        // The backend ships the order after the cancel screen opened, so the server refuses the
        // cancel and the screen stays open.
        Backend.get().shipOrder(shipped, "中通快递", "ZT2001");
        submit(q, "买错了", "该订单已处理，不能取消");
        assertFalse(q.isFinishing());

        // logistics number, then confirm receipt (bonus points: 15 each)
        d = detail(shipped, "已发货");
        assertEquals(View.VISIBLE, d.findViewById(R.id.rl_order_makesure).getVisibility());
        d.findViewById(R.id.tv_order_num).performClick();
        assertEquals("ZT2001", dialogText(R.id.tv_order_num));
        confirmed(d, R.id.tv_confirm);
        assertEquals("success", order(shipped).get("order_state").getAsString());
        assertEquals(3150, points(uid));

        // closed by the platform: its reason, then delete
        d = detail(refused, "已取消");
        assertEquals("库存不足", text(d, R.id.tv_cancle_status));
        confirmed(d, R.id.tv_remove_order);
        // Deleting the same order through the backend reports it missing, which proves the
        // detail's delete reached the server.
        assertEquals("订单不存在", Backend.post("delOrder", "uid", uid, "order_id", String.valueOf(refused)).get("msg").getAsString());

        d = detail(shipped, "已完成");
        // On a completed order the same button means buy again, and it opens home with PARAM 2.
        d.findViewById(R.id.tv_remove_order).performClick();
        Intent again = started(d, HomePageActivity.class);
        assertEquals(2, again.getIntExtra("PARAM", 0));
    }
}
