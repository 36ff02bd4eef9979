/*
 * Walks the home screen's news tab. It finds the NewsFragment after selecting its navigation item,
 * checks the category tabs the backend supplies and the first rows of two category lists, then
 * pages the first list with load-more and refresh. Last, it taps a row and checks the detail
 * screen loads a page the backend really serves. The static get helper does a blocking OkHttp GET
 * and is shared with HostPagesTest. pull ties each gesture to main-looper idling because the
 * refresh layout finishes its work on that looper.
 */
package com.lc.yongyuapp.home;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lc.yongyuapp.AppTestRunner;
import com.lc.yongyuapp.Backend;
import com.lc.yongyuapp.R;
import com.lc.yongyuapp.activity.HomePageActivity;
import com.lc.yongyuapp.activity.message.CaseDetailActivity;
import com.lc.yongyuapp.constant.ConstantHttp;
import com.lc.yongyuapp.fragment.CompanyNewsFragment;
import com.lc.yongyuapp.fragment.NewsFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.time.Duration;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class NewsFragmentTest {

    /**
     * Blocking GET that fails the test, with the URL as message, unless the status is 200. The
     * body is read inside try-with-resources, before the Response is closed and its connection
     * released.
     */
    static String get(String url) throws Exception {
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            assertEquals(url, 200, response.code());
            return response.body().string();
        }
    }

    /**
     * row is a position among the laid-out child views, not an adapter position. It only works
     * after layout has run and for rows currently on screen.
     */
    private static String title(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.tv_title)).getText().toString();
    }

    /** Pulls the list (refresh or load more) and waits until it holds this many rows and the layout is at rest. */
    private static void pull(SmartRefreshLayout srl, Runnable gesture, RecyclerView list, int rows) {
        gesture.run();
        Backend.await(() -> {
            // Each poll advances the main looper by 100 ms, so animations and callbacks posted to
            // the main thread can run between checks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Both conditions are needed because the item count can reach the target while the
            // layout is still animating back to rest.
            return list.getAdapter().getItemCount() == rows && srl.getState() == RefreshState.None;
        });
    }

    @Test
    public void newsTabPagesEachTypeAndARowOpensItsPage() throws Exception {
        Backend.get();
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        Backend.await(() -> ((ViewPager) home.findViewById(R.id.vp_page)).getAdapter() != null);
        home.findViewById(R.id.navigation_dating).performClick();
        NewsFragment news = null;
        // Keeps the last NewsFragment found. If none is attached, news stays null and the next
        // line throws.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            news = f instanceof NewsFragment ? (NewsFragment) f : news;
        }
        TabLayout tabs = news.getView().findViewById(R.id.tb_news);
        Backend.await(() -> tabs.getTabCount() > 0);
        assertEquals(4, tabs.getTabCount());
        assertEquals("公司新闻", tabs.getTabAt(0).getText().toString());
        assertEquals("健康知识", tabs.getTabAt(2).getText().toString());
        assertEquals("客户案例", tabs.getTabAt(3).getText().toString());

        ViewPager pages = news.getView().findViewById(R.id.vp_news);
        View first = ((CompanyNewsFragment) ((androidx.fragment.app.FragmentPagerAdapter) pages.getAdapter()).getItem(0)).getView();
        View second = ((CompanyNewsFragment) ((androidx.fragment.app.FragmentPagerAdapter) pages.getAdapter()).getItem(1)).getView();
        RecyclerView list = first.findViewById(R.id.recyclerView);
        RecyclerView other = second.findViewById(R.id.recyclerView);
        Backend.await(() -> list.getAdapter().getItemCount() > 0 && other.getAdapter().getItemCount() > 0);
        // The first page of company news holds 10 rows.
        assertEquals(10, list.getAdapter().getItemCount());
        // Idling lets the RecyclerView lay out its children before title reads them with
        // getChildAt.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("公司新闻第1期", title(list, 0));
        assertTrue(title(other, 0).startsWith("行业动态"));

        SmartRefreshLayout srl = first.findViewById(R.id.srl_news_company);
        // Load-more grows the list from 10 to 12 rows. Refresh then brings it back to 10, showing
        // that a refresh replaces the rows instead of appending.
        pull(srl, srl::autoLoadMore, list, 12);
        pull(srl, srl::autoRefresh, list, 10);

        list.getChildAt(0).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(CaseDetailActivity.class.getName(), open.getComponent().getClassName());
        CaseDetailActivity detail = Robolectric.buildActivity(CaseDetailActivity.class, open).setup().get();
        String url = shadowOf((WebView) detail.findViewById(R.id.webview)).getLastLoadedUrl();
        // The detail page address is ConstantHttp.HTTP_WEB followed by the id extra the row put in
        // the intent. The fetch confirms that page names the tapped item.
        assertEquals(ConstantHttp.HTTP_WEB + open.getStringExtra("id"), url);
        assertTrue(get(url).contains("公司新闻第1期"));
    }
}
