/*
 * Tests the clinic tab, the region filter with paging, and the clinic detail screen. The first
 * test relies on clinics already in the backend. The other two create their own clinics with
 * approvedClinic, which gives them known names, areas and coordinates. Location fixes, installed
 * map apps and network loss are all simulated from the test. The detail test also checks that
 * closing the screens ends the map's loader threads.
 */
package com.lc.yongyuapp.clinic;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.lc.yongyuapp.AppTestRunner;
import com.lc.yongyuapp.Backend;
import com.lc.yongyuapp.R;
import com.lc.yongyuapp.activity.zhensuo.DistanceDetailsActivity;
import com.lc.yongyuapp.fragment.ZhenSuoFragment;
import com.lc.yongyuapp.view.SmartRefreshLayoutC;
import com.lc.yongyuapp.view.dialog.GuideChooseDialog;
import com.stx.xhb.androidx.XBanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static com.lc.yongyuapp.Backend.awaitToast;
import static com.lc.yongyuapp.clinic.ClinicSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class ClinicsTest {

    /**
     * Starts one load-more round, then hands the layout to Backend.stopped before returning, so
     * each call covers a single page request.
     */
    static void loadMore(SmartRefreshLayoutC srl) {
        srl.autoLoadMore();
        Backend.stopped(srl);
    }

    @Test
    public void listLoadsBeforeAndAfterTheLocationAndSortsByDistance() throws Exception {
        Backend.login("15300000001", "1");
        ZhenSuoFragment tab = tab(R.id.navigation_offer, ZhenSuoFragment.class);
        View v = tab.getView();
        RecyclerView rv = v.findViewById(R.id.recycler_view);
        // Before any fix arrives the list still loads: the header reads 全国 and each distance reads
        // 未知.
        Backend.await(() -> rv.getAdapter().getItemCount() >= 5);
        assertEquals("全国", text(v, R.id.tv_back));
        assertEquals("永裕中医诊所", row(rv, 0, R.id.tv_jigouname));
        assertEquals("未知", row(rv, 0, R.id.tv_distance));

        // the fix arrives (Zhongguancun): same order, now with distances
        locate(39.98, 116.31, "北京市");
        // Polls because the fix triggers a reload. Row 0 is still the same clinic, now with a
        // distance.
        Backend.await(() -> "13km".equals(row(rv, 0, R.id.tv_distance)));
        assertEquals("北京市", text(v, R.id.tv_back));
        assertEquals("康宁社区诊所", row(rv, 1, R.id.tv_jigouname));

        // nearest first asks for the location again
        v.findViewById(R.id.tv_distance).performClick();
        // Answers the new location request made by the nearest-first tap. The re-sorted list
        // depends on this second fix.
        locate(39.98, 116.31, "北京市");
        Backend.await(() -> "康宁社区诊所".equals(row(rv, 0, R.id.tv_jigouname)));
        assertEquals("2km", row(rv, 0, R.id.tv_distance));
        assertEquals("永裕中医诊所", row(rv, 1, R.id.tv_jigouname));

        // Tapping a row opens the detail screen and passes the clinic id as the String extra "ID",
        // here "2".
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(tab.getActivity()).getNextStartedActivity();
        assertEquals(DistanceDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("2", detail.getStringExtra("ID"));
    }

    @Test
    public void regionFilterKeepsOneAreaAndPagesThroughIt() throws Exception {
        // Seeds 12 clinics in area 370202, named 海滨诊所1 to 海滨诊所12. Clinic i gets mobile "153000001"
        // plus i in two digits, so i = 7 gives "15300000107".
        for (int i = 1; i <= 12; i++) {
            approvedClinic(String.format("153000001%02d", i), "海滨诊所" + i, "370202", "36.06", String.valueOf(120.30 + i / 100.0));
        }
        Backend.login("15300000002", "1");
        ZhenSuoFragment tab = tab(R.id.navigation_offer, ZhenSuoFragment.class);
        View v = tab.getView();
        RecyclerView rv = v.findViewById(R.id.recycler_view);
        // Waits for a full first page before opening the filter.
        Backend.await(() -> rv.getAdapter().getItemCount() >= 10);

        v.findViewById(R.id.tv_shaixuan).performClick();
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View w = window.getContentView();
        // Tapping 完成 with nothing chosen only shows the toast 请选择省 and leaves the window open.
        w.findViewById(R.id.tv_complete).performClick();
        awaitToast("请选择省");
        pick(w.findViewById(R.id.rv_prov), "山东省");
        pick(w.findViewById(R.id.rv_city), "青岛市");
        pick(w.findViewById(R.id.rv_area), "市南区");
        w.findViewById(R.id.tv_complete).performClick();
        assertFalse(window.isShowing());
        assertEquals("市南区", text(v, R.id.tv_back));
        Backend.await(() -> "海滨诊所1".equals(row(rv, 0, R.id.tv_jigouname)));
        // Exactly 10 of the 12 clinics, so the first page holds 10.
        assertEquals(10, rv.getAdapter().getItemCount());

        SmartRefreshLayoutC srl = v.findViewById(R.id.srl_company_list);
        // no network: the load-more stops spinning, and the next one brings the page that failed
        Backend.offline(tab, true);
        loadMore(srl);
        Backend.offline(tab, false);
        loadMore(srl);
        assertEquals(12, rv.getAdapter().getItemCount());
        assertEquals("海滨诊所12", row(rv, 11, R.id.tv_jigouname));
        // A further load-more past the last page adds nothing.
        loadMore(srl);
        assertEquals(12, rv.getAdapter().getItemCount());
    }

    /**
     * Registers a fake installed package. nonLocalizedLabel is the name the route chooser
     * displays, as the 百度地图 check further down shows.
     */
    static void install(String packageName, String label) {
        PackageInfo app = new PackageInfo();
        app.packageName = packageName;
        app.applicationInfo = new ApplicationInfo();
        app.applicationInfo.packageName = packageName;
        app.applicationInfo.nonLocalizedLabel = label;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(app);
    }

    @Test
    public void detailShowsTheClinicItsPicturesAndMapAndHandsTheRouteToAMapApp() throws Exception {
        // Area 370203 gives prov 370000 and city 370200 inside approvedClinic.
        String id = approvedClinic("15300000201", "栈桥诊所", "370203", "36.07", "120.38");
        ActivityController<DistanceDetailsActivity> shown = Robolectric.buildActivity(DistanceDetailsActivity.class,
                new Intent().putExtra("ID", id)).setup();
        DistanceDetailsActivity screen = shown.get();
        View v = screen.getWindow().getDecorView();
        Backend.await(() -> text(v, R.id.tv_company_name).equals("栈桥诊所"));
        assertEquals("15300000201 栈桥诊所地址 栈桥诊所简介",
                text(v, R.id.tv_company_phone) + " " + text(v, R.id.tv_company_address) + " " + text(v, R.id.tv_company_intro));
        // Two banner pages, one for each picture in the saved picarr.
        assertEquals(2, ((XBanner) screen.findViewById(R.id.banner_company_detail)).getAdapter().getCount());
        List<Marker> marks = ((MapView) screen.findViewById(R.id.mv_map)).getMap().getMapScreenMarkers();
        assertEquals(1, marks.size());
        // The single marker sits at the coordinates saved as x_val and y_val.
        assertEquals(new LatLng(36.07, 120.38), marks.get(0).getPosition());

        screen.findViewById(R.id.tv_company_address).performClick();
        // With no map app installed, tapping the address only shows a toast.
        awaitToast("未识别到常用地图软件");

        install("com.autonavi.minimap", "高德地图");
        screen.findViewById(R.id.tv_company_address).performClick();
        Intent route = shadowOf(screen).getNextStartedActivity();
        // With exactly one known map app installed there is no chooser: the route intent starts
        // directly, carrying the clinic's coordinates.
        assertEquals("amapuri://route/plan/?dlat=36.07&dlon=120.38&dname=终点&dev=0&t=2", route.getDataString());

        // no clinic loaded (yet, or unknown to the server): the address hands nothing on
        ActivityController<DistanceDetailsActivity> unknown = Robolectric.buildActivity(DistanceDetailsActivity.class, new Intent().putExtra("ID", "0")).setup();
        DistanceDetailsActivity none = unknown.get();
        none.findViewById(R.id.tv_company_address).performClick();
        // getNextStartedActivity returns null, so the tap started nothing.
        assertNull(shadowOf(none).getNextStartedActivity());

        install("com.baidu.BaiduMap", "百度地图");
        screen.findViewById(R.id.tv_company_address).performClick();
        // With two apps installed, tapping the address opens GuideChooseDialog instead. Its list
        // is measured and laid out by hand to bind both rows, and Baidu is second.
        RecyclerView apps = ((GuideChooseDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.rv_apps);
        apps.measure(0, 0);
        apps.layout(0, 0, 1000, 1000);
        assertEquals(2, apps.getChildCount());
        assertEquals("百度地图", text(apps.getChildAt(1), R.id.tv_name));
        apps.getChildAt(1).performClick();
        assertEquals("baidumap://map/direction?destination=36.07,120.38&coord_type=bd09ll&src=andr.baidu.openAPIdemo",
                shadowOf(screen).getNextStartedActivity().getDataString());

        // leaving the screens releases their maps: the map's tile loader threads end with them
        shown.pause().stop().destroy();
        unknown.pause().stop().destroy();
        // The threads end asynchronously after destroy, so this polls for the absence of any
        // thread whose name starts with TaskRun instead of checking once.
        Backend.await(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().startsWith("TaskRun")));
    }
}
