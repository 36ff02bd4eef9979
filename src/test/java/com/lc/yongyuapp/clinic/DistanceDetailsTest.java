package com.lc.yongyuapp.clinic;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.lc.yongyuapp.AppTestRunner;
import com.lc.yongyuapp.Backend;
import com.lc.yongyuapp.R;
import com.lc.yongyuapp.activity.zhensuo.DistanceDetailsActivity;
import com.lc.yongyuapp.view.dialog.GuideChooseDialog;
import com.stx.xhb.androidx.XBanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static com.lc.yongyuapp.clinic.ClinicSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class DistanceDetailsTest {

    static void install(String packageName, String label) {
        PackageInfo app = new PackageInfo();
        app.packageName = packageName;
        app.applicationInfo = new android.content.pm.ApplicationInfo();
        app.applicationInfo.packageName = packageName;
        app.applicationInfo.nonLocalizedLabel = label;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(app);
    }

    @Test
    public void detailShowsTheClinicItsPicturesAndMapAndHandsTheRouteToAMapApp() throws Exception {
        String id = approvedClinic("15300000201", "栈桥诊所", "370203", "36.07", "120.38", 2);
        DistanceDetailsActivity screen = Robolectric.buildActivity(DistanceDetailsActivity.class,
                new Intent().putExtra("ID", id)).setup().get();
        View v = screen.getWindow().getDecorView();
        Backend.await(() -> text(v, R.id.tv_company_name).equals("栈桥诊所"));
        assertEquals("15300000201 栈桥诊所地址 栈桥诊所简介",
                text(v, R.id.tv_company_phone) + " " + text(v, R.id.tv_company_address) + " " + text(v, R.id.tv_company_intro));
        assertEquals(2, ((XBanner) screen.findViewById(R.id.banner_company_detail)).getAdapter().getCount());
        List<Marker> marks = ((MapView) screen.findViewById(R.id.mv_map)).getMap().getMapScreenMarkers();
        assertEquals(1, marks.size());
        assertEquals(new LatLng(36.07, 120.38), marks.get(0).getPosition());

        screen.findViewById(R.id.tv_company_address).performClick();
        awaitToast("未识别到常用地图软件");

        install("com.autonavi.minimap", "高德地图");
        screen.findViewById(R.id.tv_company_address).performClick();
        Intent route = shadowOf(screen).getNextStartedActivity();
        assertEquals("amapuri://route/plan/?dlat=36.07&dlon=120.38&dname=终点&dev=0&t=2", route.getDataString());

        // a clinic the server does not know leaves the screen empty, with no route to hand on
        DistanceDetailsActivity missing = Robolectric.buildActivity(DistanceDetailsActivity.class,
                new Intent().putExtra("ID", "99999")).setup().get();
        long answered = System.nanoTime() + 2_000_000_000L;
        Backend.await(() -> System.nanoTime() > answered);
        missing.findViewById(R.id.tv_company_address).performClick();
        assertNull(shadowOf(missing).getNextStartedActivity());

        install("com.baidu.BaiduMap", "百度地图");
        screen.findViewById(R.id.tv_company_address).performClick();
        RecyclerView apps = ((GuideChooseDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.rv_apps);
        apps.measure(0, 0);
        apps.layout(0, 0, 1000, 1000);
        assertEquals(2, apps.getChildCount());
        for (int i = 0; i < apps.getChildCount(); i++) {
            if (text(apps.getChildAt(i), R.id.tv_name).equals("百度地图")) apps.getChildAt(i).performClick();
        }
        assertEquals("baidumap://map/direction?destination=36.07,120.38&coord_type=bd09ll&src=andr.baidu.openAPIdemo",
                shadowOf(screen).getNextStartedActivity().getDataString());
    }
}
