/*
 * Tests WeChat sign-in end to end. The test plays the WeChat app by calling WXEntryActivity.onResp
 * with an auth response whose code the backend issued for a unionid, then follows the screens the
 * app starts. A unionid's first sign-in goes to phone binding. Binding leads home when the phone
 * already has an account and to the register screen when it has none. After binding, signing in
 * again with the same unionid goes straight home. The helpers in Ui do the typing and tapping and
 * wait for the backend's answers.
 */
package com.lc.yongyuapp.login;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.lc.yongyuapp.AppTestRunner;
import com.lc.yongyuapp.Backend;
import com.lc.yongyuapp.R;
import com.lc.yongyuapp.activity.register.RegisterActivity;
import com.lc.yongyuapp.activity.register.WxBindPhoneActivity;
import com.lc.yongyuapp.fragment.PersonalRegisterFragment;
import com.lc.yongyuapp.utils.UserHelper;
import com.lc.yongyuapp.view.dialog.WechatAuthorizationDialog;
import com.lc.yongyuapp.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.lc.yongyuapp.login.Ui.*;
import static org.junit.Assert.*;

@RunWith(AppTestRunner.class)
public class WeChatLoginTest {
    /**
     * The backend attaches this avatar to each code it issues, and the bind and register screens
     * must receive it unchanged in their extras.
     */
    private static final String AVATAR = "https://wx.qlogo.example/head/601.png";

    /** Plays the WeChat app: hands WXEntryActivity, through the SDK's callback, the answer to the sign-in request. */
    private static WXEntryActivity answer(int errCode, String code) {
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        // The state string is fixed; only errCode and code vary between the tests.
        resp.state = "km_user_info";
        // Toasts are cleared before onResp so that the latest toast is the one this answer
        // produced, not one left over from an earlier step.
        ShadowToast.reset();
        entry.onResp(resp);
        return entry;
    }

    private static Intent signIn(String unionid, String nickname) {
        // Asks the backend for a fresh code tied to this unionid and nickname and answers with
        // success. The entry screen must toast and finish, and the screen it started is returned
        // for the caller to check.
        WXEntryActivity entry = answer(BaseResp.ErrCode.ERR_OK, Backend.get().wechatCode(unionid, nickname, AVATAR));
        assertEquals("微信登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(entry.isFinishing());
        return next(entry);
    }

    /** Binds a phone on WxBindPhoneActivity, with the code the backend sends; returns the screen it opens. */
    private static Intent bindPhone(Intent intent, String mobile) {
        // The bind screen is built from the intent signIn returned, so it sees the unionid,
        // username and avatar extras.
        WxBindPhoneActivity screen = Robolectric.buildActivity(WxBindPhoneActivity.class, intent).setup().get();
        type(root(screen), R.id.et_mobile, mobile);
        assertEquals("验证码已发送", tap(root(screen), R.id.tv_sendCode));
        type(root(screen), R.id.et_code, Backend.get().lastCode(mobile));
        // The result is whichever screen next() sees started, HomePageActivity or
        // RegisterActivity, depending on whether the mobile already has an account.
        root(screen).findViewById(R.id.tv_changebind).performClick();
        return next(screen);
    }

    @Test
    public void weChatButtonThenBindPhoneThenWeChatGoesHome() {
        String m = "13400000601";
        // The account for m exists before binding, so binding m finds a user and the flow ends at
        // home.
        account(m, "1");
        root(login(new Intent())).findViewById(R.id.iv_wx).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof WechatAuthorizationDialog);
        // The dialog's left button shows the not-installed toast and closes the dialog; the
        // sign-in that follows is driven through answer() instead.
        assertEquals("您未安装微信客户端", tap(dialog.getWindow().getDecorView(), R.id.tv_dialog_custom_left));
        assertFalse(dialog.isShowing());

        Intent bind = signIn("wx-601", "阿明");
        assertEquals("WxBindPhoneActivity", name(bind));
        assertEquals("wx-601 阿明 " + AVATAR, bind.getStringExtra("unionid") + " " + bind.getStringExtra("username") + " " + bind.getStringExtra("avatar"));
        // Nothing is saved as the current user until a phone is bound.
        assertNull(UserHelper.getUserId());
        assertEquals("HomePageActivity", name(bindPhone(bind, m)));
        assertEquals(uid(m), UserHelper.getUserId());

        // Logging out makes the second signIn depend only on the link between the unionid and the
        // account that binding stored on the server.
        UserHelper.clearData();
        assertEquals("HomePageActivity", name(signIn("wx-601", "阿明")));
        assertEquals(uid(m), UserHelper.getUserId());
    }

    @Test
    public void refusedOrStaleAuthorisationAndRegisteringAWeChatProfile() {
        // A denied answer needs no code; the entry screen finishes at once.
        assertTrue(answer(BaseResp.ErrCode.ERR_AUTH_DENIED, null).isFinishing());
        assertEquals("您已拒绝授权", ShadowToast.getTextOfLatestToast());
        String used = Backend.get().wechatCode("wx-602", "小红", AVATAR);
        // The first answer with this code succeeds, and next() consumes the screen it started.
        next(answer(BaseResp.ErrCode.ERR_OK, used));
        // A second answer with the same code fails, and the failure toast is awaited because it
        // arrives asynchronously.
        answer(BaseResp.ErrCode.ERR_OK, used);
        Backend.await(() -> "授权信息拉取失败".equals(ShadowToast.getTextOfLatestToast()));

        String m = "13400000602";
        // Mobile m has no account here, so binding leads to registration.
        Intent register = bindPhone(signIn("wx-602", "小红"), m);
        assertEquals("RegisterActivity", name(register));
        assertEquals("wx-602 " + AVATAR, register.getStringExtra("unionid") + " " + register.getStringExtra("avatar"));
        RegisterActivity screen = Robolectric.buildActivity(RegisterActivity.class, register).setup().get();
        assertEquals("完善信息", text(root(screen), R.id.tv_main_commander));
        View form = form(screen, PersonalRegisterFragment.class);
        fill(form, "w13400000602", m);
        // The radio button is tapped before registering; registerAndLogIn then expects the success
        // dialog and a login that reaches home.
        form.findViewById(R.id.radio_btn).performClick();
        registerAndLogIn(screen, form, m);

        UserHelper.clearData();
        assertEquals("HomePageActivity", name(signIn("wx-602", "小红")));
        assertEquals(uid(m), UserHelper.getUserId());
    }
}
