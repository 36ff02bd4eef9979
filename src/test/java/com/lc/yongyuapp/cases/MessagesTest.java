/*
 * Exercises the message list, message detail and leave-message screens against the test backend.
 * The first two tests seed messages on the server with sendMessage, then check paging and retry
 * after a network failure, newest-first order, the read flag, and that one user cannot open
 * another's message. The third uses the screen field: each call to send builds a fresh
 * LeaveMessageActivity, and the checks after it read that instance and the backend's stored
 * message records.
 */
package com.lc.yongyuapp.cases;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lc.yongyuapp.AppTestRunner;
import com.lc.yongyuapp.Backend;
import com.lc.yongyuapp.R;
import com.lc.yongyuapp.activity.message.LeaveMessageActivity;
import com.lc.yongyuapp.activity.message.MessageActivity;
import com.lc.yongyuapp.activity.message.MessageDetailsActivity;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class MessagesTest {

    @Test
    public void messagesArePagedAndOneOpensAndIsRead() {
        int uid = Integer.parseInt(Backend.login("15100000001", "1"));
        // Twelve messages against pages of ten: the first load shows 10 rows, the second page adds
        // the remaining 2.
        for (int k = 1; k <= 12; k++) Backend.get().sendMessage(uid, "通知" + k, "内容" + k);

        MessageActivity list = Robolectric.buildActivity(MessageActivity.class).setup().get();
        RecyclerView rv = list.findViewById(R.id.recycler_view);
        Backend.await(() -> rv.getAdapter().getItemCount() == 10);
        // a load-more that fails on the network stops its spinner, and the next one asks for the same page
        Backend.offline(list, true);
        SmartRefreshLayout srl = list.findViewById(R.id.refresh_layout);
        srl.autoLoadMore();
        Backend.stopped(srl);
        Backend.offline(list, false);
        srl.autoLoadMore();
        // 12 = 10 + 2, so the retried load brought page two exactly once.
        Backend.await(() -> rv.getAdapter().getItemCount() == 12);
        View first = CaseSteps.row(rv, 0);
        // Message 12, sent last, is expected at row 0.
        assertEquals("通知12", ((TextView) first.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("内容12", ((TextView) first.findViewById(R.id.tv_message_context)).getText().toString());

        first.performClick();
        Intent open = CaseSteps.started(list, MessageDetailsActivity.class);
        // Tapping a row also sets the list's result to RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        // Robolectric records the start without running it, so the detail screen is built from the
        // captured intent.
        MessageDetailsActivity detail = Robolectric.buildActivity(MessageDetailsActivity.class, open).setup().get();
        TextView content = detail.findViewById(R.id.tv_context);
        Backend.await(() -> "内容12".equals(content.getText().toString()));
        assertEquals("通知12", ((TextView) detail.findViewById(R.id.tv_detailTitle)).getText().toString());
        // Page 1, row 0 is the message just opened; the detail load is expected to have marked it
        // read on the server.
        assertEquals(1, Backend.post("postMessageList", "uid", "" + uid, "page", "1").getAsJsonObject("data")
                .getAsJsonArray("list").get(0).getAsJsonObject().get("is_read").getAsInt());
    }

    @Test
    public void anotherUsersMessageIsRefusedAndAnEmptyListSaysSo() {
        int owner = Integer.parseInt(Backend.login("15100000002", "1"));
        Backend.get().sendMessage(owner, "私信", "只给本人");
        int id = Backend.post("postMessageList", "uid", "" + owner, "page", "1").getAsJsonObject("data")
                .getAsJsonArray("list").get(0).getAsJsonObject().get("id").getAsInt();

        // Logging in as a second user switches the session; that user has no messages, so the
        // empty view appears.
        Backend.login("15100000003", "1");
        View empty = Robolectric.buildActivity(MessageActivity.class).setup().get().findViewById(R.id.ll_kong);
        Backend.await(() -> empty.getVisibility() == View.VISIBLE);
        // The id belongs to the first user, so the server's refusal toast is shown and the content
        // stays blank.
        MessageDetailsActivity other = Robolectric.buildActivity(MessageDetailsActivity.class, new Intent().putExtra("id", id)).setup().get();
        Backend.await(() -> "消息不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", ((TextView) other.findViewById(R.id.tv_context)).getText().toString());
    }

    private LeaveMessageActivity screen;

    /**
     * Both shadows are reset so a null dialog means this send produced none. Blank text is refused
     * on the device with a toast right away, so no wait is needed; other text waits for whichever
     * the reply brings.
     */
    private Dialog send(String text) {
        ShadowDialog.reset();
        ShadowToast.reset();
        screen = Robolectric.buildActivity(LeaveMessageActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.et_input)).setText(text);
        screen.findViewById(R.id.tv_submit).performClick();
        if (!text.trim().isEmpty()) Backend.await(() -> ShadowDialog.getLatestDialog() != null || ShadowToast.getLatestToast() != null);
        return ShadowDialog.getLatestDialog();
    }

    private static String title(Dialog d) {
        return ((TextView) d.findViewById(R.id.tv_dialog_custom_title)).getText().toString();
    }

    @Test
    public void messagesReachThePlatformAndTheScreenCloses() {
        // The count before any send lets the refused sends be shown to store nothing.
        int before = Backend.get().records("message").size();
        // refused: the reason only, and the screen stays open with the text
        assertNull(send("没有登录的留言"));
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertEquals("没有登录的留言", ((EditText) screen.findViewById(R.id.et_input)).getText().toString());
        String uid = Backend.login("15100000011", "1");
        assertNull(send("   "));
        assertEquals("请输入留言内容", ShadowToast.getTextOfLatestToast());
        assertEquals(before, Backend.get().records("message").size());

        // Once logged in, each send shows the success dialog; the right-hand button and the close
        // icon both finish the screen.
        Dialog first = send("想了解产品价格");
        assertEquals("留言成功，我们会尽快与您联系", title(first));
        first.findViewById(R.id.tv_dialog_custom_right).performClick();
        assertTrue(screen.isFinishing());
        send("请回电").findViewById(R.id.iv_dialog_close).performClick();
        assertTrue(screen.isFinishing());
        // The backend stores each message as the user id, a colon, and the text.
        assertTrue(Backend.get().records("message").contains(uid + ":想了解产品价格"));
        assertTrue(Backend.get().records("message").contains(uid + ":请回电"));
    }
}
