package com.lc.yongyuapp.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lc.yongyuapp.Backend;
import com.lc.yongyuapp.R;
import com.lc.yongyuapp.activity.login.LoginActivity;
import com.lc.yongyuapp.activity.register.RegisterActivity;
import com.lc.yongyuapp.view.dialog.RegisterSuccessfullDialog;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Drives the account screens (typing, taps, toasts, started screens) and sets up existing accounts. */
final class Ui {
    static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    /** Taps a view and returns the toast it leads to (waiting for the backend's answer). */
    static String tap(View root, int id) {
        ShadowToast.reset();
        root.findViewById(id).performClick();
        Backend.await(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    static Intent next(Activity a) {
        Backend.await(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    static String uid(String mobile) {
        return String.valueOf(Backend.get().userId(mobile));
    }

    static String name(Intent screen) {
        return screen.getComponent().getShortClassName().replaceAll(".*\\.", "");
    }

    static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** The login screen (over it the first-run consent, which its views do not wait for). */
    static LoginActivity login(Intent intent) {
        Backend.get();
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    /** Password login on the login screen: the screen it opens, or the toast it shows. */
    static String logIn(Intent intent, String account, String pwd) {
        LoginActivity a = login(intent);
        View v = root(a);
        type(v, R.id.et_account, account);
        type(v, R.id.et_password, pwd);
        ShadowToast.reset();
        v.findViewById(R.id.tv_login).performClick();
        Backend.await(() -> ShadowToast.getLatestToast() != null || shadowOf(a).peekNextStartedActivity() != null);
        return ShadowToast.getLatestToast() != null ? ShadowToast.getTextOfLatestToast() : name(next(a));
    }

    /** An account made on the backend (password "abc123", username "u" + mobile); returns its invite code. */
    static String account(String mobile, String role) {
        Backend.get();
        Backend.post("sendVerifyCode", "mobile", mobile, "type", "");
        Backend.post("postRegister", "role", role, "username", "u" + mobile, "password", "abc123", "mobile", mobile,
                "code", Backend.get().lastCode(mobile));
        return Backend.post("pwdLogin", "mobile", mobile, "password", "abc123").getAsJsonObject("data")
                .getAsJsonObject("userinfo").get("invite_code").getAsString();
    }

    /** The register screen as the login screen opens it, once getConfigStatus has built its pages. */
    static RegisterActivity openRegister(int pages) {
        LoginActivity login = login(new Intent());
        root(login).findViewById(R.id.ll_registe).performClick();
        RegisterActivity screen = Robolectric.buildActivity(RegisterActivity.class, next(login)).setup().get();
        ViewPager pager = screen.findViewById(R.id.viewpager);
        Backend.await(() -> pager.getAdapter() != null);
        assertEquals(pages, pager.getAdapter().getCount());
        return screen;
    }

    static View form(RegisterActivity screen, Class<? extends Fragment> kind) {
        Fragment[] form = new Fragment[1];
        Backend.await(() -> {
            for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
                if (kind.isInstance(f) && f.getView() != null) form[0] = f;
            }
            return form[0] != null;
        });
        return form[0].getView();
    }

    /** Fills the fields both register forms share; password "pass1234". */
    static void fill(View v, String name, String mobile) {
        type(v, R.id.et_name, name);
        type(v, R.id.et_mobile, mobile);
        assertEquals("验证码已发送", tap(v, R.id.tv_sendCode));
        type(v, R.id.et_code, Backend.get().lastCode(mobile));
        type(v, R.id.et_pwd, "pass1234");
        type(v, R.id.et_pwd_again, "pass1234");
    }

    /** Registers; 3 s after the success dialog the login screen opens, where the account logs in. */
    static void registerAndLogIn(RegisterActivity screen, View v, String mobile) {
        v.findViewById(R.id.tv_register).performClick();
        Backend.await(() -> ShadowDialog.getLatestDialog() instanceof RegisterSuccessfullDialog);
        idle(4);
        Intent back = next(screen);
        assertEquals("LoginActivity", name(back));
        assertEquals("HomePageActivity", logIn(back, mobile, "pass1234"));
    }

    /** Taps a row of a list once the backend's rows are in. */
    static void pick(RecyclerView list, int row) {
        Backend.await(() -> list.getAdapter().getItemCount() > row);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.getChildAt(row).performClick();
    }
}
