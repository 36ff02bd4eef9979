/*
 * Checks the Mine tab against data built on the backend: a clinic-role account with a balance, an
 * address, two orders, a confirmed VIP recharge and an invite code. The test then covers the shown
 * figures, the privacy toggle surviving a reload, copying the invite code, the QR and service
 * dialogs, and the screen each entry opens. restoreConfig puts the backend config back after each
 * test.
 */
package com.lc.yongyuapp.mine;

import android.content.*;
import android.view.View;
import android.widget.ImageView;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import com.google.gson.JsonObject;
import com.lc.yongyuapp.*;
import com.lc.yongyuapp.activity.address.MyAddressActivity;
import com.lc.yongyuapp.activity.message.LeaveMessageActivity;
import com.lc.yongyuapp.activity.mine.*;
import com.lc.yongyuapp.activity.order.OrderActivity;
import com.lc.yongyuapp.fragment.NewMineFragment;
import com.lc.yongyuapp.view.dialog.*;
import org.junit.*;
import org.junit.runner.RunWith;

import static com.lc.yongyuapp.Backend.awaitDialog;
import static com.lc.yongyuapp.Backend.awaitToast;
import static com.lc.yongyuapp.mine.MineTab.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class MineTabTest {

    private static JsonObject data(String method, String... fields) {
        return Backend.post(method, fields).getAsJsonObject("data");
    }

    @Test
    public void mineTabShowsTheProfileAndOpensEveryEntry() throws Exception {
        // The config holds only for this test; restoreConfig sets it back to Y, Y afterwards.
        Backend.get().setConfig("N", "Y");
        String uid = Backend.login("13800000001", "2", "name", "仁心诊所", "type_id", "1");
        // The balance is credited in hundredths, so 1234 is shown as 12.34.
        Backend.get().credit(Integer.parseInt(uid), 1234);
        Backend.post("saveAddress", "uid", uid, "id", "", "address_province", "广东省", "address_city", "深圳市", "address_area", "南山区",
                "address_text", "科技园1号", "user_name", "张三", "user_phone", "13800000001");
        String address = data("getUserAddressList", "uid", uid, "page", "1").getAsJsonArray("list").get(0).getAsJsonObject().get("id").getAsString();
        // The product's box count is used as the order quantity.
        String box = data("getProductDetail", "uid", uid, "goods_id", "1").getAsJsonObject("info").get("box_nums").getAsString();
        // Two orders produce the unpaid badge "2".
        for (int k = 0; k < 2; k++) Backend.post("placeOrder", "uid", uid, "address_id", address, "goods_id", "1", "quantity", box, "order_type", "2");
        Backend.post("postVipRecharge", "uid", uid, "way", "1", "vip_id", "2");
        // Confirms the newest VIP record so the account counts as a member.
        Backend.get().confirmVip(data("postVipInfo", "uid", uid, "page", "1").getAsJsonObject("list").getAsJsonArray("data")
                .get(0).getAsJsonObject().get("id").getAsInt(), true);
        String code = info(uid).get("invite_code").getAsString();

        NewMineFragment mine = open();
        View v = mine.getView();
        assertEquals("u13800000001", text(v, R.id.tv_unames));
        assertEquals("邀请码：" + code, text(v, R.id.tv_invite_code));
        assertEquals(View.GONE, shown(v, R.id.rl_vip));
        assertEquals(R.mipmap.dl, shadowOf(((ImageView) v.findViewById(R.id.iv_vip)).getDrawable()).getCreatedFromResId());
        assertEquals("2", text(v, R.id.dot_wpay));
        assertEquals(View.VISIBLE, shown(v, R.id.dot_wpay));
        assertEquals(View.GONE, shown(v, R.id.dot_wget));
        assertEquals("12.34", text(v, R.id.tv_balance));
        assertEquals("6000", text(v, R.id.tv_integral));
        // clinic switched off: the second row of entries instead of the first
        assertEquals(View.GONE, shown(v, R.id.ll_4));
        assertEquals(View.VISIBLE, shown(v, R.id.ll_5));

        click(v, R.id.ll_privacy);
        assertEquals("****", text(v, R.id.tv_balance));
        assertEquals("****", text(v, R.id.tv_integral));
        // back from a child screen the info reloads (one order more), and the totals stay hidden
        Backend.post("placeOrder", "uid", uid, "address_id", address, "goods_id", "1", "quantity", box, "order_type", "2");
        FragmentManager fm = mine.getParentFragmentManager();
        // Capping the fragment at STARTED and then raising it to RESUMED runs its pause and resume
        // as a return from a child screen would, without starting one.
        fm.beginTransaction().setMaxLifecycle(mine, Lifecycle.State.STARTED).commitNow();
        fm.beginTransaction().setMaxLifecycle(mine, Lifecycle.State.RESUMED).commitNow();
        // The third order shows up only after the reload.
        Backend.await(() -> "3".equals(text(v, R.id.dot_wpay)));
        assertEquals("****", text(v, R.id.tv_balance));
        assertEquals("****", text(v, R.id.tv_integral));
        click(v, R.id.ll_privacy);
        assertEquals("12.34", text(v, R.id.tv_balance));

        click(v, R.id.tv_copy);
        // The clipboard must hold the invite code itself.
        assertEquals(code, mine.getActivity().getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString());
        awaitToast("复制成功");

        click(v, R.id.iv_ewcode);
        MyCustomDialog qr = awaitDialog(MyCustomDialog.class);
        click(qr, R.id.iv_dialog_close);
        assertFalse(qr.isShowing());

        click(v, R.id.item_my_kefu1);
        KefuDialog kefu = awaitDialog(KefuDialog.class);
        assertEquals("周一至周五 9:00-18:00", text(kefu, R.id.tv_time));
        click(kefu, R.id.tv_1);
        // Tapping the first number starts a dial intent rather than a call.
        Intent dial = shadowOf(mine.getActivity()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-800-1234", dial.getDataString());

        Object[][] entries = {{R.id.iv_setting, NewAccountActivity.class}, {R.id.image, NewAccountActivity.class},
                {R.id.item_my_address1, MyAddressActivity.class}, {R.id.item_my_liuyan1, LeaveMessageActivity.class},
                {R.id.item_my_fabu, MySendActivity.class}, {R.id.item_my_cailiao, QualificationMaterialsActivity.class},
                {R.id.tv_all, OrderActivity.class}, {R.id.tv_daishen, OrderActivity.class}, {R.id.tv_fahuo, OrderActivity.class},
                {R.id.tv_wancheng, OrderActivity.class}, {R.id.tv_yiquxiao, OrderActivity.class},
                {R.id.tv_tuandui, TeamRewardActivity.class}, {R.id.tv_my_jiangli, MyRewardActivity.class},
                {R.id.tv_my_gongxiandu, MyContributionActivity.class}, {R.id.tv_yue, MyBalanceActivity.class},
                {R.id.tv_jifen, IntegrateActivity.class}, {R.id.tv_yaoqingma, InvitationCodeActivity.class},
                {R.id.tv_my_tuandui, MyTeamActivity.class}, {R.id.tv_vip, MemberChargeActivity.class}};
        // The five order entries are listed in tab order, so they must pass PARAM 0 to 4 in turn.
        int tab = 0;
        for (Object[] entry : entries) {
            click(v, (Integer) entry[0]);
            // Each read takes the intent off the queue, so every pass sees only its own tap's
            // screen.
            Intent next = shadowOf(mine.getActivity()).getNextStartedActivity();
            assertEquals(((Class<?>) entry[1]).getName(), next.getComponent().getClassName());
            // getActivityInfo throws if the activity is missing from the manifest, so each
            // destination must be declared.
            mine.getActivity().getPackageManager().getActivityInfo(next.getComponent(), 0);
            if (entry[1] == OrderActivity.class) assertEquals(tab++, next.getIntExtra("PARAM", -1));
        }
    }

    @After
    public void restoreConfig() {
        // Restores the Y, Y config for later tests.
        Backend.get().setConfig("Y", "Y");
    }
}
