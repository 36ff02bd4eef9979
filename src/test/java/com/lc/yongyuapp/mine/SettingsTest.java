/*
 * Drives the settings screens of a logged-in user through the app's UI and checks each action
 * against the test backend: avatar upload, cache clearing, update check, agreement and about
 * pages, password change, logout and account cancellation. Each test logs in its own number, opens
 * the account settings screen and keeps using that one activity. Results are read from toasts,
 * dialogs, started intents and direct backend calls. The update check changes a backend-wide
 * version, which restoreVersion sets back to 1 after every test.
 */
package com.lc.yongyuapp.mine;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;
import com.lc.yongyuapp.*;
import com.lc.yongyuapp.activity.login.LoginActivity;
import com.lc.yongyuapp.activity.message.ProtocolActivity;
import com.lc.yongyuapp.activity.mine.*;
import com.lc.yongyuapp.utils.UserHelper;
import com.lc.yongyuapp.utils.widget.ClickableItem;
import com.lc.yongyuapp.view.dialog.*;
import org.junit.*;
import org.junit.runner.RunWith;
import java.io.File;
import java.nio.file.Files;

import static com.lc.yongyuapp.Backend.awaitDialog;
import static com.lc.yongyuapp.Backend.awaitToast;
import static com.lc.yongyuapp.Backend.fetch;
import static com.lc.yongyuapp.Backend.pickPictures;
import static com.lc.yongyuapp.mine.MineTab.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class SettingsTest {

    /**
     * Taps a settings row that asks before acting, waits for the custom dialog and checks its
     * title, so a wrong row fails here, then presses the right-hand button to go ahead.
     */
    private static void confirm(Activity on, int item, String title) {
        click(on, item);
        AllMyDialog dialog = awaitDialog(AllMyDialog.class);
        assertEquals(title, text(dialog, R.id.tv_dialog_custom_title));
        click(dialog, R.id.tv_dialog_custom_right);
    }

    @Test
    public void settingsChangeTheAvatarClearTheCacheCheckForUpdatesAndShowThePages() throws Exception {
        String uid = Backend.login("13800000021", "1");
        NewAccountActivity account = settings();
        assertEquals("13800000021", text(account, R.id.tv_phone));
        assertEquals("未认证", text(account, R.id.tv_shiming));

        // The picked image is generated in the given colour, and the stored avatar URL must serve
        // exactly the same bytes, so the upload is checked end to end and not only by its toast.
        File picked = pickPictures(account, find(account, R.id.iv), 0xFF3366CC).get(0);
        awaitToast("头像修改成功");
        String avatar = info(uid).get("avatar").getAsString();
        assertArrayEquals(Files.readAllBytes(picked.toPath()), fetch(avatar));

        // A file is planted in the cache directory just before clearing, so its absence afterwards
        // shows that the clear deleted cache contents.
        File cached = new File(account.getCacheDir(), "x.0");
        Files.write(cached.toPath(), new byte[]{1, 2, 3});
        confirm(account, R.id.item_clearcache, "清除缓存");
        awaitToast("清理完成");
        assertFalse(cached.exists());

        ClickableItem update = account.findViewById(R.id.item_check_update);
        // Backend version 0 is not newer than the app, so only a toast appears. Version 99 is
        // newer, so a dialog asks; confirming it starts a VIEW intent for an .apk link and changes
        // the row's second child label.
        Backend.get().setVersion(0);
        update.performClick();
        awaitToast("已是最新版本");
        Backend.get().setVersion(99);
        update.performClick();
        click(awaitDialog(AllMyDialog.class), R.id.tv_dialog_custom_right);
        assertEquals("有新版本", ((TextView) update.getChildAt(1)).getText().toString());
        Intent download = shadowOf(account).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertTrue(download.getDataString().endsWith(".apk"));

        assertEquals("用户服务协议", text(follow(account, R.id.item_check_yonghu, ProtocolActivity.class), R.id.tv_title));
        assertEquals("隐私政策", text(follow(account, R.id.item_check_yinsi, ProtocolActivity.class), R.id.tv_title));

        WebView page = follow(account, R.id.item_aboutus, AboutUsActivity.class).findViewById(R.id.webview);
        // The about page loads asynchronously, so the test waits until the WebView has been given
        // a URL and then fetches that URL directly to check the served content.
        Backend.await(() -> shadowOf(page).getLastLoadedUrl() != null);
        assertTrue(new String(fetch(shadowOf(page).getLastLoadedUrl()), "UTF-8").contains("公司简介"));
    }

    @Test
    public void accountSafetyChangesThePasswordThenLogOutAndCancelEndTheSession() {
        Backend.login("13800000022", "1");
        NewAccountActivity account = settings();
        AccountSafeActivity safe = follow(account, R.id.item_accountsafe, AccountSafeActivity.class);
        click(safe, R.id.tv_submit);
        awaitToast("请输入新密码");
        type(safe, R.id.et_pwd, "xyz789");
        type(safe, R.id.et_repwd, "xyz780");
        click(safe, R.id.tv_submit);
        awaitToast("两次密码不一致");
        assertFalse(safe.isFinishing());
        type(safe, R.id.et_repwd, "xyz789");
        click(safe, R.id.tv_submit);
        awaitToast("密码修改成功");
        assertTrue(safe.isFinishing());
        // The backend accepts the new password, so the change reached the server and not just the
        // screen.
        assertEquals(1, Backend.post("pwdLogin", "mobile", "13800000022", "password", "xyz789").get("code").getAsInt());

        String token = UserHelper.getUserToken(), uid = UserHelper.getUserId();
        confirm(account, R.id.item_loginout, "退出登录");
        awaitToast("退出成功");
        assertNull(UserHelper.getUserId());
        Intent login = shadowOf(account).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // The token saved before logout now gets code 0, so logout also ended the session on the
        // server.
        assertEquals(0, Backend.post("postUserQrCode", "token", token, "uid", uid).get("code").getAsInt());

        // logged in again, the same settings screen cancels the account
        String gone = Backend.login("13800000023", "1");
        confirm(account, R.id.item_zhuxiao, "注销账号");
        awaitToast("账号已注销");
        assertNull(UserHelper.getUserId());
        assertEquals(LoginActivity.class.getName(), shadowOf(account).getNextStartedActivity().getComponent().getClassName());
        assertEquals("用户不存在", Backend.post("getVipInfo", "uid", gone).get("msg").getAsString());
    }

    @After
    public void restoreVersion() {
        Backend.get().setVersion(1);
    }
}
