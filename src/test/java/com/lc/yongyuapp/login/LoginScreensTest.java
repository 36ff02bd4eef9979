/*
 * Covers the login area: the first-run consent dialog and its two links, the protocol screen's
 * tabs, guest, password and SMS-code login, password reset, phone binding, and behavior with no
 * network. The Ui helpers type into fields and return the message a tap produces, which each step
 * compares with the expected text. Accounts are made in the backend per test, each on its own
 * phone numbers, and codes are read back from the backend with lastCode.
 */
package com.lc.yongyuapp.login;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lc.yongyuapp.AppTestRunner;
import com.lc.yongyuapp.Backend;
import com.lc.yongyuapp.R;
import com.lc.yongyuapp.YYApplication;
import com.lc.yongyuapp.activity.home.BindPhoneActivity;
import com.lc.yongyuapp.activity.home.Web2Activity;
import com.lc.yongyuapp.activity.login.FindPwdActivity;
import com.lc.yongyuapp.activity.login.LoginActivity;
import com.lc.yongyuapp.activity.message.ProtocolActivity;
import com.lc.yongyuapp.constant.ConstantHttp;
import com.lc.yongyuapp.utils.SPUtil;
import com.lc.yongyuapp.utils.UserHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import static com.lc.yongyuapp.login.Ui.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class LoginScreensTest {
    /**
     * Overwrites the saved agree value so the consent dialog shows again on this launch. The
     * ShadowDialog reset ensures getLatestDialog returns the dialog from this launch and not an
     * earlier one.
     */
    private static LoginActivity firstRun() {
        Backend.get();
        SPUtil.putString(RuntimeEnvironment.getApplication(), "agree", "");
        ShadowDialog.reset();
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private static String page(WebView web) {
        // Strips the host so assertions compare only the path, for example "/api/content/agr".
        return shadowOf(web).getLastLoadedUrl().replace(ConstantHttp.HTTP_HOST_URL, "");
    }

    /**
     * Taps a link in the dialog, builds the Web2Activity that the login screen started, and
     * returns its title and loaded path joined by a space, for example "用户协议 /api/content/agr".
     */
    private static String openLink(LoginActivity login, Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        Web2Activity screen = Robolectric.buildActivity(Web2Activity.class, next(login)).setup().get();
        return text(root(screen), R.id.tv_title) + " " + page(screen.findViewById(R.id.webview));
    }

    @Test
    public void firstRunConsentLinksAcceptAndDecline() {
        LoginActivity login = firstRun();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("用户协议 /api/content/agr", openLink(login, dialog, R.id.tv_xieyi));
        assertEquals("隐私协议 /api/content/conceal", openLink(login, dialog, R.id.tv_secret));
        // The right button accepts. The dialog closes and the application's private inited field,
        // read by reflection, becomes true.
        dialog.findViewById(R.id.tv_dl_right).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(true, ReflectionHelpers.getField(YYApplication.getInstance(), "inited"));
        // After resetting dialogs, a fresh launch shows none, so acceptance is remembered until
        // firstRun overwrites it again.
        ShadowDialog.reset();
        Robolectric.buildActivity(LoginActivity.class).setup();
        assertNull("remembered: no consent again", ShadowDialog.getLatestDialog());

        login = firstRun();
        // The left button declines, which finishes the login screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dl_left).performClick();
        assertTrue(login.isFinishing());
    }

    @Test
    public void protocolScreenShowsBothPagesAsTabs() {
        Backend.get();
        // Extra s = 1 selects the second tab. Both tab fragments still load their own page, and
        // the title matches the selected one.
        ProtocolActivity screen = Robolectric.buildActivity(ProtocolActivity.class, new Intent().putExtra("s", 1)).setup().get();
        assertEquals("隐私政策", text(root(screen), R.id.tv_title));
        FragmentPagerAdapter tabs = (FragmentPagerAdapter) ((ViewPager) screen.findViewById(R.id.viewpager)).getAdapter();
        assertEquals("/api/content/agr", page(tabs.getItem(0).getView().findViewById(R.id.webview)));
        assertEquals("/api/content/conceal", page(tabs.getItem(1).getView().findViewById(R.id.webview)));
        assertEquals(1, ((TabLayout) screen.findViewById(R.id.tablayout)).getSelectedTabPosition());
    }

    /**
     * Selects the second login tab and returns the root view, so the helpers find that tab's
     * fields.
     */
    private static View codeTab(LoginActivity screen) {
        View v = root(screen);
        ((TabLayout) v.findViewById(R.id.tab_login_style)).getTabAt(1).select();
        return v;
    }

    @Test
    public void guestPasswordAndCodeLogin() {
        // The account is made before the screen opens. Going by the successful login below, it
        // answers to user name "u" + m with password abc123.
        String m = "13400000201";
        account(m, "1");
        LoginActivity screen = login(new Intent());
        // The guest button opens home without PARAM and with no stored user id.
        root(screen).findViewById(R.id.tv_youke).performClick();
        Intent home = next(screen);
        assertEquals("HomePageActivity", name(home));
        assertFalse(home.hasExtra("PARAM"));
        assertNull(UserHelper.getUserId());

        assertEquals("密码错误", logIn(new Intent(), "u" + m, "abc124"));
        // failNext makes the next pwdLogin request fail, and the screen shows the server error
        // with its status 500.
        Backend.get().failNext("pwdLogin");
        assertEquals("服务器错误(500)", logIn(new Intent(), "u" + m, "abc123"));
        // A PARAM given to the login screen is passed on to home, here 4, and the stored user id
        // is the one the backend holds for m.
        screen = login(new Intent().putExtra("PARAM", 4));
        type(root(screen), R.id.et_account, "u" + m);
        type(root(screen), R.id.et_password, "abc123");
        root(screen).findViewById(R.id.tv_login).performClick();
        home = next(screen);
        assertEquals("HomePageActivity", name(home));
        assertEquals(4, home.getIntExtra("PARAM", -1));
        assertEquals(uid(m), UserHelper.getUserId());

        screen = login(new Intent().putExtra("PARAM", 1));
        View v = codeTab(screen);
        // A 10-digit number is rejected by the phone-format check. lastCode staying null shows no
        // code was issued for it.
        type(v, R.id.et_account, "1340000020");
        assertEquals("手机号码不符合规范", tap(v, R.id.tv_yanzheng));
        assertNull(Backend.get().lastCode("1340000020"));
        type(v, R.id.et_account, m);
        assertEquals("验证码已发送", tap(v, R.id.tv_yanzheng));
        // After a send, the send button is no longer clickable.
        assertFalse(v.findViewById(R.id.tv_yanzheng).isClickable());
        // An empty code and a wrong code 000000 are each refused with their own message before the
        // real code is used.
        assertEquals("请输入验证码", tap(v, R.id.tv_login));
        type(v, R.id.et_verify_code, "000000");
        assertEquals("验证码错误", tap(v, R.id.tv_login));
        // The real code is read from the backend and kept for the reuse check below.
        String code = Backend.get().lastCode(m);
        type(v, R.id.et_verify_code, code);
        v.findViewById(R.id.tv_login).performClick();
        assertEquals(1, next(screen).getIntExtra("PARAM", -1));
        assertEquals(uid(m), UserHelper.getUserId());

        // Logging in again with the same code fails, so a code is accepted once.
        v = codeTab(login(new Intent()));
        type(v, R.id.et_account, m);
        type(v, R.id.et_verify_code, code);
        assertEquals("a code is good once", "验证码错误", tap(v, R.id.tv_login));
    }

    @Test
    public void resetPasswordFromTheLoginScreen() {
        String m = "13400000401";
        account(m, "1");
        LoginActivity login = login(new Intent());
        root(login).findViewById(R.id.tv_forgetpwd).performClick();
        FindPwdActivity screen = Robolectric.buildActivity(FindPwdActivity.class, next(login)).setup().get();
        View v = root(screen);
        // A number starting with 2 fails the phone-format check.
        type(v, R.id.et_mobile, "23400000401");
        assertEquals("手机格式不规范", tap(v, R.id.tv_yanzheng));
        type(v, R.id.et_mobile, m);
        v.findViewById(R.id.tv_yanzheng).performClick();
        // Waits for the send button to become unclickable, which marks that the code request went
        // through.
        Backend.await(() -> !v.findViewById(R.id.tv_yanzheng).isClickable());
        type(v, R.id.et_pwd, "newpw1");
        type(v, R.id.et_pwd_again, "newpw2");
        assertEquals("两次输入的密码不一致", tap(v, R.id.tv_change_pwd));
        type(v, R.id.et_pwd_again, "newpw1");
        type(v, R.id.et_code, "000000");
        assertEquals("验证码错误", tap(v, R.id.tv_change_pwd));
        type(v, R.id.et_code, Backend.get().lastCode(m));
        assertEquals("密码修改成功", tap(v, R.id.tv_change_pwd));
        assertTrue(screen.isFinishing());
        // After a successful reset the backend holds no code for m, and the old password abc123 is
        // refused while the new one reaches home.
        assertNull("the code is used up", Backend.get().lastCode(m));

        assertEquals("密码错误", logIn(new Intent(), m, "abc123"));
        assertEquals("HomePageActivity", logIn(new Intent(), m, "newpw1"));
    }

    @Test
    public void bindPhoneThenLogin() {
        String m = "13400000501";
        account(m, "1");
        BindPhoneActivity screen = Robolectric.buildActivity(BindPhoneActivity.class).setup().get();
        View v = root(screen);
        // The 10-digit number is refused before a code is sent.
        type(v, R.id.et_phone, "1340000050");
        assertEquals("请输入正确的手机格式", tap(v, R.id.tv_sendCode));

        // An unregistered number still gets a code, but binding it fails because no account uses
        // that number.
        type(v, R.id.et_phone, "13400000599");
        assertEquals("验证码已发送", tap(v, R.id.tv_sendCode));
        type(v, R.id.et_code, Backend.get().lastCode("13400000599"));
        assertEquals("该手机号未注册", tap(v, R.id.tv_bind));

        // Idles long enough that the send button, taken by the earlier send, can be used again for
        // the registered number.
        idle(61);
        type(v, R.id.et_phone, m);
        assertEquals("验证码已发送", tap(v, R.id.tv_sendCode));
        type(v, R.id.et_code, "000000");
        assertEquals("验证码错误", tap(v, R.id.tv_bind));
        type(v, R.id.et_code, Backend.get().lastCode(m));
        // A correct bind goes to LoginActivity and uses up the code.
        assertEquals("绑定成功", tap(v, R.id.tv_bind));
        assertEquals("LoginActivity", name(next(screen)));
        assertNull("the code is used up", Backend.get().lastCode(m));
    }

    @Test
    public void bindPhoneOffTheNetworkSaysSoAndLeavesSendFree() {
        BindPhoneActivity screen = Robolectric.buildActivity(BindPhoneActivity.class).setup().get();
        // The screen is switched to offline before any request is made.
        Backend.offline(screen, true);
        View v = root(screen);
        // The label is saved so the test can check it is unchanged after the failed send.
        String send = text(v, R.id.tv_sendCode);
        type(v, R.id.et_phone, "13400000601");
        assertEquals("网络连接失败，请检查网络设置", tap(v, R.id.tv_sendCode));
        // After a failed send, the button keeps its label and stays clickable once the looper
        // advances, so no countdown began.
        idle(1);
        assertEquals(send, text(v, R.id.tv_sendCode));
        assertTrue(v.findViewById(R.id.tv_sendCode).isClickable());
        type(v, R.id.et_code, "123456");
        // Binding offline gives the same network-failure message.
        assertEquals("网络连接失败，请检查网络设置", tap(v, R.id.tv_bind));
    }
}
