/*
 * Covers the product zone on the home screen, the product detail screen and the quantity dialog
 * that leads to an order, for a guest, a person with points and an institution. Prices and counts
 * come from the test backend's catalogue. Each test drives the screens by taps and dialog buttons,
 * then checks toasts and the intent each screen starts. The open() helper builds the detail for
 * product 2 and waits until its banner has loaded.
 */
package com.lc.yongyuapp.order;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.lc.yongyuapp.AppTestRunner;
import com.lc.yongyuapp.Backend;
import com.lc.yongyuapp.R;
import com.lc.yongyuapp.activity.HomePageActivity;
import com.lc.yongyuapp.activity.login.LoginActivity;
import com.lc.yongyuapp.activity.order.SubmitOrdersActivity;
import com.lc.yongyuapp.activity.product.InspectionReportActivity;
import com.lc.yongyuapp.activity.product.ProductsActivity;
import com.lc.yongyuapp.fragment.ProductFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.stx.xhb.androidx.XBanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.lc.yongyuapp.Backend.awaitToast;
import static com.lc.yongyuapp.order.OrderUi.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class ProductsTest {

    @Test
    public void zoneListsProductsAndExchangesTheDialogQuantity() throws Exception {
        String uid = Backend.login("13600000001", "1");
        // 2000 points buy six of product 1 at 300 each (1800) but not seven (2100).
        Backend.get().givePoints(Integer.parseInt(uid), 2000);
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        Backend.await(() -> ((ViewPager) home.findViewById(R.id.vp_page)).getAdapter() != null);
        ((BottomNavigationView) home.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_find);
        View zone = page(home, R.id.vp_page, 2);
        RecyclerView rv = zone.findViewById(R.id.recyclerView);
        rows(rv, 4);
        // Starts made while the home screen loaded are dropped, so the later null check only sees
        // what the dialog starts.
        shadowOf(home).clearNextStartedActivities();
        assertEquals("150", text(row(rv, 3), R.id.tv_money));

        SmartRefreshLayout srl = zone.findViewById(R.id.srl_company_list);
        // The zone holds a single page, so a load-more must stop spinning with the count still at
        // 4.
        srl.autoLoadMore();
        settle();
        Backend.stopped(srl);
        assertEquals(4, rv.getAdapter().getItemCount());
        // no network: a pull and a load-more stop spinning
        Fragment tab = ((FragmentPagerAdapter) ((ViewPager) home.findViewById(R.id.vp_page)).getAdapter()).getItem(2);
        Backend.offline(tab, true);
        srl.autoRefresh();
        Backend.stopped(srl);
        srl.autoLoadMore();
        Backend.stopped(srl);
        Backend.offline(tab, false);

        click(rv, 2, R.id.tv_attr_val);
        Intent detail = started(home, ProductsActivity.class);
        // Row index 2 carries product id 3 as a string extra.
        assertEquals("3", detail.getStringExtra("goods_id"));

        // 2000 points buy 6 of product 1 (300 each, boxes of 6): one box, no more; no address yet
        click(rv, 0, R.id.ll_dui);
        assertEquals("可兑换数量：6", dialogText(R.id.tv_usernum));
        // Adding past the maximum of 6 shows a toast instead of raising the count.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_add).performClick();
        assertEquals("已到达最大兑换数量", ShadowToast.getTextOfLatestToast());
        confirm(true);
        // Without a saved address the exchange stops at a toast and starts no screen.
        awaitToast("请去设置收货地址和用户名及手机号");
        assertNull(shadowOf(home).getNextStartedActivity());

        address(uid, "张三", "建国路1号");
        click(rv, 3, R.id.ll_dui);
        // Product 4 costs 150 points, so the preset ten make 1500.
        assertEquals("合计：1500积分", dialogText(R.id.tv_sum));
        confirm(true);
        Intent order = started(home, SubmitOrdersActivity.class);
        assertEquals(4, order.getIntExtra("pPid", 0));
        assertEquals(10, order.getIntExtra("pQuantity", 0));
        // The address extra joins the saved province, city, area and street.
        assertEquals("山东省济南市历下区建国路1号", order.getStringExtra("pAddress"));
    }

    /** Opens product 2 as the zone's row does and waits for its detail. */
    static ProductsActivity open() {
        Intent in = new Intent().putExtra("goods_id", "2").putExtra("title", "胶原蛋白肽粉");
        ProductsActivity a = Robolectric.buildActivity(ProductsActivity.class, in).setup().get();
        // Two banner images mean the product answer has been bound to the screen.
        Backend.await(() -> ((XBanner) a.findViewById(R.id.banner_home)).getAdapter().getCount() == 2);
        return a;
    }

    @Test
    public void aRecreatedDetailKeepsOneProductPage() {
        Intent in = new Intent().putExtra("goods_id", "2").putExtra("title", "胶原蛋白肽粉");
        // After recreation the fragment manager must hold exactly one ProductFragment, not a
        // restored one beside a new one, and the title must still load.
        ProductsActivity a = Robolectric.buildActivity(ProductsActivity.class, in).setup().recreate().get();
        assertEquals(1, a.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof ProductFragment).count());
        Backend.await(() -> "胶原蛋白肽粉".equals(text(a, R.id.tv_product)));
    }

    static String html(ProductsActivity a) {
        // Each tab puts its HTML in through loadDataWithBaseURL, so the data of the last such call
        // is the selected tab's content.
        return shadowOf((WebView) a.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void detailFillsItsTabsAndLeadsToLoginReportOrOrder() {
        ProductsActivity guest = open();
        assertEquals("胶原蛋白肽粉", text(guest, R.id.tv_product));
        assertTrue(html(guest).contains("胶原蛋白肽粉：精选原料"));
        TabLayout tabs = guest.findViewById(R.id.tb_product);
        tabs.getTabAt(1).select();
        assertTrue(html(guest).contains("使用说明"));
        tabs.getTabAt(2).select();
        assertTrue(html(guest).contains("研发背景"));
        guest.findViewById(R.id.tv_exchange).performClick();
        Intent login = started(guest, LoginActivity.class);
        // A guest's exchange leads to login, passing 2 as PARAM.
        assertEquals(2, login.getIntExtra("PARAM", 0));

        guest.findViewById(R.id.tv_tijian).performClick();
        Intent report = started(guest, InspectionReportActivity.class);
        assertTrue(report.getStringExtra("tijian").endsWith("/api/content/product/id/2"));
        InspectionReportActivity r = Robolectric.buildActivity(InspectionReportActivity.class, report).setup().get();
        // The report screen loads exactly the URL it was handed.
        assertEquals(report.getStringExtra("tijian"), shadowOf((WebView) r.findViewById(R.id.webview)).getLastLoadedUrl());

        // a person whose points (enough for one box when the screen loaded) were spent meanwhile: the server refuses
        String uid = user("13600000002", 2500);
        ProductsActivity person = open();
        // The apply button is hidden for a person.
        assertEquals(View.GONE, person.findViewById(R.id.tv_shenqing).getVisibility());
        // This backend order spends 1500 of the 2500 points after the screen loaded. The screen
        // still offers the exchange, but the server refuses it.
        place(uid);
        person.findViewById(R.id.tv_exchange).performClick();
        confirm(true);
        awaitToast("积分不足");
        assertNull(shadowOf(person).getNextStartedActivity());

        // an institution applies for two boxes
        address(Backend.login("13600000003", "2", "name", "永裕测试诊所", "type_id", "1"), "李四", "泉城路8号");
        ProductsActivity org = open();
        org.findViewById(R.id.tv_shenqing).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_add).performClick();
        assertEquals("8", dialogText(R.id.ed_sum));
        // a count typed past int's range puts the last count back
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.ed_sum)).setText("99999999999");
        // 99999999999 is past int's maximum of 2147483647, so the field falls back to 8. At 298
        // each, 8 × 298 = 2384.
        assertEquals("8", dialogText(R.id.ed_sum));
        assertEquals("合计：¥2384", dialogText(R.id.tv_sum));
        confirm(true);
        Intent order = started(org, SubmitOrdersActivity.class);
        assertEquals(1, order.getIntExtra("pType", 0));
        assertEquals(8, order.getIntExtra("pQuantity", 0));
        // The price travels as a string, while type and quantity are ints.
        assertEquals("298", order.getStringExtra("pPrice"));
        assertEquals("山东省济南市历下区泉城路8号", order.getStringExtra("pAddress"));
    }
}
