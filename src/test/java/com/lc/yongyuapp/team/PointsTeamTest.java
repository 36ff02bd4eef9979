/*
 * Robolectric tests that drive the points, invitation, team, contribution and reward screens
 * reached from the Mine tab against a test backend. Each test first builds its accounts and their
 * moves through Backend calls, then logs in as the person whose screens it checks. It opens
 * screens with tap, which clicks a visible view, checks which activity the click starts and builds
 * that activity itself. Screen content is read through texts, which lays the window out at a fixed
 * size and gathers the visible strings, while Backend.await polls until an asynchronous load shows
 * up. The screens show the account logged in last, so tests log in again before opening someone
 * else's screens.
 */
package com.lc.yongyuapp.team;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lc.yongyuapp.AppTestRunner;
import com.lc.yongyuapp.Backend;
import com.lc.yongyuapp.R;
import com.lc.yongyuapp.activity.HomePageActivity;
import com.lc.yongyuapp.activity.message.IllustrateActivity;
import com.lc.yongyuapp.activity.mine.BuyPointsActivity;
import com.lc.yongyuapp.activity.mine.IntegrateActivity;
import com.lc.yongyuapp.activity.mine.InvitationCodeActivity;
import com.lc.yongyuapp.activity.mine.MyContributionActivity;
import com.lc.yongyuapp.activity.mine.MyInviteActivity;
import com.lc.yongyuapp.activity.mine.MyInviteActivity2;
import com.lc.yongyuapp.activity.mine.MyRewardActivity;
import com.lc.yongyuapp.activity.mine.MyTeamActivity;
import com.lc.yongyuapp.activity.mine.TeamRewardActivity;
import com.lc.yongyuapp.activity.scores.ExchangeHistoryActivity;
import com.lc.yongyuapp.activity.scores.MyScoresActivity;
import com.lc.yongyuapp.mine.MineTab;
import com.lc.yongyuapp.mvp.model.common.UserInfoData;
import com.lc.yongyuapp.utils.UserHelper;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class PointsTeamTest {

    /** Registers a person, under an inviter's code when one is given, and leaves them logged in. */
    private static String user(String mobile, String inviter) {
        // Every account gets password "1". With an inviter, the inviter's code is looked up by uid
        // and sent as invite_code, which puts the new account under the inviter in the team and
        // invite lists. The returned uid feeds later Backend calls.
        return inviter == null ? Backend.login(mobile, "1") : Backend.login(mobile, "1", "invite_code", code(inviter));
    }

    private static String code(String uid) {
        // Reads data.code from the myInvite answer for the given uid; the invitation screen is
        // expected to show and copy this same string.
        return Backend.post("myInvite", "uid", uid).getAsJsonObject("data").get("code").getAsString();
    }

    /** The Mine tab of the home screen, once its page is up. */
    private static HomePageActivity mineTab() {
        // The object MineTab.open returns is hosted by a HomePageActivity, which tap then uses as
        // the host that starts the next screen.
        return (HomePageActivity) MineTab.open().getActivity();
    }

    /** Taps a view the user sees and opens the screen it starts. */
    private static <T extends Activity> T tap(Activity host, View button, Class<T> screen) {
        // performClick would run a hidden view's listener too, so visibility is checked first to
        // match what a user can actually reach.
        assertTrue(button.isShown());
        button.performClick();
        // Robolectric records started intents instead of launching them, so the intent is taken
        // from the host's shadow and its target class compared; a click that starts nothing makes
        // next null and the test fails here.
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // setup runs create, start, resume and visible, so the new screen has already begun
        // loading its data when it is returned.
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    private static <T extends Activity> T tap(Activity host, int id, Class<T> screen) {
        // Looks the button up in the host's own layout; the other overload takes views found
        // elsewhere, such as inside a list row.
        return tap(host, host.findViewById(id), screen);
    }

    /** The texts a user sees on a screen, after it is laid out. */
    private static List<String> texts(Activity a) {
        View root = a.getWindow().getDecorView();
        // Without an explicit measure and layout the decor view has no size and RecyclerViews bind
        // no rows; the 6000-pixel height lets a list bind far more rows than one phone screen.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 6000);
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // Anything not VISIBLE, INVISIBLE as well as GONE, is skipped with all its children, so
        // hidden placeholders and the rows of hidden containers are not counted.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            // Buttons and edit fields extend TextView, so their labels are collected too, in
            // depth-first order.
            out.add(((TextView) v).getText().toString());
        }
        // The loop condition tests instanceof before casting, so a plain view ends the recursion.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    private static String text(Activity a, int id) {
        // Reads one view's current text directly, with no layout or visibility check, unlike
        // texts.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * autoLoadMore(0, 1, 1f, false) starts a load-more at once with a 1 ms animation and runs the
     * real load, not just the animation.
     */
    private static void loadMore(Activity a, int id) {
        ((SmartRefreshLayout) a.findViewById(id)).autoLoadMore(0, 1, 1f, false);
        // One second of looper time lets the short animation end and the load request go out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Loads more with no network: the screen says why and its footer closes, ready for the next pull. */
    private static void loadMoreOffline(Activity a, int id) {
        // Clears recorded toasts so the awaited message must come from this pull, not an earlier
        // one.
        ShadowToast.reset();
        Backend.offline(a, true);
        loadMore(a, id);
        Backend.awaitToast("网络连接失败，请检查网络设置");
        // After the failure the footer closes with an animation; a second of idling lets it reach
        // RefreshState.None, the state a new load-more starts from.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(RefreshState.None, ((SmartRefreshLayout) a.findViewById(id)).getState());
        // The network comes back before returning, so the next loadMore in the test runs online.
        Backend.offline(a, false);
    }

    /** Opens a rules link and returns the page the rules screen loads. */
    private static String rules(Activity a, String title, String id) throws Exception {
        // Taps ll_right on the given screen, checks the rules screen's title and that its WebView
        // loaded the rules page ending in the given id.
        IllustrateActivity rules = tap(a, R.id.ll_right, IllustrateActivity.class);
        assertEquals(title, text(rules, R.id.title_title));
        String url = shadowOf((WebView) rules.findViewById(R.id.webview)).getLastLoadedUrl();
        assertTrue(url, url.endsWith("/illustrate/id/" + id));
        // Robolectric's WebView does not fetch pages, so the URL is fetched again here and the
        // body handed back for text checks.
        return page(url);
    }

    private static String page(String url) throws Exception {
        // try-with-resources closes the response; any status but 200 fails the test before the
        // body is read.
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            assertEquals(200, r.code());
            return r.body().string();
        }
    }

    private static int count(List<String> texts, String prefix) {
        // Counts entries starting with the prefix, e.g. invitee names beginning u150000001 or
        // ledger titles, to check how many rows a page holds.
        int n = 0;
        for (String t : texts) {
            n += t.startsWith(prefix) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void pointsLedgerShowsEveryMoveUnderItsTab() {
        String friend = user("15000000101", null);
        String me = user("15000000102", null);
        // Worked numbers: 500 points given, 2000 credited (20.00 of balance), all 20 exchanged for
        // 200 points, and 150 transferred to friend, so the total is 500 + 200 - 150 = 550.
        Backend.get().givePoints(Integer.parseInt(me), 500);
        Backend.get().credit(Integer.parseInt(me), 2000);
        Backend.post("postIntegral", "uid", me, "amount", "20");
        Backend.post("transferIntegral", "uid", me, "to_uid", friend, "integral", "150");

        IntegrateActivity a = tap(mineTab(), R.id.tv_jifen, IntegrateActivity.class);
        // The ledger loads after the screen is built, so this polls until the gift row appears.
        Backend.await(() -> texts(a).contains("平台赠送"));
        assertEquals("550", text(a, R.id.tv_total_intergral));
        List<String> all = texts(a);
        assertTrue(all.containsAll(Arrays.asList("平台赠送", "+500", "余额兑换", "+200", "转赠给u15000000101", "-150")));
        // All three moves happen today and exactly one date row may appear, so the ledger groups a
        // day's moves under a single date header.
        assertEquals(1, Collections.frequency(all, new SimpleDateFormat("yyyy-MM-dd").format(new Date())));

        // tv_free narrows the list to incoming moves: the transfer's -150 drops out while +500 and
        // +200 stay.
        a.findViewById(R.id.tv_free).performClick();
        Backend.await(() -> !texts(a).contains("-150"));
        assertTrue(texts(a).containsAll(Arrays.asList("+500", "+200")));

        // tv_pay narrows it to outgoing moves: only the -150 transfer remains.
        a.findViewById(R.id.tv_pay).performClick();
        Backend.await(() -> !texts(a).contains("+500"));
        assertTrue(texts(a).contains("-150"));
        assertFalse(texts(a).contains("+200"));
    }

    @Test
    public void mineOpensMyScoresExchangeHistoryAndBuyPoints() throws Exception {
        String friend = user("15000000111", null);
        String me = user("15000000112", null);
        // 300 given minus 100 transferred leaves the 200 the scores screen must show.
        Backend.get().givePoints(Integer.parseInt(me), 300);
        Backend.post("transferIntegral", "uid", me, "to_uid", friend, "integral", "100");
        HomePageActivity home = mineTab();

        MyScoresActivity scores = tap(home, R.id.item_my_jifen, MyScoresActivity.class);
        Backend.await(() -> text(scores, R.id.tv_scores).equals("200"));
        assertTrue(texts(scores).containsAll(Arrays.asList("我的积分", "平台赠送", "+300", "转赠给u15000000111", "-100")));
        // Exchange history is opened from the scores screen, and its list must hold six rows
        // straight away, with no await.
        ExchangeHistoryActivity history = tap(scores, R.id.tv_exchange_history, ExchangeHistoryActivity.class);
        assertEquals("兑换记录", text(history, R.id.tv_title));
        assertEquals(6, ((RecyclerView) history.findViewById(R.id.recycler_view)).getAdapter().getItemCount());

        // The home screen is reused as host; the buy screen's WebView URL is fetched with page,
        // since the web view loads nothing here.
        BuyPointsActivity buy = tap(home, R.id.item_my_chongzhi, BuyPointsActivity.class);
        assertEquals("积分充值", text(buy, R.id.title));
        String url = shadowOf((WebView) buy.findViewById(R.id.webview)).getLastLoadedUrl();
        assertTrue(page(url).contains("购买积分"));
    }

    /** Native graphics: MediaStore decodes the saved picture with ImageDecoder. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void invitationCodeShowsCopiesAndSavesTheCode() throws Exception {
        String me = user("15000000121", null);
        HomePageActivity home = mineTab();
        InvitationCodeActivity a;
        synchronized (Backend.get().db) { // the server holds its answers until the screen is up
            a = tap(home, R.id.tv_yaoqingma, InvitationCodeActivity.class);
        }
        ImageView image = a.findViewById(R.id.image);
        // tapped as soon as the invite data is in, before the picture is drawn: nothing is saved
        for (long end = System.nanoTime() + 15_000_000_000L; text(a, R.id.tv_name).isEmpty(); ) {
            // A wall-clock deadline of 15 seconds; each pass either runs one looper task or
            // sleeps.
            assertTrue("no invite data in time", System.nanoTime() < end);
            // Running main-looper tasks one at a time stops right after the task that fills
            // tv_name, before later tasks draw the picture; when the looper is idle, 10 ms of
            // sleep lets the backend's answer arrive.
            if (shadowOf(Looper.getMainLooper()).isIdle()) Thread.sleep(10);
            else shadowOf(Looper.getMainLooper()).runOneTask();
        }
        a.findViewById(R.id.tv_image).performClick();
        // No toast means the early tap saved and reported nothing.
        assertNull(ShadowToast.getTextOfLatestToast());
        Backend.await(() -> image.getDrawable() != null);
        assertEquals(code(me), text(a, R.id.tv_name));

        a.findViewById(R.id.tv_copy).performClick();
        // The clipboard must hold exactly the code the backend gives for me.
        assertEquals(code(me), a.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());

        a.findViewById(R.id.tv_image).performClick();
        assertEquals("保存成功，请您到 相册/图库 中查看", ShadowToast.getTextOfLatestToast());
        // The picture goes under the app's external Pictures folder with a name ending in
        // code.png; exactly one such file must exist and be non-empty.
        File[] saved = a.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles((d, n) -> n.endsWith("code.png"));
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);
        // The first broadcast is the media-scanner intent that lets gallery apps see the saved
        // picture.
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, shadowOf(a.getApplication()).getBroadcastIntents().get(0).getAction());
    }

    @Test
    public void myInviteesListDirectInviteesAndOpenTheirs() {
        String a = user("15000000131", null);
        String b = user("15000000132", a);
        String c = user("15000000133", a);
        // 15000000134 is invited by b, so it is a's second level, not a direct invitee.
        user("15000000134", b);
        // Logs a in again, since the last registration left 15000000134 logged in.
        user("15000000131", null);
        MyInviteActivity mine = tap(mineTab(), R.id.item_my_invite, MyInviteActivity.class);
        Backend.await(() -> texts(mine).contains("u15000000132"));
        assertTrue(texts(mine).containsAll(Arrays.asList("我的邀请", "u15000000132", "15000000132", "u15000000133", "15000000133")));
        // Only direct invitees are listed; b's invitee is absent.
        assertFalse(texts(mine).contains("u15000000134"));

        RecyclerView rows = mine.findViewById(R.id.recyclerView);
        // Row 0 is b, as the next screen's title shows; its tv_more button opens b's own invitees.
        MyInviteActivity2 ofB = tap(mine, rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_more), MyInviteActivity2.class);
        assertEquals("u15000000132的邀请", text(ofB, R.id.tv_title));
        Backend.await(() -> texts(ofB).contains("u15000000134"));
        // On the second-level list tv_more is GONE, so the chain cannot be opened any deeper.
        assertEquals(View.GONE, ofB.findViewById(R.id.tv_more).getVisibility());

        // c invited no one; the screen is built directly from the ID and username extras it reads,
        // and with an empty list its placeholder tv_zhanwei must show.
        Intent toC = new Intent().putExtra("ID", c).putExtra("username", "u15000000133");
        MyInviteActivity2 ofC = Robolectric.buildActivity(MyInviteActivity2.class, toC).setup().get();
        Backend.await(() -> ofC.findViewById(R.id.tv_zhanwei).isShown());
    }

    @Test
    public void myTeamShowsAllDirectAndIndirectMembers() {
        String a = user("15000000141", null);
        String b = user("15000000142", a);
        user("15000000143", a);
        // Chain: a invites b and 15000000143, b invites d, d invites 15000000145. For a that is 2
        // direct and 2 indirect, 4 in all, so the indirect count covers the third level too.
        String d = user("15000000144", b);
        user("15000000145", d);
        user("15000000141", null);

        MyTeamActivity team = tap(mineTab(), R.id.tv_my_tuandui, MyTeamActivity.class);
        Backend.await(() -> text(team, R.id.tv_all).equals("全部（4）"));
        assertEquals("直推（2）", text(team, R.id.tv_n1));
        assertEquals("间推（2）", text(team, R.id.tv_n2));
        List<String> all = texts(team);
        assertTrue(all.containsAll(Arrays.asList("u15000000142", "u15000000143", "u15000000144", "u15000000145")));
        // Every member joined today, so all four rows carry today's join date.
        assertEquals(4, count(all, "加入时间：" + new SimpleDateFormat("yyyy-MM-dd").format(new Date())));

        // The direct tab drops d and keeps b and 15000000143.
        team.findViewById(R.id.tv_n1).performClick();
        Backend.await(() -> !texts(team).contains("u15000000144"));
        assertTrue(texts(team).containsAll(Arrays.asList("u15000000142", "u15000000143")));

        // The indirect tab drops b and lists d and 15000000145.
        team.findViewById(R.id.tv_n2).performClick();
        Backend.await(() -> !texts(team).contains("u15000000142"));
        assertTrue(texts(team).containsAll(Arrays.asList("u15000000144", "u15000000145")));
        assertFalse(team.findViewById(R.id.tv_no_data).isShown());
    }

    /** C, invited by B, invited by A (a 合伙人), completes a points order worth 180 yuan. */
    @Test
    public void orderInTheDownlinePaysRewardsAndContribution() throws Exception {
        String a = user("15000000151", null);
        // A buys vip_id 3 by way 1; the record's id is read from the first row of postVipInfo and
        // confirmed by the platform before B and C join.
        Backend.post("postVipRecharge", "uid", a, "way", "1", "vip_id", "3");
        JsonObject vip = Backend.post("postVipInfo", "uid", a, "page", "1").getAsJsonObject("data").getAsJsonObject("list")
                .getAsJsonArray("data").get(0).getAsJsonObject();
        assertTrue(Backend.get().confirmVip(vip.get("id").getAsInt(), true));
        String b = user("15000000152", a);
        String c = user("15000000153", b);
        // 1800 points pay for C's order of six of goods 1 with order_type 1.
        Backend.get().givePoints(Integer.parseInt(c), 1800);
        Backend.post("saveAddress", "uid", c, "user_name", "张三", "user_phone", "15000000153", "address_province", "北京市",
                "address_city", "北京市", "address_area", "朝阳区", "address_text", "建国路1号");
        String address = Backend.post("getUserAddressList", "uid", c).getAsJsonObject("data").getAsJsonArray("list").get(0)
                .getAsJsonObject().get("id").getAsString();
        String order = Backend.post("placeOrder", "uid", c, "goods_id", "1", "quantity", "6", "order_type", "1", "address_id", address)
                .getAsJsonObject("data").getAsJsonObject("info").get("order_id").getAsString();
        // The platform ships the order first; taskOver must then answer code 1 to complete it.
        assertTrue(Backend.get().shipOrder(Integer.parseInt(order), "顺丰", "SF1"));
        assertEquals(1, Backend.post("taskOver", "uid", c, "order_id", order).get("code").getAsInt());

        // C is still logged in, so this is C's own contribution: the whole 180, this month as
        // well.
        MyContributionActivity gong = tap(mineTab(), R.id.tv_my_gongxiandu, MyContributionActivity.class);
        Backend.await(() -> text(gong, R.id.tv_all).equals("180"));
        assertEquals("180", text(gong, R.id.tv_month));
        assertTrue(texts(gong).containsAll(Arrays.asList("订单贡献", "订单" + order + "：益生菌固体饮料", "+180")));
        assertTrue(rules(gong, "贡献值说明", "7").contains("贡献值"));

        // As B, the direct inviter: 10% of 180 = 18.00, listed against C's name and the product.
        user("15000000152", null);
        MyRewardActivity mineB = tap(mineTab(), R.id.tv_my_jiangli, MyRewardActivity.class);
        Backend.await(() -> text(mineB, R.id.tv_sum).equals("18.00"));
        assertEquals("18.00", text(mineB, R.id.tv_direct));
        assertTrue(texts(mineB).containsAll(Arrays.asList("直推奖励", "+18.00", "u15000000153：益生菌固体饮料")));

        // As A: nothing direct, 9.00 indirect (5% of 180) and 5.40 team (3% of 180); the day and
        // month totals are 9.00 + 5.40 = 14.40.
        user("15000000151", null);
        HomePageActivity home = mineTab();
        MyRewardActivity mineA = tap(home, R.id.tv_my_jiangli, MyRewardActivity.class);
        Backend.await(() -> text(mineA, R.id.tv_sum).equals("14.40"));
        assertEquals(Arrays.asList("0.00", "9.00", "5.40", "14.40", "14.40"), Arrays.asList(text(mineA, R.id.tv_direct),
                text(mineA, R.id.tv_indirect), text(mineA, R.id.tv_hong), text(mineA, R.id.tv_day), text(mineA, R.id.tv_month)));
        assertTrue(texts(mineA).containsAll(Arrays.asList("间推奖励", "+9.00", "团队奖励", "+5.40")));
        // The reward rules are page 4, and its text must mention 10%.
        assertTrue(rules(mineA, "奖励说明", "4").contains("10%"));

        // Team reward shows tv_1 0.00 and tv_2 5.40, and its list holds only the team row, not the
        // indirect one.
        TeamRewardActivity teamA = tap(home, R.id.tv_tuandui, TeamRewardActivity.class);
        Backend.await(() -> text(teamA, R.id.tv_2).equals("5.40"));
        assertEquals("0.00", text(teamA, R.id.tv_1));
        List<String> rows = texts(teamA);
        assertTrue(rows.containsAll(Arrays.asList("团队奖励", "+5.40")));
        assertFalse(rows.contains("间推奖励"));
        // Only checks that the rules link opens page 4 with status 200; the text is not examined.
        rules(teamA, "奖励说明", "4");
    }

    @Test
    public void listsPageOnLoadMoreAndRestartOnATab() {
        String lead = user("15000000160", null);
        // Eleven invitees, 15000000161 to 15000000171: the format pads 60 + k to two digits, e.g.
        // k = 11 gives 71.
        for (int k = 1; k <= 11; k++) {
            user(String.format("150000001%02d", 60 + k), lead);
        }
        // lead logs in again after the last registration.
        user("15000000160", null);
        // Twelve separate grants make twelve ledger rows of one point each.
        for (int k = 0; k < 12; k++) {
            Backend.get().givePoints(Integer.parseInt(lead), 1);
        }
        HomePageActivity home = mineTab();

        MyTeamActivity team = tap(home, R.id.tv_my_tuandui, MyTeamActivity.class);
        // A page holds 10 rows, one short of the 11 direct members.
        Backend.await(() -> count(texts(team), "u150000001") == 10);
        // A failed load-more must not skip page 2: the online pull after it brings the 11th
        // member.
        loadMoreOffline(team, R.id.srl_company_list);
        loadMore(team, R.id.srl_company_list);
        Backend.await(() -> count(texts(team), "u150000001") == 11);
        // One more pull finds nothing; then tapping the direct tab restarts at page 1 with 10 rows
        // instead of appending.
        loadMore(team, R.id.srl_company_list);
        team.findViewById(R.id.tv_n1).performClick();
        Backend.await(() -> count(texts(team), "u150000001") == 10);

        IntegrateActivity points = tap(home, R.id.tv_jifen, IntegrateActivity.class);
        // Same paging on the points ledger: 10 of 12 rows, a failed pull, then all 12, with the
        // total matching.
        Backend.await(() -> count(texts(points), "平台赠送") == 10);
        loadMoreOffline(points, R.id.srl_news_company);
        loadMore(points, R.id.srl_news_company);
        Backend.await(() -> count(texts(points), "平台赠送") == 12);
        assertEquals("12", text(points, R.id.tv_total_intergral));
    }

    /** B, invited by A, completes 11 points orders: B's contributions and A's rewards run past a page. */
    @Test
    public void contributionsAndRewardsLoadTheirNextPageAfterAFailedOne() {
        String a = user("15000000181", null);
        String b = user("15000000182", a);
        // Enough points for 11 orders at 1800 each.
        Backend.get().givePoints(Integer.parseInt(b), 11 * 1800);
        Backend.post("saveAddress", "uid", b, "user_name", "张三", "user_phone", "15000000182", "address_province", "北京市",
                "address_city", "北京市", "address_area", "朝阳区", "address_text", "建国路1号");
        String address = Backend.post("getUserAddressList", "uid", b).getAsJsonObject("data").getAsJsonArray("list").get(0)
                .getAsJsonObject().get("id").getAsString();
        for (int k = 0; k < 11; k++) {
            String order = Backend.post("placeOrder", "uid", b, "goods_id", "1", "quantity", "6", "order_type", "1", "address_id", address)
                    .getAsJsonObject("data").getAsJsonObject("info").get("order_id").getAsString();
            // Each order gets its own tracking number, SF0 to SF10.
            assertTrue(Backend.get().shipOrder(Integer.parseInt(order), "顺丰", "SF" + k));
            assertEquals(1, Backend.post("taskOver", "uid", b, "order_id", order).get("code").getAsInt());
        }

        // B is logged in, and each order adds a +180 contribution row, 11 in all over two pages.
        MyContributionActivity gong = tap(mineTab(), R.id.tv_my_gongxiandu, MyContributionActivity.class);
        Backend.await(() -> count(texts(gong), "+180") == 10);
        loadMoreOffline(gong, R.id.srl_news_company);
        loadMore(gong, R.id.srl_news_company);
        Backend.await(() -> count(texts(gong), "+180") == 11);

        // As A, B's direct inviter, each order brings a +18.00 reward, again 11 rows over two
        // pages.
        user("15000000181", null);
        MyRewardActivity reward = tap(mineTab(), R.id.tv_my_jiangli, MyRewardActivity.class);
        Backend.await(() -> count(texts(reward), "+18.00") == 10);
        loadMoreOffline(reward, R.id.srl_news_company);
        loadMore(reward, R.id.srl_news_company);
        Backend.await(() -> count(texts(reward), "+18.00") == 11);
    }

    @Test
    public void unknownAccountIsRefusedAndNothingCanBeCopied() {
        Backend.get();
        // A user record holding only an id the backend never registered; no login call is made.
        UserHelper.setUserInfo(new com.google.gson.Gson().fromJson("{\"id\":\"99999\"}", UserInfoData.Data.UserInfo.class));
        IntegrateActivity points = Robolectric.buildActivity(IntegrateActivity.class).setup().get();
        Backend.await(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the points total stays 0.
        assertEquals("0", text(points, R.id.tv_total_intergral));

        // Reset so the toast count below covers only the invitation screen.
        ShadowToast.reset();
        InvitationCodeActivity a = Robolectric.buildActivity(InvitationCodeActivity.class).setup().get();
        Backend.await(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        a.findViewById(R.id.tv_copy).performClick();
        a.findViewById(R.id.tv_image).performClick();
        // Copy and save do nothing: the clipboard stays empty, no toast beyond the login prompt
        // appears and no broadcast is sent.
        assertNull(a.getSystemService(ClipboardManager.class).getPrimaryClip());
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(Collections.emptyList(), shadowOf(a.getApplication()).getBroadcastIntents());
    }
}
