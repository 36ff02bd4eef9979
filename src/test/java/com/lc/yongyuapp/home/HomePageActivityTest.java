/*
 * Drives HomePageActivity under Robolectric against the test Backend. It checks that the server
 * config sets how many pages and bottom-navigation items the home screen offers. It also checks
 * that a guest who taps a tab needing login is sent to LoginActivity and brought back to that tab,
 * that an update dialog appears only for a newer server version, and that back pressed twice in
 * time exits. Config and version are shared backend state, so each change is undone in a finally
 * block before later checks and tests run.
 */
package com.lc.yongyuapp.home;

import android.content.Intent;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.lc.yongyuapp.AppTestRunner;
import com.lc.yongyuapp.Backend;
import com.lc.yongyuapp.R;
import com.lc.yongyuapp.activity.HomePageActivity;
import com.lc.yongyuapp.activity.login.LoginActivity;
import com.lc.yongyuapp.utils.UserHelper;
import com.lc.yongyuapp.view.dialog.AllMyDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class HomePageActivityTest {

    /**
     * Builds and resumes the home screen with the given intent (null for a plain launch). It then
     * blocks until the ViewPager has an adapter, so callers assert on tabs that are filled in
     * asynchronously rather than on an empty pager.
     */
    private static HomePageActivity open(Intent intent) {
        Backend.get();
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class, intent).setup().get();
        ViewPager pager = home.findViewById(R.id.vp_page);
        Backend.await(() -> pager.getAdapter() != null);
        return home;
    }

    @Test
    public void configBuildsTheTabsAndAGuestLogsInToTheTabPicked() {
        // With the first config flag set to "N" the pager holds 4 pages and the fourth navigation
        // item is hidden. The finally puts both flags back to "Y" even if an assertion fails, so
        // the full layout below and in later tests is not affected.
        Backend.get().setConfig("N", "Y");
        try {
            HomePageActivity home = open(null);
            assertEquals(4, ((ViewPager) home.findViewById(R.id.vp_page)).getAdapter().getCount());
            assertFalse(((BottomNavigationView) home.findViewById(R.id.navigation)).getMenu().getItem(3).isVisible());
        } finally {
            Backend.get().setConfig("Y", "Y");
        }
        // Creates the account used for the login below. UserHelper.clearData() then drops the
        // locally stored user, so, going by the checks that follow, the next launch has no one
        // signed in.
        Backend.login("13500000001", "1");
        UserHelper.clearData();

        HomePageActivity home = open(null);
        ViewPager pager = home.findViewById(R.id.vp_page);
        BottomNavigationView nav = home.findViewById(R.id.navigation);
        assertEquals(5, pager.getAdapter().getCount());
        assertTrue(nav.getMenu().getItem(3).isVisible());
        // The dating item opens without a login and moves the pager to page 1.
        nav.findViewById(R.id.navigation_dating).performClick();
        assertEquals(1, pager.getCurrentItem());
        // For a guest the find item does not switch pages. Instead LoginActivity is started with
        // PARAM 2, the find page's index, while the pager and the selected item stay on dating.
        nav.findViewById(R.id.navigation_find).performClick();
        Intent toLogin = shadowOf(home).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        assertEquals(2, toLogin.getIntExtra("PARAM", 0));
        assertEquals(1, pager.getCurrentItem());
        assertEquals(R.id.navigation_dating, nav.getSelectedItemId());

        // Logs in on the screen that intent asked for. The login reply is asynchronous, so the
        // test waits until the activity finishes before reading the intent it started on the way
        // out.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        ((EditText) login.findViewById(R.id.et_account)).setText("13500000001");
        ((EditText) login.findViewById(R.id.et_password)).setText("abc123");
        login.findViewById(R.id.tv_login).performClick();
        Backend.await(login::isFinishing);
        Intent back = shadowOf(login).getNextStartedActivity();
        assertEquals(HomePageActivity.class.getName(), back.getComponent().getClassName());

        // Reopening home with the intent from login lands on page 2 with find selected. This shows
        // the PARAM value from the tab tap survives the round trip through login.
        home = open(back);
        assertEquals(2, ((ViewPager) home.findViewById(R.id.vp_page)).getCurrentItem());
        assertEquals(R.id.navigation_find, ((BottomNavigationView) home.findViewById(R.id.navigation)).getSelectedItemId());
    }

    @Test
    public void updateOfferOnlyWhenTheServerHasANewerVersionThanTheInstalledOne() {
        // the backend answers version 1, the manifest's versionCode; the answer clears an earlier offer's mark
        UserHelper.haveUpdate(true);
        // The first launch sees server version 1, equal to the installed one, so no dialog is
        // shown and the stale update mark set just above is cleared.
        open(null);
        Backend.await(() -> !UserHelper.haveUpdate());
        assertNull(ShadowDialog.getLatestDialog());
        try {
            // Version 2 is newer than the installed 1, so the AllMyDialog update offer shows and
            // the mark is set. The finally restores version 1 for other tests.
            Backend.get().setVersion(2);
            open(null);
            Backend.await(() -> ShadowDialog.getLatestDialog() instanceof AllMyDialog);
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            assertTrue(UserHelper.haveUpdate());
        } finally {
            Backend.get().setVersion(1);
        }
    }

    @Test
    public void backTwiceWithinTwoSecondsLeaves() throws Exception {
        HomePageActivity home = open(null);
        // The first press only warns with a toast and does not leave.
        home.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        // Waiting 2.1 s lets the two-second window from the first press lapse. The second press
        // therefore counts as a first press again and starts nothing.
        Thread.sleep(2100);
        home.onBackPressed();
        assertNull(shadowOf(home).getNextStartedActivity());

        // The third press comes within the window and calls System.exit(0). A SecurityManager
        // whose checkExit throws turns that exit into a catchable exception with the status in its
        // message. The empty checkPermission lets every other check pass, so the test JVM keeps
        // running.
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            home.onBackPressed();
            fail("no exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // Restoring the previous manager matters: leaving this one installed would turn any
            // later System.exit in the JVM into an exception.
            System.setSecurityManager(before);
        }
        // The launcher intent is still recorded after the throw, so it was started before the exit
        // call. The second press had started nothing.
        Intent launcher = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, launcher.getAction());
        assertTrue(launcher.hasCategory(Intent.CATEGORY_HOME));
    }
}
