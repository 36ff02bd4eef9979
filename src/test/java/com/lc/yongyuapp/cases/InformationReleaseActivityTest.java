/*
 * Drives the case-publishing screen under Robolectric against the test backend. One test publishes
 * a case with two pictures and a video, reads it back from the server, is refused while the case
 * is in review, then edits it after approval; the other test walks the refusal paths. The helpers
 * follow one path: open builds the screen and, for an edit, waits for the server data; addPictures
 * and pick play the picture picker; submit fills both text fields and waits for the result dialog;
 * detail and download read what the server stored.
 */
package com.lc.yongyuapp.cases;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lc.yongyuapp.AppTestRunner;
import com.lc.yongyuapp.Backend;
import com.lc.yongyuapp.R;
import com.lc.yongyuapp.activity.message.InformationReleaseActivity;
import com.lc.yongyuapp.view.picselect.HorizontalPicSelector;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class InformationReleaseActivityTest {

    /** Plays the picker the screen opened: answers its listener with files written here. */
    private static void pick(Activity screen, byte[]... files) throws Exception {
        // The picker activity is never run: its result goes straight to the static listener in
        // PictureSelectionConfig, so this must come after the screen has started the picker.
        CaseSteps.started(screen, PictureSelectorActivity.class);
        List<LocalMedia> result = new ArrayList<>();
        for (byte[] bytes : files) {
            // Each byte array becomes a real file in the cache directory so the screen has
            // something to read and upload; path and real path both point at it.
            File f = File.createTempFile("pick", ".bin", screen.getCacheDir());
            Files.write(f.toPath(), bytes);
            LocalMedia m = new LocalMedia();
            m.setPath(f.getPath());
            m.setRealPath(f.getPath());
            result.add(m);
        }
        PictureSelectionConfig.listener.onResult(result);
        Thread.sleep(800); // the picker ignores an opening within 800 ms (wall clock) of the last
    }

    private static void addPictures(InformationReleaseActivity screen, byte[]... files) throws Exception {
        RecyclerView strip = screen.findViewById(R.id.pic_selector);
        // The last row of the strip is tapped as the add tile; with two stored pictures the strip
        // counts 3 rows, as asserted further down.
        CaseSteps.row(strip, strip.getAdapter().getItemCount() - 1).performClick();
        // The add tile opens a choice dialog whose right-hand button leads to the picker that pick
        // then answers.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_custom_right).performClick();
        pick(screen, files);
    }

    private static InformationReleaseActivity open(Intent intent) {
        InformationReleaseActivity screen = Robolectric.buildActivity(InformationReleaseActivity.class, intent).setup().get();
        EditText title = screen.findViewById(R.id.et_input_titile);
        // An "ID" extra means an edit, which fills the form from the server asynchronously;
        // waiting for a non-empty title keeps later steps off a blank form. A new case returns at
        // once.
        if (intent.hasExtra("ID")) Backend.await(() -> title.getText().length() > 0);
        return screen;
    }

    private static void submit(InformationReleaseActivity screen, String title) {
        ((EditText) screen.findViewById(R.id.et_input_titile)).setText(title);
        ((EditText) screen.findViewById(R.id.et_input)).setText(title + "：术后三个月复查良好");
        // Clearing the shadow first makes the wait below see only the dialog this submit opens,
        // not the picker's choice dialog.
        ShadowDialog.reset();
        screen.findViewById(R.id.tv_submit).performClick();
        // Success is recognised by a dialog with a close button; the wait covers the upload and
        // the server reply.
        Backend.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.iv_close) != null);
    }

    private static byte[] download(JsonObject o, String key) throws Exception {
        return Backend.fetch(o.get(key).getAsString());
    }

    private static JsonObject detail(String uid, int id) {
        // Reads data.info of getCaseDetail straight from the server, bypassing the screen.
        return Backend.post("getCaseDetail", "uid", uid, "id", "" + id).getAsJsonObject("data").getAsJsonObject("info");
    }

    @Test
    public void publishWithPicturesAndAVideoThenEditIt() throws Exception {
        // This user has to pass the server's certification check; the refusal test logs in with
        // plain Backend.login and is turned away.
        String uid = CaseSteps.certified("15100000031");
        InformationReleaseActivity screen = open(new Intent().putExtra("TYPE", 1));
        // An empty form is stopped on the device: the toast appears and the user's case list stays
        // empty.
        screen.findViewById(R.id.tv_submit).performClick();
        assertEquals("请填写标题", ShadowToast.getTextOfLatestToast());
        assertEquals(0, CaseSteps.mine(uid).size());

        addPictures(screen, new byte[]{1, 1}, new byte[]{2, 2});
        // The second pick comes after the first one's 800 ms sleep, so the picker opened by the
        // video button is not ignored.
        screen.findViewById(R.id.iv_post_video).performClick();
        byte[] video = {9, 8, 7, 6};
        pick(screen, video);
        submit(screen, "全口种植");
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_close).performClick();
        // The screen finishes with RESULT_OK only once the main looper has run after the close
        // tap.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());

        int id = CaseSteps.mine(uid).get(0).getAsJsonObject().get("id").getAsInt();
        JsonObject before = detail(uid, id);
        assertEquals("全口种植", before.get("title").getAsString());
        // A fresh submission is stored with status 1; the edit below is expected to keep the same
        // value.
        assertEquals(1, before.get("status").getAsInt());
        assertArrayEquals(video, download(before, "videourl"));
        JsonArray pics = before.getAsJsonArray("picarr");
        assertEquals(2, pics.size());

        // while in review it cannot be sent again; once shown it can be edited
        open(new Intent().putExtra("ID", "" + id)).findViewById(R.id.tv_submit).performClick();
        assertEquals("资料审核中，请耐心等待", ShadowToast.getTextOfLatestToast());
        Backend.get().reviewCase(id, true, "");
        InformationReleaseActivity edit = open(new Intent().putExtra("ID", "" + id));
        assertEquals("全口种植", ((EditText) edit.findViewById(R.id.et_input_titile)).getText().toString());
        RecyclerView strip = edit.findViewById(R.id.pic_selector);
        // Two stored pictures plus the add tile.
        assertEquals(3, strip.getAdapter().getItemCount());
        // Removing row 0 drops the first stored picture, so after adding one picarr should be [old
        // second picture, new picture].
        CaseSteps.row(strip, 0).findViewById(R.id.tv_del).performClick();
        byte[] added = {3, 3, 3};
        addPictures(edit, added);
        submit(edit, "全口种植（更新）");

        JsonObject after = detail(uid, id);
        assertEquals("全口种植（更新）", after.get("title").getAsString());
        assertEquals(1, after.get("status").getAsInt());
        // The untouched video keeps its URL and the kept picture keeps its stored entry; both are
        // compared as JSON, not as bytes.
        assertEquals(before.get("videourl"), after.get("videourl"));
        assertEquals(pics.get(1), after.getAsJsonArray("picarr").get(0));
        assertArrayEquals(added, download(after.getAsJsonArray("picarr").get(1).getAsJsonObject(), "img"));
    }

    @Test
    public void refusedReleasesShowWhyAndStoreNothing() {
        String uid = Backend.login("15100000051", "1");
        InformationReleaseActivity screen = open(new Intent().putExtra("TYPE", 1));
        ((EditText) screen.findViewById(R.id.et_input_titile)).setText("标题");
        submitExpecting(screen, "请填写案例描述");
        ((EditText) screen.findViewById(R.id.et_input)).setText("描述");

        // a picked picture that is gone by the time of sending
        List<LocalMedia> pics = ((HorizontalPicSelector) screen.findViewById(R.id.pic_selector)).getPicList();
        LocalMedia gone = new LocalMedia();
        gone.setPath(screen.getCacheDir() + "/deleted.jpg");
        gone.setRealPath(gone.getPath());
        pics.add(gone);
        submitExpecting(screen, "图片读取异常，请重试！");

        // the server refuses a user without a passed certification
        pics.clear();
        submitExpecting(screen, "请先完成实名认证");
        // After the server's refusal the progress dialog must be closed and no case stored.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, CaseSteps.mine(uid).size());
    }

    private static void submitExpecting(InformationReleaseActivity screen, String toast) {
        // Clearing first stops an older identical toast from satisfying the wait.
        ShadowToast.reset();
        screen.findViewById(R.id.tv_submit).performClick();
        Backend.await(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }
}
