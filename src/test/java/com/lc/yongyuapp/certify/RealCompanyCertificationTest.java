/*
 * Covers the institution certification form. fill types the six text fields, pickPictures fills
 * the aptitude strip, and pickCropped or pickUploaded fill the four single picture slots; the
 * submission is then checked field by field and byte by byte against the server. The first test
 * approves it and reopens the form in its completed state with a link to the clinic profile; the
 * second sends a malformed credit code and checks the server's message is shown while nothing is
 * stored.
 */
package com.lc.yongyuapp.certify;

import android.view.View;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lc.yongyuapp.AppTestRunner;
import com.lc.yongyuapp.Backend;
import com.lc.yongyuapp.R;
import com.lc.yongyuapp.activity.message.RealCompanyCertificationActivity;
import com.lc.yongyuapp.activity.mine.MyShopActivity;
import com.lc.yongyuapp.activity.mine.NewAccountActivity;
import com.lc.yongyuapp.view.dialog.SubmitSuccessDialog;
import com.lc.yongyuapp.view.picselect.HorizontalPicSelector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static com.lc.yongyuapp.Backend.pickPictures;
import static com.lc.yongyuapp.Backend.awaitDialog;
import static com.lc.yongyuapp.Backend.awaitToast;
import static com.lc.yongyuapp.mine.MineTab.*;
import static com.lc.yongyuapp.Backend.fetch;
import static com.lc.yongyuapp.certify.Steps.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class RealCompanyCertificationTest {

    /**
     * Everything but the pictures, with the credit code passed in; the gender typed here is stored
     * as sex 2.
     */
    static void fill(RealCompanyCertificationActivity form, String creditCode) {
        type(form, R.id.et_tongyi_code, creditCode);
        type(form, R.id.et_address, "朝阳区建国路1号");
        type(form, R.id.et_license_code, "PDY00001");
        type(form, R.id.et_name, "王五");
        type(form, R.id.et_shenfenzheng, "440304199001011233");
        type(form, R.id.et_gender, "女");
    }

    @Test
    public void institutionSendsLicencesAptitudePicturesAndTheLegalPersonThenGoesOnToItsShop() throws Exception {
        String uid = Backend.login("15200000002", "2", "name", "康宁诊所", "type_id", "1");
        NewAccountActivity account = settings();
        RealCompanyCertificationActivity form = follow(account, R.id.tv_shiming, RealCompanyCertificationActivity.class);
        // The institution name given at login is shown on the form.
        assertEquals("康宁诊所", text(form, R.id.tv_jigou_name));
        // An empty form is first refused for missing aptitude pictures, before any other field.
        form.findViewById(R.id.tv_submit).performClick();
        awaitToast("请上传资质材料");

        HorizontalPicSelector strip = form.findViewById(R.id.pic_selector);
        // Row 0 is the add tile; picking two pictures gives 2 + 1 = 3 rows.
        List<File> aptitude = pickPictures(form, strip.findViewHolderForAdapterPosition(0).itemView, 0xFFFF0000, 0xFF00FF00);
        assertEquals(3, strip.getAdapter().getItemCount());
        fill(form, "91110105MA01ABCD2X");
        form.findViewById(R.id.tv_submit).performClick();
        // With aptitude and text done, the next refusal is the business licence.
        awaitToast("请上传营业执照");

        // what the picker cropped (and compressed) is sent, not the picture first taken
        File licence = pickCropped(form, R.id.iv_license1, false, 0xFF0000FF);
        // Only the licence and the ID front are compared by bytes below; the other two slots just
        // need to be filled.
        pickUploaded(form, R.id.iv_license2, 0xFF00FFFF);
        File front = pickCropped(form, R.id.iv_z, true, 0xFFFFFF00);
        pickUploaded(form, R.id.iv_f, 0xFFFF00FF);
        form.findViewById(R.id.tv_submit).performClick();
        SubmitSuccessDialog done = awaitDialog(SubmitSuccessDialog.class);

        JsonObject sent = certify(uid);
        assertEquals(1, sent.get("status").getAsInt());
        assertEquals("91110105MA01ABCD2X", sent.get("credit_code").getAsString());
        assertEquals("朝阳区建国路1号", sent.get("address").getAsString());
        assertEquals("PDY00001", sent.get("licence_num").getAsString());
        assertEquals("王五", sent.get("id_name").getAsString());
        assertEquals(2, sent.get("sex").getAsInt());
        assertArrayEquals(Files.readAllBytes(licence.toPath()), fetch(sent.get("business_license").getAsString()));
        assertArrayEquals(Files.readAllBytes(front.toPath()), fetch(sent.get("id_face").getAsString()));
        // Aptitude pictures are compared as sets of byte contents, so the server's order does not
        // matter.
        Set<String> served = new HashSet<>(), picked = new HashSet<>();
        for (JsonElement p : sent.getAsJsonArray("aptitude_data")) {
            served.add(Arrays.toString(fetch(p.getAsJsonObject().get("img").getAsString())));
        }
        for (File f : aptitude) picked.add(Arrays.toString(Files.readAllBytes(f.toPath())));
        assertEquals(picked, served);
        done.findViewById(R.id.tv_iknow).performClick();
        assertTrue(form.isFinishing());

        // once the platform passed it, the form shows it done, filled in, and leads on to the clinic profile
        assertTrue(Backend.get().auditCertify(Integer.parseInt(uid), true, ""));
        RealCompanyCertificationActivity passed = Robolectric.buildActivity(RealCompanyCertificationActivity.class).setup().get();
        Backend.await(() -> passed.findViewById(R.id.ll_completed).getVisibility() == View.VISIBLE);
        assertEquals("91110105MA01ABCD2X", text(passed, R.id.et_tongyi_code));
        assertEquals("女", text(passed, R.id.et_gender));
        // The picture strip is refilled from the server: 2 pictures plus the add tile.
        assertEquals(3, ((HorizontalPicSelector) passed.findViewById(R.id.pic_selector)).getAdapter().getItemCount());
        passed.findViewById(R.id.tv_go_shop).performClick();
        assertEquals(MyShopActivity.class.getName(), shadowOf(passed).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aCreditCodeTheServerRefusesShowsItsMessageAndLeavesTheFormOpen() throws Exception {
        String uid = Backend.login("15200000012", "2", "name", "安和诊所", "type_id", "1");
        NewAccountActivity account = settings();
        RealCompanyCertificationActivity form = follow(account, R.id.tv_shiming, RealCompanyCertificationActivity.class);
        HorizontalPicSelector strip = form.findViewById(R.id.pic_selector);
        pickPictures(form, strip.findViewHolderForAdapterPosition(0).itemView, 0xFF808080);
        // A code the form lets through to the server, which then refuses it.
        fill(form, "9111-0105");
        // All four slots are filled so the credit code is the only fault left.
        for (int slot : new int[]{R.id.iv_license1, R.id.iv_license2, R.id.iv_z, R.id.iv_f}) pickUploaded(form, slot, 0xFF202020);
        form.findViewById(R.id.tv_submit).performClick();
        awaitToast("统一社会信用代码格式不正确");
        // Status stays 0: the refused submission stored nothing.
        assertEquals(0, certify(uid).get("status").getAsInt());
        assertFalse(form.isFinishing());
        assertFalse("progress dialog left open", ShadowDialog.getLatestDialog().isShowing());
    }
}
