/*
 * Walks a person account from settings through the real-name form: validation toasts, two cropped
 * ID pictures, a gender chosen in the spinner, the success dialog, and the in-review state
 * afterwards. The stored record is read back with certify and compared field by field, with the
 * uploaded bytes fetched from the server.
 */
package com.lc.yongyuapp.certify;

import android.widget.Spinner;

import com.google.gson.JsonObject;
import com.lc.yongyuapp.AppTestRunner;
import com.lc.yongyuapp.Backend;
import com.lc.yongyuapp.R;
import com.lc.yongyuapp.activity.message.RealCertificationActivity;
import com.lc.yongyuapp.activity.mine.NewAccountActivity;
import com.lc.yongyuapp.view.dialog.SubmitSuccessDialog;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.File;
import java.nio.file.Files;

import static com.lc.yongyuapp.Backend.awaitDialog;
import static com.lc.yongyuapp.Backend.awaitToast;
import static com.lc.yongyuapp.mine.MineTab.*;
import static com.lc.yongyuapp.Backend.fetch;
import static com.lc.yongyuapp.certify.Steps.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class RealCertificationTest {

    @Test
    public void personUploadsBothSidesOfTheIdCardAndWaitsForTheAudit() throws Exception {
        String uid = Backend.login("15200000001", "1");
        NewAccountActivity account = settings();
        assertEquals("未认证", text(account, R.id.tv_shiming));
        RealCertificationActivity form = follow(account, R.id.tv_shiming, RealCertificationActivity.class);
        assertEquals("个人实名认证", text(form, R.id.tv_title));

        type(form, R.id.et_name, "李四");
        // This number is refused as malformed; the next one, ending in lowercase x, passes and is
        // stored with an uppercase X.
        type(form, R.id.et_shenfenzheng, "110105194912310021");
        form.findViewById(R.id.tv_submit).performClick();
        awaitToast("请输入正确身份证号");
        type(form, R.id.et_shenfenzheng, "11010519491231002x");
        form.findViewById(R.id.tv_submit).performClick();
        awaitToast("请上传身份证正面");
        // Status 0 shows the refused submits stored nothing.
        assertEquals(0, certify(uid).get("status").getAsInt());

        // The colours keep the two pictures apart; the returned files are what the crop produced
        // and are later compared with the server's bytes.
        File front = pickCropped(form, R.id.iv_z, true, 0xFF3366CC);
        File back = pickCropped(form, R.id.iv_f, false, 0xFFCC6633);
        ((Spinner) form.findViewById(R.id.spinnerCityStatic)).setSelection(1);
        form.findViewById(R.id.tv_submit).performClick();
        SubmitSuccessDialog done = awaitDialog(SubmitSuccessDialog.class);

        JsonObject sent = certify(uid);
        assertEquals(1, sent.get("status").getAsInt());
        assertEquals("李四", sent.get("id_name").getAsString());
        assertEquals("11010519491231002X", sent.get("id_card").getAsString());
        assertEquals(2, sent.get("sex").getAsInt());
        assertArrayEquals(Files.readAllBytes(front.toPath()), fetch(sent.get("id_face").getAsString()));
        assertArrayEquals(Files.readAllBytes(back.toPath()), fetch(sent.get("id_back").getAsString()));

        // Dismissing the dialog finishes both the form and the settings screen under it.
        done.findViewById(R.id.tv_iknow).performClick();
        assertFalse(done.isShowing());
        assertTrue(form.isFinishing());
        assertTrue(account.isFinishing());

        // in review: settings says so, and its row opens no form
        NewAccountActivity again = settings();
        assertEquals("待审核", text(again, R.id.tv_shiming));
        // In review, tapping the row starts nothing.
        again.findViewById(R.id.tv_shiming).performClick();
        assertNull(shadowOf(again).getNextStartedActivity());
    }
}
