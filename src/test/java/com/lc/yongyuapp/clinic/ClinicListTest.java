package com.lc.yongyuapp.clinic;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.lc.yongyuapp.AppTestRunner;
import com.lc.yongyuapp.Backend;
import com.lc.yongyuapp.R;
import com.lc.yongyuapp.activity.zhensuo.DistanceDetailsActivity;
import com.lc.yongyuapp.fragment.ZhenSuoFragment;
import com.lc.yongyuapp.view.SmartRefreshLayoutC;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static com.lc.yongyuapp.clinic.ClinicSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class ClinicListTest {

    /** Pulls up for the next page and waits, letting the layout's animations run, until it settled. */
    static void loadMore(SmartRefreshLayoutC srl) {
        srl.autoLoadMore();
        Backend.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return srl.getState() == RefreshState.None;
        });
    }

    @Test
    public void listLoadsBeforeAndAfterTheLocationAndSortsByDistance() throws Exception {
        Backend.login("15300000001", "1");
        ZhenSuoFragment tab = tab(R.id.navigation_offer, ZhenSuoFragment.class);
        View v = tab.getView();
        RecyclerView rv = v.findViewById(R.id.recycler_view);
        Backend.await(() -> rv.getAdapter().getItemCount() >= 5);
        assertEquals("全国", text(v, R.id.tv_back));
        assertEquals("永裕中医诊所", row(rv, 0, R.id.tv_jigouname));
        assertEquals("朝阳区建国路88号", row(rv, 0, R.id.tv_address_detail));
        assertEquals("未知", row(rv, 0, R.id.tv_distance));

        // the fix arrives (Zhongguancun): same order, now with distances
        locate(39.98, 116.31, "北京市");
        Backend.await(() -> "13km".equals(row(rv, 0, R.id.tv_distance)));
        assertEquals("北京市", text(v, R.id.tv_back));
        assertEquals("永裕中医诊所", row(rv, 0, R.id.tv_jigouname));
        assertEquals("康宁社区诊所", row(rv, 1, R.id.tv_jigouname));

        // nearest first asks for the location again
        v.findViewById(R.id.tv_distance).performClick();
        locate(39.98, 116.31, "北京市");
        Backend.await(() -> "康宁社区诊所".equals(row(rv, 0, R.id.tv_jigouname)));
        assertEquals("2km", row(rv, 0, R.id.tv_distance));
        assertEquals("永裕中医诊所", row(rv, 1, R.id.tv_jigouname));

        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(tab.getActivity()).getNextStartedActivity();
        assertEquals(DistanceDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("2", detail.getStringExtra("ID"));
    }

    @Test
    public void regionFilterKeepsOneAreaAndPagesThroughIt() {
        for (int i = 1; i <= 12; i++) {
            approvedClinic(String.format("153000001%02d", i), "海滨诊所" + i, "370202", "36.06", String.valueOf(120.30 + i / 100.0), 1);
        }
        Backend.login("15300000002", "1");
        ZhenSuoFragment tab = tab(R.id.navigation_offer, ZhenSuoFragment.class);
        View v = tab.getView();
        RecyclerView rv = v.findViewById(R.id.recycler_view);
        Backend.await(() -> rv.getAdapter().getItemCount() >= 10);

        v.findViewById(R.id.tv_shaixuan).performClick();
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View w = window.getContentView();
        w.findViewById(R.id.tv_complete).performClick();
        awaitToast("请选择省");
        pick(w.findViewById(R.id.rv_prov), "山东省");
        pick(w.findViewById(R.id.rv_city), "青岛市");
        pick(w.findViewById(R.id.rv_area), "市南区");
        w.findViewById(R.id.tv_complete).performClick();
        assertFalse(window.isShowing());
        assertEquals("市南区", text(v, R.id.tv_back));
        Backend.await(() -> "海滨诊所1".equals(row(rv, 0, R.id.tv_jigouname)));
        assertEquals(10, rv.getAdapter().getItemCount());

        SmartRefreshLayoutC srl = v.findViewById(R.id.srl_company_list);
        loadMore(srl);
        assertEquals(12, rv.getAdapter().getItemCount());
        assertEquals("海滨诊所12", row(rv, 11, R.id.tv_jigouname));
        loadMore(srl);
        assertEquals(12, rv.getAdapter().getItemCount());

        // an area without clinics: the list empties and says so
        v.findViewById(R.id.tv_shaixuan).performClick();
        pick(w.findViewById(R.id.rv_prov), "广东省");
        pick(w.findViewById(R.id.rv_city), "广州市");
        pick(w.findViewById(R.id.rv_area), "越秀区");
        w.findViewById(R.id.tv_complete).performClick();
        Backend.await(() -> v.findViewById(R.id.tv_no_data).getVisibility() == View.VISIBLE);
        assertEquals(0, rv.getAdapter().getItemCount());
        assertEquals("越秀区", text(v, R.id.tv_back));
    }
}
