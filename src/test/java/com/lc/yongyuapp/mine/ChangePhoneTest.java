/*
 * Tests changing the bound phone from settings. The test passes a password identity check, then
 * enters a new number with an SMS code, going through server refusals and offline failures, and
 * finally logs in with the new number. The second test leaves each screen right after tapping and
 * checks that nothing reaches RxJava's global error handler. Backend.login creates and logs in
 * accounts, and MineTab's helpers navigate and tap.
 */
package com.lc.yongyuapp.mine;

import android.content.Intent;
import android.os.Looper;
import com.lc.yongyuapp.*;
import com.lc.yongyuapp.activity.HomePageActivity;
import com.lc.yongyuapp.activity.login.LoginActivity;
import com.lc.yongyuapp.activity.mine.*;
import com.lc.yongyuapp.utils.UserHelper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import java.util.*;
import io.reactivex.plugins.RxJavaPlugins;

import static com.lc.yongyuapp.Backend.awaitToast;
import static com.lc.yongyuapp.mine.MineTab.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class ChangePhoneTest {

    @Test
    public void changeTheBoundPhoneAndLogInWithTheNewOne() {
        // This account holds 13800000032 so that rebinding to that number is refused later; the
        // account logged in second is the one the screens act for.
        Backend.login("13800000032", "1");
        String uid = Backend.login("13800000031", "1");
        NewAccountActivity account = settings();

        VerifyIdentidyActivity verify = follow(account, R.id.tv_phone1, VerifyIdentidyActivity.class);
        click(verify, R.id.tv_next_step);
        awaitToast("请输入密码");
        // The account's password is abc123, so abc124 is refused.
        type(verify, R.id.et_pwd, "abc124");
        click(verify, R.id.tv_next_step);
        awaitToast("密码错误");
        // without network the check says why and the screen stays
        Backend.offline(verify, true);
        type(verify, R.id.et_pwd, "abc123");
        click(verify, R.id.tv_next_step);
        awaitToast("网络连接失败，请检查网络设置");
        // No started screen proves that the offline failure left the user on the check screen.
        assertNull(shadowOf(verify).getNextStartedActivity());
        Backend.offline(verify, false);
        ChangeBindPhoneActivity change = follow(verify, R.id.tv_next_step, ChangeBindPhoneActivity.class);

        // a number another account holds is refused by the server
        type(change, R.id.et_mobile, "13800000032");
        // The code is arbitrary; the refusal under test is that the number is already taken.
        type(change, R.id.et_code, "123456");
        click(change, R.id.tv_changebind);
        awaitToast("该手机号已被绑定");

        // without network the code request and the rebinding say why, and the code can be asked for again
        type(change, R.id.et_mobile, "13800000033");
        Backend.offline(change, true);
        click(change, R.id.tv_sendCode);
        awaitToast("网络连接失败，请检查网络设置");
        // The send button shows its initial label again after the offline failure, so no countdown
        // started and the code can be requested again.
        assertEquals("获取验证码", text(change, R.id.tv_sendCode));
        // The previous toast has the same text, so it is cleared before the binding tap.
        ShadowToast.reset();
        click(change, R.id.tv_changebind);
        awaitToast("网络连接失败，请检查网络设置");
        Backend.offline(change, false);
        click(change, R.id.tv_sendCode);
        // Waits until the backend has issued the code; the binding tap that follows still carries
        // 123456, so it is refused as a wrong code.
        Backend.await(() -> Backend.get().lastCode("13800000033") != null);
        click(change, R.id.tv_changebind);
        awaitToast("验证码错误");
        type(change, R.id.et_code, Backend.get().lastCode("13800000033"));
        click(change, R.id.tv_changebind);
        Backend.await(change::isFinishing);
        // The screen hands back an intent for the settings screen as it finishes.
        Intent back = shadowOf(change).getNextStartedActivity();
        assertEquals(NewAccountActivity.class.getName(), back.getComponent().getClassName());
        // as Android does: CLEAR_TOP with SINGLE_TOP returns to the settings screen below; CLEAR_TOP alone
        // finishes it and creates it anew from this intent
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        NewAccountActivity again = (back.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0 ? account
                : Robolectric.buildActivity(NewAccountActivity.class, back).setup().get();
        // The name is unchanged while the server now holds the new mobile for the same uid.
        assertEquals("u13800000031", text(again, R.id.tv_name));
        assertEquals("13800000033", info(uid).get("mobile").getAsString());

        UserHelper.clearData();
        // After logging out, a fresh login screen with the new number must reach home as the same
        // uid.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_account, "13800000033");
        type(login, R.id.et_password, "abc123");
        click(login, R.id.tv_login);
        Backend.await(login::isFinishing);
        assertEquals(HomePageActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals(uid, UserHelper.getUserId());
        // The old number no longer finds any user.
        assertEquals("用户不存在", Backend.post("pwdLogin", "mobile", "13800000031", "password", "abc123").get("msg").getAsString());
    }

    /** Taps, then leaves the screen before the server's answer comes. */
    private static void tapAndLeave(ActivityController<?> screen, int id) {
        // The whole teardown runs right after the click, so any answer arrives at a destroyed
        // activity.
        click(screen.get(), id);
        screen.pause().stop().destroy();
    }

    @Test
    public void leavingBeforeTheServerAnswersIsSafe() throws Exception {
        // Every throwable that RxJava routes to its global handler is collected here instead, and
        // the test passes only if the list stays empty.
        List<Throwable> crashes = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(crashes::add); // on a phone, what reaches here stops the app
        try {
            String uid = Backend.login("13800000034", "1");
            ActivityController<VerifyIdentidyActivity> verify = Robolectric.buildActivity(VerifyIdentidyActivity.class).setup();
            type(verify.get(), R.id.et_pwd, "abc123");
            tapAndLeave(verify, R.id.tv_next_step);

            ActivityController<ChangeBindPhoneActivity> change = Robolectric.buildActivity(ChangeBindPhoneActivity.class).setup();
            type(change.get(), R.id.et_mobile, "13800000035");
            tapAndLeave(change, R.id.tv_sendCode);
            // The code request still reaches the backend although its screen is gone.
            Backend.await(() -> Backend.get().lastCode("13800000035") != null);
            ActivityController<ChangeBindPhoneActivity> again = Robolectric.buildActivity(ChangeBindPhoneActivity.class).setup();
            type(again.get(), R.id.et_mobile, "13800000035");
            type(again.get(), R.id.et_code, Backend.get().lastCode("13800000035"));
            tapAndLeave(again, R.id.tv_changebind);
            // The rebinding reaches the server even though its screen was destroyed.
            Backend.await(() -> info(uid).get("mobile").getAsString().equals("13800000035"));
            // The sleep and then the main-looper idle let any answers posted to the main thread
            // after destruction run before the check.
            Thread.sleep(1000);
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            // Resetting in finally keeps the collecting handler from leaking into later tests.
            RxJavaPlugins.reset();
        }
        assertEquals(Collections.emptyList(), crashes);
    }
}
