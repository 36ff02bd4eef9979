/*
 * Helpers for tests that start on the Mine tab. open() builds the home screen, switches to the
 * Mine tab and waits until the profile has loaded. settings(), follow() and started() take a tap,
 * check which screen was started and build it. find() and the helpers built on it take an
 * Activity, a Dialog or a View, so one call works on screens, dialogs and fragment views.
 */
package com.lc.yongyuapp.mine;

import android.Manifest;
import android.app.*;
import android.content.Intent;
import android.view.View;
import android.widget.*;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;
import com.lc.yongyuapp.*;
import com.lc.yongyuapp.activity.HomePageActivity;
import com.lc.yongyuapp.activity.mine.NewAccountActivity;
import com.lc.yongyuapp.fragment.NewMineFragment;
import org.robolectric.*;
import org.robolectric.shadows.*;
import java.io.*;

import static org.robolectric.Shadows.shadowOf;

/** Reaches the Mine tab as a logged-in user does, and the screens it opens. */
public final class MineTab {
    /** Opens home, taps the Mine tab, waits for the profile. */
    public static NewMineFragment open() {
        // location already granted, so the home screen and the clinic tab ask nothing
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Built only after the grant, so no permission request interrupts setup.
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        ViewPager pager = home.findViewById(R.id.vp_page);
        // The tab fragments exist only once the pager has its adapter, so selecting the tab waits
        // for it.
        Backend.await(() -> pager.getAdapter() != null);
        ((BottomNavigationView) home.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_mine);
        // Keeps the last NewMineFragment among the home screen's fragments.
        NewMineFragment mine = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof NewMineFragment) mine = (NewMineFragment) f;
        }
        View root = mine.getView();
        // The profile counts as loaded once the username text is non-empty.
        Backend.await(() -> text(root, R.id.tv_unames).length() > 0);
        return mine;
    }

    public static NewAccountActivity settings() {
        NewMineFragment mine = open();
        click(mine.getView(), R.id.iv_setting);
        return started(mine.getActivity(), NewAccountActivity.class);
    }

    public static <T extends Activity> T follow(Activity from, int tap, Class<T> type) {
        click(from, tap);
        return started(from, type);
    }

    public static <T extends Activity> T started(Activity from, Class<T> type) {
        Backend.await(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent next = shadowOf(from).getNextStartedActivity();
        // Failing with the intent itself shows which screen was started instead.
        if (!next.getComponent().getClassName().equals(type.getName())) throw new AssertionError(next);
        return Robolectric.buildActivity(type, next).setup().get();
    }

    public static <T extends View> T find(Object in, int id) {
        // Anything that is neither an Activity nor a Dialog is cast to View, so other types throw
        // ClassCastException.
        return in instanceof Activity ? ((Activity) in).findViewById(id) : in instanceof Dialog ? ((Dialog) in).findViewById(id) : ((View) in).findViewById(id);
    }

    public static String text(Object in, int id) {
        return ((TextView) find(in, id)).getText().toString();
    }

    public static void click(Object in, int id) {
        find(in, id).performClick();
    }

    static int shown(View in, int id) {
        return find(in, id).getVisibility();
    }

    public static void type(Object in, int id, String text) {
        ((EditText) find(in, id)).setText(text);
    }

    static JsonObject info(String uid) {
        // Reads the profile from the server, bypassing the screens.
        return Backend.post("getVipInfo", "uid", uid).getAsJsonObject("data").getAsJsonObject("info");
    }


}
