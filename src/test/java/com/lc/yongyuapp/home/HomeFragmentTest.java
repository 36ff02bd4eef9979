/*
 * Logs a user in, sends them two messages through Backend, and opens the home screen. It checks
 * the item counts of the home tab's row, banner, city and car lists. It then follows the bell to
 * the message manager, checks the message type each entry passes on, and opens the type 2 list to
 * check that the two messages come newest first.
 */
package com.lc.yongyuapp.home;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lc.yongyuapp.AppTestRunner;
import com.lc.yongyuapp.Backend;
import com.lc.yongyuapp.R;
import com.lc.yongyuapp.activity.HomePageActivity;
import com.lc.yongyuapp.activity.message.MessageActivity;
import com.lc.yongyuapp.activity.message.MessageMangerActivity;
import com.stx.xhb.androidx.XBanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class HomeFragmentTest {

    @Test
    public void homeTabDrawsItsRowsAndItsBellsTwoEntriesLeadToTheUsersMessages() {
        int uid = Integer.parseInt(Backend.login("13500000051", "1"));
        Backend.get().sendMessage(uid, "通知1", "内容1");
        Backend.get().sendMessage(uid, "通知2", "内容2");
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        ViewPager pager = home.findViewById(R.id.vp_page);
        // rv_list exists only once the home fragment's view is inflated, so the wait covers both
        // the pager and the fragment.
        Backend.await(() -> pager.getAdapter() != null && home.findViewById(R.id.rv_list) != null);
        // Runs the pending main-thread tasks so the lists are filled before their counts are read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("推荐城市", ((TextView) home.findViewById(R.id.tv_back)).getText().toString());
        RecyclerView rows = home.findViewById(R.id.rv_list);
        assertEquals(3, rows.getAdapter().getItemCount());
        assertEquals(3, ((XBanner) home.findViewById(R.id.xbanner)).getAdapter().getCount());
        RecyclerView cities = home.findViewById(R.id.rv_header);
        assertEquals(5, cities.getAdapter().getItemCount());
        assertEquals("大连", ((TextView) cities.getChildAt(0).findViewById(R.id.iv_city)).getText().toString());
        assertEquals(3, ((RecyclerView) home.findViewById(R.id.rv_car_list)).getAdapter().getItemCount());

        home.findViewById(R.id.iv_right).performClick();
        Intent bell = shadowOf(home).getNextStartedActivity();
        assertEquals(MessageMangerActivity.class.getName(), bell.getComponent().getClassName());
        MessageMangerActivity manager = Robolectric.buildActivity(MessageMangerActivity.class, bell).setup().get();
        manager.findViewById(R.id.ll_system).performClick();
        Intent system = shadowOf(manager).getNextStartedActivity();
        assertEquals(MessageActivity.class.getName(), system.getComponent().getClassName());
        // getIntExtra defaults to 0, so a missing extra fails this check as well as a wrong one.
        assertEquals(1, system.getIntExtra("type", 0));
        manager.findViewById(R.id.ll_sms).performClick();
        Intent next = shadowOf(manager).getNextStartedActivity();
        assertEquals(MessageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("type", 0));
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class, next).setup().get();
        RecyclerView list = messages.findViewById(R.id.recycler_view);
        // Exactly the two messages sent above.
        Backend.await(() -> list.getAdapter().getItemCount() == 2);
        list.measure(0, 0);
        // The list is laid out by hand so findViewByPosition returns bound views.
        list.layout(0, 0, 1080, 2000);
        // 通知2 was sent second and shows at position 0, so the newest message comes first.
        assertEquals("通知2", ((TextView) list.getLayoutManager().findViewByPosition(0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("通知1", ((TextView) list.getLayoutManager().findViewByPosition(1).findViewById(R.id.tv_title)).getText().toString());
    }
}
