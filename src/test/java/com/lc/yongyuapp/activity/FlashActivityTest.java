/*
 * Drives FlashActivity through its startup delay and checks where it sends the user: to
 * LoginActivity, which then shows a dialog, when no user is stored, and to HomePageActivity once
 * UserHelper holds a user. afterSplash is the shared step both tests call before checking the next
 * intent.
 */
package com.lc.yongyuapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.Gson;
import com.lc.yongyuapp.Backend;
import com.lc.yongyuapp.activity.login.LoginActivity;
import com.lc.yongyuapp.mvp.model.common.UserInfoData;
import com.lc.yongyuapp.utils.UserHelper;

import org.junit.Test;
import com.lc.yongyuapp.AppTestRunner;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class FlashActivityTest {

    /**
     * Builds and resumes FlashActivity, advances the paused main looper by 1600 ms so its delayed
     * work runs, requires the activity to be finishing, and returns the intent it started;
     * getNextStartedActivity consumes that intent.
     */
    private Intent afterSplash() {
        Activity flash = Robolectric.buildActivity(FlashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertTrue(flash.isFinishing());
        return shadowOf(flash).getNextStartedActivity();
    }

    @Test
    public void newUserLandsOnLoginWithTheConsentDialog() {
        Backend.get();
        Intent next = afterSplash();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        Robolectric.buildActivity(LoginActivity.class, next).setup();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void storedUserGoesToHome() {
        Backend.get();
        // A user object holding only id 7, parsed by Gson, is enough for the splash to choose the
        // home screen over login.
        UserHelper.setUserInfo(new Gson().fromJson("{\"id\":\"7\"}", UserInfoData.Data.UserInfo.class));
        Intent next = afterSplash();
        assertEquals(HomePageActivity.class.getName(), next.getComponent().getClassName());
        Robolectric.buildActivity(HomePageActivity.class, next).setup();
    }
}
