/*
 * Helpers that drive the clinic screens and stand in for the device and the platform. tab opens
 * the home screen with the clinic tab enabled and returns the fragment behind one bottom-menu
 * item. locate hands a location fix straight to the application's listener. approvedClinic
 * registers an institution, saves its shop and approves it through Backend posts. row, pick and
 * text read or tap list rows, and Backend.await polls them, so row and pick tolerate rows that are
 * not yet bound.
 */
package com.lc.yongyuapp.clinic;

import android.Manifest;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.lc.yongyuapp.Backend;
import com.lc.yongyuapp.R;
import com.lc.yongyuapp.YYApplication;
import com.lc.yongyuapp.activity.HomePageActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/** The user's steps on the clinic screens, and the device's and platform's part. */
final class ClinicSteps {
    /** Home screen (clinic switch on, location granted), one tab tapped: its fragment. */
    static <T extends Fragment> T tab(int item, Class<T> type) {
        Backend.get().setConfig("Y", "Y");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        // The fragment search below only looks at fragments already added, so it has to wait until
        // the pager has an adapter.
        Backend.await(() -> ((ViewPager) home.findViewById(R.id.vp_page)).getAdapter() != null);
        BottomNavigationView nav = home.findViewById(R.id.navigation);
        // A hidden item means the clinic switch or the permission did not take effect, and this
        // fails loudly instead of selecting a tab the user cannot see.
        if (!nav.getMenu().findItem(item).isVisible()) throw new AssertionError("tab hidden");
        nav.setSelectedItemId(item);
        // Returns the first added fragment of the requested type. If none matches, the
        // AssertionError below names the type.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type);
    }

    /** The location service hands the app's listener a fix. */
    static void locate(double lat, double lng, String city) throws Exception {
        AMapLocation fix = new AMapLocation("gps");
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setCity(city);
        // Reads the private field mLocationListener by reflection, so renaming that field fails
        // here at runtime. The fix is delivered synchronously on the caller's thread.
        Field listener = YYApplication.class.getDeclaredField("mLocationListener");
        listener.setAccessible(true);
        ((AMapLocationListener) listener.get(RuntimeEnvironment.getApplication())).onLocationChanged(fix);
    }

    /** An institution's clinic (two pictures), approved by the platform: its id. */
    static String approvedClinic(String mobile, String name, String area, String lat, String lng) {
        Backend.get();
        Backend.post("sendVerifyCode", "mobile", mobile, "type", "");
        // The verification code comes from Backend's record of the last code sent to this mobile,
        // so the sendVerifyCode post must come first.
        String uid = Backend.post("postRegister", "role", "2", "username", "u" + mobile, "password", "abc123", "mobile", mobile,
                "code", Backend.get().lastCode(mobile), "name", name, "type_id", "1").getAsJsonObject("data").get("id").getAsString();
        // Province and city codes come from the six-digit area code: "370202" gives prov "370000"
        // and city "370200".
        Backend.post("saveMyShop", "uid", uid, "picurl", "Uploads/Picture/a.png", "picarr", "Uploads/Picture/b.png,Uploads/Picture/c.png", "intro", name + "简介",
                "name", name, "x_val", lat, "y_val", lng, "prov", area.substring(0, 2) + "0000", "city", area.substring(0, 4) + "00",
                "area", area, "address", name + "地址", "mobile", mobile);
        Backend.get().auditShop(Integer.parseInt(uid), true, "");
        // Returns the id of the first entry on page 1 of the area's list. That is this clinic only
        // when it is listed first in the area.
        return Backend.post("getCompanyList", "area", area, "page", "1").getAsJsonObject("data").getAsJsonArray("list")
                .get(0).getAsJsonObject().get("id").getAsString();
    }

    /**
     * Scrolls to the row, then advances the paused main looper by 100 ms so layout binds it.
     * Returns null for an unbound row instead of throwing, so an await can keep polling.
     */
    static String row(RecyclerView list, int position, int id) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : text(holder.itemView, id);
    }

    /** Taps the region picker's row with this name once it is in. */
    static void pick(RecyclerView list, String name) {
        // A one-element array, because the lambda cannot assign a captured local. When several
        // rows match, the last match wins.
        View[] hit = new View[1];
        Backend.await(() -> {
            // Nothing lays out the popup's list, so each poll measures it and lays it out 4000 px
            // tall to bind the rows.
            list.measure(0, 0);
            list.layout(0, 0, 1000, 4000);
            for (int i = 0; i < list.getChildCount(); i++) {
                if (text(list.getChildAt(i), R.id.tv_text).equals(name)) hit[0] = list.getChildAt(i);
            }
            return hit[0] != null;
        });
        hit[0].performClick();
    }

    /**
     * Throws if the id is absent or the view is not a TextView.
     */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
