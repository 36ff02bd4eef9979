/*
 * Follows customer cases through the app: the public list on the home screen's news tab, the case
 * detail with pictures and video, the checks made before publishing, and the user's own posts.
 * Cases are created with CaseSteps straight through Backend. Only cases the platform review shows
 * reach the public list, while the user's own list holds them all. Each screen is built from the
 * intent the previous one started, and asynchronous loads are awaited with Backend.await before
 * adapters, texts, toasts and dialogs are checked.
 */
package com.lc.yongyuapp.cases;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.lc.yongyuapp.AppTestRunner;
import com.lc.yongyuapp.Backend;
import com.lc.yongyuapp.R;
import com.lc.yongyuapp.activity.HomePageActivity;
import com.lc.yongyuapp.activity.login.LoginActivity;
import com.lc.yongyuapp.activity.message.CustomerCaseDetailActivity;
import com.lc.yongyuapp.activity.message.InformationReleaseActivity;
import com.lc.yongyuapp.activity.message.PlayVideoActivity;
import com.lc.yongyuapp.activity.mine.MySendActivity;
import com.lc.yongyuapp.adapter.CustomerCaseAdapter;
import com.lc.yongyuapp.fragment.CustomerCaseFragment;
import com.lc.yongyuapp.fragment.NewsFragment;
import com.lc.yongyuapp.mvp.model.index.NewsData;
import com.lc.yongyuapp.view.SmartRefreshLayoutC;
import com.stx.xhb.androidx.XBanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class CasesTest {

    /**
     * Returns the first fragment of that type, or null when none matches.
     */
    private static Fragment find(List<Fragment> fragments, Class<?> type) {
        for (Fragment f : fragments) if (type.isInstance(f)) return f;
        return null;
    }

    /** Opens the home screen's news tab, then its last tab (customer cases); returns that tab's view. */
    private static View openCasesTab(HomePageActivity home) {
        // Waits for the home pager's adapter, switches the bottom navigation to the news page and
        // idles the looper so NewsFragment is attached. It then selects the news pager's last tab
        // and idles again so CustomerCaseFragment exists.
        ViewPager pages = home.findViewById(R.id.vp_page);
        Backend.await(() -> pages.getAdapter() != null);
        ((BottomNavigationView) home.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_dating);
        shadowOf(Looper.getMainLooper()).idle();
        NewsFragment news = (NewsFragment) find(home.getSupportFragmentManager().getFragments(), NewsFragment.class);
        ViewPager tabs = news.getView().findViewById(R.id.vp_news);
        Backend.await(() -> tabs.getAdapter() != null);
        tabs.setCurrentItem(tabs.getAdapter().getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        return find(news.getChildFragmentManager().getFragments(), CustomerCaseFragment.class).getView();
    }

    @Test
    public void shownCasesArePagedAndOneOpensWithItsPicturesAndVideo() {
        String poster = CaseSteps.certified("15100000021");
        // The media case is published first, so it is the oldest. That gives 11 shown cases in
        // all, plus one case left unreviewed.
        int withMedia = CaseSteps.publish(poster, "种植案例", "/Uploads/Picture/p1.jpg,/Uploads/Picture/p2.jpg", "/Uploads/Video/v.mp4", true);
        for (int k = 2; k <= 11; k++) CaseSteps.publish(poster, "案例" + k, "", "", true);
        CaseSteps.publish(poster, "待审核案例", "", "", false);

        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        View cases = openCasesTab(home);
        RecyclerView rv = cases.findViewById(R.id.recyclerView);
        CustomerCaseAdapter adapter = (CustomerCaseAdapter) rv.getAdapter();
        // Lists run newest first with 10 per page. 案例11 heads page one, the oldest case, 种植案例,
        // arrives as item 10 after a load-more, and the unreviewed case never appears.
        Backend.await(() -> adapter.getItemCount() == 10);
        assertEquals("案例11", adapter.getData().get(0).getTitle());
        ((SmartRefreshLayoutC) cases.findViewById(R.id.srl_news_company)).autoLoadMore();
        Backend.await(() -> adapter.getItemCount() > 10);
        assertEquals("种植案例", adapter.getData().get(10).getTitle());
        for (NewsData.Data.ListData d : adapter.getData()) assertTrue(!d.getTitle().equals("待审核案例"));

        // CaseSteps.row lays the list out so that position 10 has a view. The detail is opened
        // with the case id as the string extra ID.
        CaseSteps.row(rv, 10).performClick();
        Intent open = CaseSteps.started(home, CustomerCaseDetailActivity.class);
        assertEquals(String.valueOf(withMedia), open.getStringExtra("ID"));
        CustomerCaseDetailActivity detail = Robolectric.buildActivity(CustomerCaseDetailActivity.class, open).setup().get();
        TextView title = detail.findViewById(R.id.tv_content_titile);
        Backend.await(() -> "种植案例".equals(title.getText().toString()));
        // The two comma-separated picarr paths become two banner pages, and the video block shows
        // because videourl is set.
        assertEquals(2, ((XBanner) detail.findViewById(R.id.banner_home)).getAdapter().getCount());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.cl_video).getVisibility());

        detail.findViewById(R.id.video).performClick();
        Intent play = CaseSteps.started(detail, PlayVideoActivity.class);
        // The player receives the full url, which ends with the stored video path, and passes it
        // unchanged to its VideoView.
        assertTrue(play.getStringExtra("url").endsWith("/Uploads/Video/v.mp4"));
        PlayVideoActivity player = Robolectric.buildActivity(PlayVideoActivity.class, play).setup().get();
        assertEquals(play.getStringExtra("url"), shadowOf((VideoView) player.findViewById(R.id.videoview)).getVideoPath());
    }

    @Test
    public void caseDetailShowsLoadingUntilTheCaseArrives() {
        int id = CaseSteps.publish(CaseSteps.certified("15100000023"), "加载中的案例", "", "", true);
        Intent open = new Intent().putExtra("ID", "" + id);
        // Only create() runs, so the progress dialog is checked before the case loads. After
        // start, resume and the load, the dialog must be hidden, and it must be the only dialog
        // shown.
        ActivityController<CustomerCaseDetailActivity> screen = Robolectric.buildActivity(CustomerCaseDetailActivity.class, open).create();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof ProgressDialog && loading.isShowing());
        TextView title = screen.start().resume().visible().get().findViewById(R.id.tv_content_titile);
        Backend.await(() -> "加载中的案例".equals(title.getText().toString()));
        assertFalse(loading.isShowing());
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void publishingAsksForLoginThenForAPassedCertification() {
        Backend.get();
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        View send = openCasesTab(home).findViewById(R.id.iv_send);
        // With no user logged in, the send button opens LoginActivity.
        send.performClick();
        CaseSteps.started(home, LoginActivity.class);

        String uid = Backend.login("15100000022", "1");
        // Certification has been applied for but not yet audited, so publishing is refused with a
        // toast and no screen is started.
        CaseSteps.applyCertify(uid);
        send.performClick();
        Backend.await(() -> "实名认证通过才能发布案例".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(home).getNextStartedActivity());

        Backend.get().auditCertify(Integer.parseInt(uid), true, "");
        send.performClick();
        // peek leaves the intent in place so that started can take and check it; the release
        // screen receives TYPE 1.
        Backend.await(() -> shadowOf(home).peekNextStartedActivity() != null);
        assertEquals(1, CaseSteps.started(home, InformationReleaseActivity.class).getIntExtra("TYPE", 0));
    }

    private static String name(RecyclerView rv, int position) {
        return ((TextView) CaseSteps.row(rv, position).findViewById(R.id.tv_name)).getText().toString();
    }

    @Test
    public void myPostsPublishEditOpenAndDelete() {
        String uid = CaseSteps.certified("15100000041");
        int shown = CaseSteps.publish(uid, "已展示案例", "", "", true);
        // The user's own list also holds the case still in review, and shows it first as the
        // newest.
        int waiting = CaseSteps.publish(uid, "审核中案例", "", "", false);
        MySendActivity mine = Robolectric.buildActivity(MySendActivity.class).setup().get();
        RecyclerView rv = mine.findViewById(R.id.recycler_view);
        Backend.await(() -> rv.getAdapter().getItemCount() == 2);
        assertEquals("审核中案例", name(rv, 0));

        mine.findViewById(R.id.tv_right).performClick();
        Backend.await(() -> shadowOf(mine).peekNextStartedActivityForResult() != null);
        Intent publish = shadowOf(mine).getNextStartedActivityForResult().intent;
        InformationReleaseActivity release = Robolectric.buildActivity(InformationReleaseActivity.class, publish).setup().get();
        ((EditText) release.findViewById(R.id.et_input_titile)).setText("新案例");
        ((EditText) release.findViewById(R.id.et_input)).setText("新案例的描述");
        release.findViewById(R.id.tv_submit).performClick();
        // Submitting shows a dialog with a close button. Closing it and idling lets the release
        // screen finish before its result code is passed back, and the list then reloads to 3 with
        // the new case first.
        Backend.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.iv_close) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(mine).receiveResult(publish, shadowOf(release).getResultCode(), null);
        Backend.await(() -> rv.getAdapter().getItemCount() == 3);
        assertEquals("新案例", name(rv, 0));

        // Row 1 is now the case in review; its edit button passes that case's id as the string
        // extra ID.
        CaseSteps.row(rv, 1).findViewById(R.id.tv_medit).performClick();
        assertEquals("" + waiting, CaseSteps.started(mine, InformationReleaseActivity.class).getStringExtra("ID"));
        // a post still in review opens like a shown one
        CaseSteps.row(rv, 1).performClick();
        Intent open = CaseSteps.started(mine, CustomerCaseDetailActivity.class);
        CustomerCaseDetailActivity detail = Robolectric.buildActivity(CustomerCaseDetailActivity.class, open).setup().get();
        TextView title = detail.findViewById(R.id.tv_content_titile);
        Backend.await(() -> "审核中案例".equals(title.getText().toString()));

        // Row 2 is the shown case. Removing it needs no confirmation and leaves 2 cases in both
        // the list and the backend, and the case's detail then reports it as missing.
        CaseSteps.row(rv, 2).findViewById(R.id.tv_remove).performClick();
        Backend.await(() -> rv.getAdapter().getItemCount() == 2);
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        assertEquals(2, CaseSteps.mine(uid).size());
        assertEquals("该案例不存在", Backend.post("getCaseDetail", "id", "" + shown).get("msg").getAsString());
    }

    @Test
    public void myPostsLoadTheMissedPageAfterALoadMoreWithoutNetwork() {
        String uid = CaseSteps.certified("15100000042");
        for (int k = 1; k <= 11; k++) CaseSteps.publish(uid, "案例" + k, "", "", false);
        MySendActivity mine = Robolectric.buildActivity(MySendActivity.class).setup().get();
        RecyclerView rv = mine.findViewById(R.id.recycler_view);
        SmartRefreshLayoutC srl = mine.findViewById(R.id.srl_my_cases);
        Backend.await(() -> rv.getAdapter().getItemCount() == 10);

        // With the network off, the load-more fails with the toast. Once the network is back, the
        // next load-more must fetch the page that failed, so the 11th case, 案例1 as the oldest,
        // lands at position 10.
        Backend.offline(mine, true);
        srl.autoLoadMore();
        Backend.awaitToast("网络连接失败，请检查网络设置");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Backend.offline(mine, false);
        srl.autoLoadMore();
        Backend.await(() -> rv.getAdapter().getItemCount() == 11);
        assertEquals("案例1", name(rv, 10));
    }
}
