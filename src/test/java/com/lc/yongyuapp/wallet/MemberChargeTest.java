/*
 * Robolectric tests of the membership purchase screen reached from Mine: choosing a level and
 * payment way, confirming, uploading payment proof, platform confirmation and paging of the
 * purchase records. Each test logs in, seeds records through Backend where needed and opens
 * MemberChargeActivity through Screens.fromMine. It reads the records straight from
 * MemberChargeAdapter's list, while buy drives the level dialog, the way and the confirm dialog
 * and then waits for the answering toast.
 */
package com.lc.yongyuapp.wallet;

import android.app.Dialog;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lc.yongyuapp.AppTestRunner;
import com.lc.yongyuapp.Backend;
import com.lc.yongyuapp.R;
import com.lc.yongyuapp.activity.mine.MemberChargeActivity;
import com.lc.yongyuapp.activity.mine.UploadDocumentsActivity;
import com.lc.yongyuapp.adapter.MemberChargeAdapter;
import com.lc.yongyuapp.mvp.model.mine.VipInfoData;
import com.lc.yongyuapp.view.SmartRefreshLayoutC;

import org.junit.Test;
import org.junit.runner.RunWith;

import static com.lc.yongyuapp.Backend.awaitToast;
import static com.lc.yongyuapp.wallet.Screens.text;
import static com.lc.yongyuapp.wallet.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(AppTestRunner.class)
public class MemberChargeTest {

    private static VipInfoData.DataList record(MemberChargeActivity a, int row) {
        // Reads the model behind a row from the adapter's list, so status, way and cover can be
        // checked even for rows not laid out.
        return ((MemberChargeAdapter) ((RecyclerView) a.findViewById(R.id.recyclerView)).getAdapter()).list.get(row);
    }

    private static int records(MemberChargeActivity a) {
        return ((RecyclerView) a.findViewById(R.id.recyclerView)).getAdapter().getItemCount();
    }

    /** The button of a record row, as the list shows it. */
    private static TextView button(MemberChargeActivity a, int row) {
        // The row's tv_shangchuan label follows the record status, e.g. 上传支付凭证 at status 1 and
        // 订单已完成 at status 3.
        return Screens.row(a.findViewById(R.id.recyclerView), row).findViewById(R.id.tv_shangchuan);
    }

    private static void buy(MemberChargeActivity a, String level, int way, String says) {
        // The level is picked by its visible text in a dialog opened from tv_jibie, and then shows
        // in tv_jibie.
        Screens.opens(a.findViewById(R.id.tv_jibie));
        Screens.tap(level);
        assertEquals(level, text(a, R.id.tv_jibie));
        // way is the view id of a payment option; rl_ewm saves way 2 and rl_yhk way 1, as the
        // records asserted below show.
        a.findViewById(way).performClick();
        // Submit opens a confirm dialog; the purchase goes out only after tv_confirm.
        Screens.opens(a.findViewById(R.id.tv_submit)).findViewById(R.id.tv_confirm).performClick();
        awaitToast(says);
    }

    @Test
    public void buyALevelUploadProofAndThePlatformConfirms() throws Exception {
        String uid = Backend.login("13900000031", "1");
        MemberChargeActivity a = Screens.fromMine(R.id.tv_vip, MemberChargeActivity.class);
        Backend.await(() -> text(a, R.id.tv_bank).equals("中国工商银行"));
        assertEquals("银行卡号：6222020200112233445", text(a, R.id.tv_number));
        a.findViewById(R.id.tv_submit).performClick();
        // Submitting before any level is chosen only toasts.
        awaitToast("请选择级别");

        buy(a, "代理", R.id.rl_ewm, "提交成功，请上传支付凭证");
        Backend.await(() -> records(a) == 1);
        // A new record starts at status 1, awaiting proof.
        assertEquals("代理 2 1", record(a, 0).vip_title + " " + record(a, 0).way + " " + record(a, 0).status);
        assertEquals("上传支付凭证", button(a, 0).getText().toString());

        button(a, 0).performClick();
        UploadDocumentsActivity up = Screens.next(a, UploadDocumentsActivity.class);
        up.findViewById(R.id.tv_submit).performClick();
        // A note is required before the proof can be sent.
        awaitToast("请输入您的备注");
        RecyclerView pics = up.findViewById(R.id.pic_selector);
        for (String name : new String[]{"proof1", "proof2"}) {
            // Each round opens the dialog of the picture grid's last cell, presses its right-hand
            // button and picks a named picture, so two proofs are attached.
            Screens.opens(Screens.row(pics, pics.getAdapter().getItemCount() - 1)).findViewById(R.id.tv_dialog_custom_right).performClick();
            Screens.pickPicture(up, name);
        }
        type(up, R.id.et_content, "已转账5000元");
        up.findViewById(R.id.tv_submit).performClick();
        // The upload screen finishes itself once the proof is sent; the record then moves to
        // status 2 with both pictures as its cover.
        Backend.await(up::isFinishing);
        awaitToast("提交成功，等待平台确认");
        Backend.await(() -> record(a, 0).status.equals("2"));
        assertEquals(2, record(a, 0).cover.size());
        // Sending proof does not change the level; vip stays 0 until the platform confirms.
        assertEquals("0", Screens.user(uid, "vip"));
        // At status 2 the row's button shows the proofs in a two-page pager.
        Dialog proof = Screens.opens(button(a, 0));
        assertEquals(2, ((ViewPager) proof.findViewById(R.id.viewpager)).getAdapter().getCount());
        proof.dismiss();

        // Platform confirmation raises vip to 2 and credits 6000 points.
        assertTrue(Backend.get().confirmVip(Integer.parseInt(record(a, 0).id), true));
        assertEquals("2", Screens.user(uid, "vip"));
        assertEquals("6000", Screens.user(uid, "integral"));
        // The static refresh listener reloads the list, which moves the record to status 3.
        MemberChargeActivity.refreshListener.setRefresh();
        Backend.await(() -> record(a, 0).status.equals("3"));
        assertEquals("订单已完成", button(a, 0).getText().toString());

        // Buying 会员, at or below the current level, is refused with a toast and adds no record;
        // 合伙人 is accepted and its new record comes first.
        buy(a, "会员", R.id.rl_yhk, "您已是该级别或更高级别的会员");
        buy(a, "合伙人", R.id.rl_yhk, "提交成功，请上传支付凭证");
        Backend.await(() -> records(a) == 2);
        assertEquals("合伙人 1 1", record(a, 0).vip_title + " " + record(a, 0).way + " " + record(a, 0).status);
    }

    @Test
    public void cancelSendsNothingAndTheRecordsPage() {
        String uid = Backend.login("13900000032", "1");
        // Ten records for vip_id 4, then one for vip_id 1: eleven in all, one more than a page.
        for (int i = 0; i < 10; i++) Backend.post("postVipRecharge", "uid", uid, "way", "1", "vip_id", "4");
        Backend.post("postVipRecharge", "uid", uid, "way", "2", "vip_id", "1");
        MemberChargeActivity a = Screens.fromMine(R.id.tv_vip, MemberChargeActivity.class);
        Backend.await(() -> records(a) == 10);
        // Newest first: row 0 is the last one posted, titled 会员.
        assertEquals("会员", record(a, 0).vip_title);

        Screens.opens(a.findViewById(R.id.tv_jibie));
        Screens.tap("董事");
        // Cancelling the confirm dialog sends nothing, so after the second page loads the server
        // still counts 11, and row 10, the oldest, is titled 董事.
        Screens.opens(a.findViewById(R.id.tv_submit)).findViewById(R.id.tv_cancel).performClick();
        ((SmartRefreshLayoutC) a.findViewById(R.id.srl_news_company)).autoLoadMore();
        Backend.await(() -> records(a) == 11);
        assertEquals("董事", record(a, 10).vip_title);
        assertEquals(11, Backend.post("postVipInfo", "uid", uid, "page", "1").getAsJsonObject("data").getAsJsonObject("list").get("total").getAsInt());
    }
}
