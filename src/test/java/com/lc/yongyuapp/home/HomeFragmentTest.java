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
import com.lc.yongyuapp.activity.message.MessageListActivity;
import com.lc.yongyuapp.activity.message.MessageMangerActivity;
import com.stx.xhb.androidx.XBanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class HomeFragmentTest {

    @Test
    public void homeTabDrawsItsRowsAndItsIconLeadsToTheMessageLists() {
        Backend.get();
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        ViewPager pager = home.findViewById(R.id.vp_page);
        Backend.await(() -> pager.getAdapter() != null && home.findViewById(R.id.rv_list) != null);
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
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(MessageMangerActivity.class.getName(), next.getComponent().getClassName());

        MessageMangerActivity manager = Robolectric.buildActivity(MessageMangerActivity.class, next).setup().get();
        manager.findViewById(R.id.ll_sms).performClick();
        Intent sms = shadowOf(manager).getNextStartedActivity();
        manager.findViewById(R.id.ll_system).performClick();
        Intent system = shadowOf(manager).getNextStartedActivity();
        assertEquals(2, sms.getIntExtra("type", 0));
        assertEquals(1, system.getIntExtra("type", 0));
        manager.findViewById(R.id.ll_sms).performClick();
        assertNull("a second tap within 800 ms is dropped", shadowOf(manager).getNextStartedActivity());

        MessageListActivity list = Robolectric.buildActivity(MessageListActivity.class, sms).setup().get();
        assertEquals("消息通知", ((TextView) list.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(2, ((RecyclerView) list.findViewById(R.id.rv_list)).getAdapter().getItemCount());
        list = Robolectric.buildActivity(MessageListActivity.class, system).setup().get();
        assertEquals("系统通知", ((TextView) list.findViewById(R.id.tv_title)).getText().toString());
    }
}
