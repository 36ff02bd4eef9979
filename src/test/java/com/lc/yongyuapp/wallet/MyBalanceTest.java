/*
 * Robolectric tests of the balance screen: its ledger filtered by month and by path, exchanging
 * balance for points, load-more paging, and how exchanges and top-ups reload the list. Each test
 * logs in, credits the account through Backend and opens MyBalanceActivity from Mine. It reads the
 * ledger from TeamRewardAdapter's list of days rather than from the views. Credits are given in
 * hundredths, so credit(uid, 10000) shows as 100.00, and one unit of balance buys ten points.
 */
package com.lc.yongyuapp.wallet;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lc.yongyuapp.AppTestRunner;
import com.lc.yongyuapp.Backend;
import com.lc.yongyuapp.R;
import com.lc.yongyuapp.activity.message.IllustrateActivity;
import com.lc.yongyuapp.activity.mine.IntegrateActivity;
import com.lc.yongyuapp.activity.mine.MyBalanceActivity;
import com.lc.yongyuapp.activity.mine.UpPayActivity;
import com.lc.yongyuapp.adapter.TeamRewardAdapter;
import com.lc.yongyuapp.constant.ConstantHttp;
import com.lc.yongyuapp.mvp.model.mine.DataList;
import com.lc.yongyuapp.view.SmartRefreshLayoutC;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import static com.lc.yongyuapp.Backend.awaitToast;
import static com.lc.yongyuapp.wallet.Screens.text;
import static com.lc.yongyuapp.wallet.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class MyBalanceTest {

    /** The ledger lines the screen lists: title and amount. */
    private static List<String> rows(Activity a) {
        List<String> out = new ArrayList<>();
        // Flattens the day groups into title-and-amount strings, newest first as the adapter holds
        // them.
        for (DataList day : ((TeamRewardAdapter) ((RecyclerView) a.findViewById(R.id.recyclerView)).getAdapter()).list) {
            for (DataList.ItemList item : day.item) out.add(item.title + " " + item.number);
        }
        return out;
    }

    private static Dialog exchange(Activity a, String amount) {
        // Returns the dialog so a caller can dismiss it after a refused amount.
        Dialog d = Screens.opens(a.findViewById(R.id.tv_duihuan));
        ((EditText) d.findViewById(R.id.et_price)).setText(amount);
        d.findViewById(R.id.tv_confirm).performClick();
        return d;
    }

    /** Pulls up for more once the footer of the last pull has closed. */
    private static void loadMore(Activity a) {
        // Idling one second first lets the previous pull's footer close before the next pull
        // starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((SmartRefreshLayoutC) a.findViewById(R.id.srl_news_company)).autoLoadMore();
    }

    private static void pickMonth(Activity a, Calendar month) {
        // The date dialog's pickers are told apart by their maximum, 2100 for year and 12 for
        // month; Calendar.MONTH counts from 0, so one is added, e.g. March is 2 and is set as 3.
        View root = Screens.opens(a.findViewById(R.id.tv_time)).getWindow().getDecorView();
        ((NumberPicker) Screens.find(root, v -> v instanceof NumberPicker && ((NumberPicker) v).getMaxValue() == 2100)).setValue(month.get(Calendar.YEAR));
        ((NumberPicker) Screens.find(root, v -> v instanceof NumberPicker && ((NumberPicker) v).getMaxValue() == 12)).setValue(month.get(Calendar.MONTH) + 1);
        Screens.tap("确定");
    }

    @Test
    public void ledgerByMonthAndPathAndBalanceToPoints() {
        String uid = Backend.login("13900000001", "1");
        // 10000 hundredths show as 100.00, in a single 平台入账 row.
        Backend.get().credit(Integer.parseInt(uid), 10000);
        MyBalanceActivity a = Screens.fromMine(R.id.tv_yue, MyBalanceActivity.class);
        Backend.await(() -> text(a, R.id.tv_price).equals("100.00"));
        assertEquals(Arrays.asList("平台入账 100.00"), rows(a));

        // An empty amount is refused with a toast, and that dialog is dismissed by hand.
        Dialog empty = exchange(a, "");
        awaitToast("请输入兑换金额");
        empty.dismiss();
        // Exchanging 20.00 leaves 100.00 - 20.00 = 80.00 and brings 20 × 10 = 200 points.
        exchange(a, "20");
        Backend.await(() -> text(a, R.id.tv_price).equals("80.00"));
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals("恭喜兑换200积分~", ((TextView) done.findViewById(R.id.tv_message)).getText().toString());
        done.findViewById(R.id.tv_confirm).performClick();
        // Confirming the success dialog starts the points ledger screen.
        assertEquals(IntegrateActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals("200", Screens.user(uid, "integral"));
        assertEquals(Arrays.asList("兑换积分 20.00", "平台入账 100.00"), rows(a));
        // at a phone's width the day's row spans the list and draws both of its lines
        View root = a.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        RecyclerView days = a.findViewById(R.id.recyclerView);
        assertEquals(days.getWidth(), days.getChildAt(0).getWidth());
        assertEquals(2, ((RecyclerView) days.getChildAt(0).findViewById(R.id.recyclerView)).getChildCount());

        Screens.opens(a.findViewById(R.id.tv_select1));
        Screens.tap("兑换积分");
        // The 兑换积分 path filter leaves just the exchange.
        Backend.await(() -> rows(a).size() == 1);
        assertEquals("兑换积分", text(a, R.id.tv_select1));
        assertEquals(Arrays.asList("兑换积分 20.00"), rows(a));

        Calendar last = Calendar.getInstance();
        last.add(Calendar.MONTH, -1);
        pickMonth(a, last);
        // Last month has no moves; the label shows the picked year and month.
        Backend.await(() -> rows(a).isEmpty());
        assertEquals(new SimpleDateFormat("yyyy年MM月").format(last.getTime()), text(a, R.id.tv_time));
        pickMonth(a, Calendar.getInstance());
        // Back on this month both rows return, so picking a month clears the path filter.
        Backend.await(() -> rows(a).size() == 2);

        a.findViewById(R.id.tv_ri).performClick();
        IllustrateActivity rules = Screens.next(a, IllustrateActivity.class);
        // tv_ri opens rules page 5.
        assertEquals(ConstantHttp.HTTP_Illustrate_WEB + 5, shadowOf((WebView) rules.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void exchangeBeyondTheBalanceIsRefusedAndTheLedgerPages() {
        // 13900000003 is registered first so the top-up below can name it; then 13900000002 logs
        // in.
        Backend.login("13900000003", "1");
        String uid = Backend.login("13900000002", "1");
        // Twelve credits of 100 × i hundredths, 1.00 to 12.00, summing 100 × 78 = 7800, shown as
        // 78.00; the first page holds 10 rows, the newest, 12.00, first.
        for (int i = 1; i <= 12; i++) Backend.get().credit(Integer.parseInt(uid), 100 * i);
        MyBalanceActivity a = Screens.fromMine(R.id.tv_yue, MyBalanceActivity.class);
        Backend.await(() -> text(a, R.id.tv_price).equals("78.00"));
        assertEquals(10, rows(a).size());
        assertEquals("平台入账 12.00", rows(a).get(0));

        // 78.01 is one hundredth over the balance; 0.05 is refused as a wrong amount; neither
        // changes balance or points.
        exchange(a, "78.01");
        awaitToast("余额不足");
        exchange(a, "0.05");
        awaitToast("请输入正确的金额");
        assertEquals("78.00", Screens.user(uid, "balance"));
        assertEquals("0", Screens.user(uid, "integral"));

        // a load-more without network says why, and the next one brings the page it missed
        Backend.offline(a, true);
        loadMore(a);
        awaitToast("网络连接失败，请检查网络设置");
        Backend.offline(a, false);
        loadMore(a);
        Backend.await(() -> rows(a).size() == 12);
        // Page two brings the two oldest rows, ending at 1.00.
        assertEquals("平台入账 1.00", rows(a).get(11));

        // on a later page, an exchange here and a top-up from its screen reload the first page
        exchange(a, "8");
        // Exchanging 8.00 leaves 70.00 and resets the list to page one, topped by the exchange;
        // load-more then adds the remaining 3 of 13.
        Backend.await(() -> text(a, R.id.tv_price).equals("70.00"));
        assertEquals(10, rows(a).size());
        assertEquals("兑换积分 8.00", rows(a).get(0));
        loadMore(a);
        Backend.await(() -> rows(a).size() == 13);
        a.findViewById(R.id.tv_chongzhi).performClick();
        UpPayActivity pay = Screens.next(a, UpPayActivity.class);
        type(pay, R.id.et_price, "5");
        type(pay, R.id.et_mobile, "13900000003");
        type(pay, R.id.et_note, "生日快乐");
        pay.findViewById(R.id.tv_submit).performClick();
        // The 5.00 top-up sent from UpPayActivity lowers the balance to 65.00 and again leaves
        // page one's 10 rows.
        Backend.await(() -> text(a, R.id.tv_price).equals("65.00"));
        assertEquals(10, rows(a).size());

        // a month picked after a path lists every path, on its later pages too
        Screens.opens(a.findViewById(R.id.tv_select1));
        Screens.tap("兑换积分");
        Backend.await(() -> rows(a).size() == 1);
        pickMonth(a, Calendar.getInstance());
        Backend.await(() -> rows(a).size() == 10);
        loadMore(a);
        // 14 moves in all: 12 credits, the exchange and the top-up.
        Backend.await(() -> rows(a).size() == 14);
    }
}
