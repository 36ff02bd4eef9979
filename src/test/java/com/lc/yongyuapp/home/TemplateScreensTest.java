/*
 * Checks screens whose rows need no waiting. It hosts AuctionFragment, OfferFragment, FindFragment
 * and SecondFragment in turn in MainActivity's content area and counts their tabs and rows once
 * the main looper is idle. The second test checks that a pull-to-refresh on the message list
 * starts, then hands its end to Backend.stopped.
 */
package com.lc.yongyuapp.home;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.lc.yongyuapp.AppTestRunner;
import com.lc.yongyuapp.R;
import com.lc.yongyuapp.Backend;
import com.lc.yongyuapp.activity.MainActivity;
import com.lc.yongyuapp.activity.message.MessageListActivity;
import com.lc.yongyuapp.fragment.AuctionFragment;
import com.lc.yongyuapp.fragment.FindFragment;
import com.lc.yongyuapp.fragment.OfferFragment;
import com.lc.yongyuapp.fragment.SecondFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class TemplateScreensTest {

    /**
     * commitNow runs the replace at once, so the fragment's view exists on return. Idling the
     * looper then runs pending layout so child views can be counted.
     */
    private static View show(MainActivity host, Fragment fragment) {
        host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment.getView();
    }

    /**
     * Asserts that every adapter item has a laid-out child, which holds only while all rows fit on
     * screen, and returns that count.
     */
    private static int rowsShown(View screen) {
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        assertEquals(list.getAdapter().getItemCount(), list.getChildCount());
        return list.getChildCount();
    }

    @Test
    public void templateScreensInflateAndShowTheirRows() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("YongYu", ((TextView) main.findViewById(R.id.tv_title)).getText().toString());

        View auction = show(main, new AuctionFragment());
        TabLayout tabs = auction.findViewById(R.id.tab_title);
        assertEquals(4, tabs.getTabCount());
        assertEquals("北京市场", tabs.getTabAt(1).getText().toString());
        assertEquals(3, rowsShown(auction));

        View offer = show(main, new OfferFragment());
        assertEquals(5, ((TabLayout) offer.findViewById(R.id.tab_title)).getTabCount());
        assertEquals(3, rowsShown(offer));

        View find = show(main, new FindFragment());
        assertEquals("发现", ((TextView) find.findViewById(R.id.tv_back)).getText().toString());
        assertEquals(3, rowsShown(find));

        View second = show(main, new SecondFragment());
        // SecondFragment has no tabs and no adapter on its list, so it inflates with nothing to
        // show.
        assertEquals(0, ((TabLayout) second.findViewById(R.id.tab_title)).getTabCount());
        assertNull(((RecyclerView) second.findViewById(R.id.recycler_view)).getAdapter());
    }

    @Test
    public void messageListPullToRefreshEnds() {
        MessageListActivity list = Robolectric.buildActivity(MessageListActivity.class).setup().get();
        SmartRefreshLayout srl = list.findViewById(R.id.refreshLayout);
        srl.autoRefresh();
        // Right after autoRefresh the layout has already left RefreshState.None, so the refresh
        // has started. Backend.stopped(srl) covers its end.
        assertNotEquals(RefreshState.None, srl.getState());
        Backend.stopped(srl);
    }
}
