/*
 * Tests the feedback screen opened from settings. Empty text and a malformed phone are refused,
 * and the check that no record was added covers the bad phone. A valid submission finishes the
 * screen and adds exactly one backend record, whose uploaded pictures the backend serves back with
 * the same bytes as the picked files.
 */
package com.lc.yongyuapp.mine;

import com.lc.yongyuapp.*;
import com.lc.yongyuapp.activity.mine.*;
import com.lc.yongyuapp.constant.ConstantHttp;
import com.lc.yongyuapp.view.picselect.HorizontalPicSelector;
import org.junit.Test;
import org.junit.runner.RunWith;
import java.io.File;
import java.nio.file.Files;
import java.util.*;

import static com.lc.yongyuapp.Backend.awaitToast;
import static com.lc.yongyuapp.Backend.fetch;
import static com.lc.yongyuapp.Backend.pickPictures;
import static com.lc.yongyuapp.mine.MineTab.*;
import static org.junit.Assert.*;

@RunWith(AppTestRunner.class)
public class FeedBackTest {

    @Test
    public void feedbackSendsTextPhoneAndPictures() throws Exception {
        String uid = Backend.login("13800000051", "1");
        NewAccountActivity account = settings();
        FeedBackActivity feedback = follow(account, R.id.item_reason, FeedBackActivity.class);
        // Counts records first, so the checks hold even when other feedback already exists.
        int before = Backend.get().records("feedback").size();
        click(feedback, R.id.tv_submit);
        awaitToast("请填写反馈内容");

        HorizontalPicSelector strip = feedback.findViewById(R.id.pic_selector);
        // Picks two solid-colour pictures through the strip's first cell; afterwards the strip has
        // 3 cells.
        List<File> picked = pickPictures(feedback, strip.findViewHolderForAdapterPosition(0).itemView, 0xFFFF0000, 0xFF00FF00);
        assertEquals(3, strip.getAdapter().getItemCount());

        type(feedback, R.id.et_input, "积分转赠后对方没有收到");
        // A 7-digit number is refused before anything is sent.
        type(feedback, R.id.et_mobile, "1380000");
        click(feedback, R.id.tv_submit);
        awaitToast("手机号码格式不正确");
        assertFalse(feedback.isFinishing());
        assertEquals(before, Backend.get().records("feedback").size());

        type(feedback, R.id.et_mobile, "13800000052");
        click(feedback, R.id.tv_submit);
        awaitToast("反馈已提交");
        assertTrue(feedback.isFinishing());
        List<String> sent = Backend.get().records("feedback");
        assertEquals(before + 1, sent.size());
        // The record splits on '|' into "uid:text", the phone, and comma-separated picture paths.
        String[] parts = sent.get(before).split("\\|");
        assertEquals(uid + ":积分转赠后对方没有收到", parts[0]);
        assertEquals("13800000052", parts[1]);
        // Both sides are compared as sets of byte dumps, so upload order does not matter.
        Set<String> served = new HashSet<>(), files = new HashSet<>();
        for (String url : parts[2].split(",")) served.add(Arrays.toString(fetch(ConstantHttp.HTTP_HOST_URL + url)));
        for (File f : picked) files.add(Arrays.toString(Files.readAllBytes(f.toPath())));
        assertEquals(files, served);
    }
}
