/*
 * Checks that a certification the platform rejects shows its reason and leads back to a prefilled
 * form for the role the account was created with. Each submission is posted straight to the
 * server, auditCertify marks it failed, and failed walks from settings to the failure screen; the
 * test then resubmits through the form and reads the stored record with certify.
 */
package com.lc.yongyuapp.certify;

import com.google.gson.JsonObject;
import com.lc.yongyuapp.AppTestRunner;
import com.lc.yongyuapp.Backend;
import com.lc.yongyuapp.R;
import com.lc.yongyuapp.activity.message.AuthFailedActivity;
import com.lc.yongyuapp.activity.message.RealCertificationActivity;
import com.lc.yongyuapp.activity.message.RealCompanyCertificationActivity;
import com.lc.yongyuapp.activity.mine.NewAccountActivity;
import com.lc.yongyuapp.view.dialog.SubmitSuccessDialog;
import com.lc.yongyuapp.view.picselect.HorizontalPicSelector;

import org.junit.Test;
import org.junit.runner.RunWith;

import static com.lc.yongyuapp.Backend.awaitDialog;
import static com.lc.yongyuapp.mine.MineTab.*;
import static com.lc.yongyuapp.certify.Steps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(AppTestRunner.class)
public class AuthFailedTest {

    /** Settings of a user whose submission the platform failed with this reason, at the failure screen. */
    static AuthFailedActivity failed(String uid, String reason) {
        // auditCertify with false rejects the submission; assertTrue checks that the backend
        // accepted the change.
        assertTrue(Backend.get().auditCertify(Integer.parseInt(uid), false, reason));
        NewAccountActivity account = settings();
        // The settings row shows the rejected state before it is tapped.
        assertEquals("拒绝", text(account, R.id.tv_shiming));
        AuthFailedActivity screen = follow(account, R.id.tv_shiming, AuthFailedActivity.class);
        assertEquals("认证失败", text(screen, R.id.title_title));
        // The reason is loaded asynchronously, hence the wait.
        Backend.await(() -> text(screen, R.id.tv_failed_reason).equals(reason));
        return screen;
    }

    @Test
    public void aFailedAuditShowsItsReasonAndReopensTheFormOfTheRoleFilledForResubmission() {
        // Server-side paths; stored values are checked only with endsWith, so any prefix the
        // server adds does not matter.
        String pic = "/Uploads/Picture/clinic1.png", pic2 = "/Uploads/Picture/clinic2.png";
        String person = Backend.login("15200000003", "1");
        Backend.post("postPersonaReal", "uid", person, "id_card", "32010619851215456X", "id_name", "赵六", "sex", "2", "id_face", pic, "id_back", pic2);
        AuthFailedActivity screen = failed(person, "身份证照片不清晰");
        RealCertificationActivity form = follow(screen, R.id.tv_reauth, RealCertificationActivity.class);
        // Going on to the form finishes the failure screen.
        assertTrue(screen.isFinishing());
        // The form is refilled asynchronously from the earlier submission.
        Backend.await(() -> text(form, R.id.et_shenfenzheng).equals("32010619851215456X"));
        assertEquals("赵六", text(form, R.id.et_name));
        // Only the name changes; the resubmission must keep sex and both pictures.
        type(form, R.id.et_name, "赵六一");
        form.findViewById(R.id.tv_submit).performClick();
        awaitDialog(SubmitSuccessDialog.class);
        JsonObject again = certify(person);
        // Resubmitting puts status back to 1 and clears failtext.
        assertEquals(1, again.get("status").getAsInt());
        assertEquals("", again.get("failtext").getAsString());
        assertEquals("赵六一", again.get("id_name").getAsString());
        assertEquals(2, again.get("sex").getAsInt());
        assertTrue(again.get("id_face").getAsString().endsWith(pic));
        assertTrue(again.get("id_back").getAsString().endsWith(pic2));

        String company = Backend.login("15200000004", "2", "name", "同济诊所", "type_id", "1");
        Backend.post("postCompanyReal", "uid", company, "business_license", pic, "aptitude_data", pic + "," + pic2, "credit_code", "91310000MA1FL12345",
                "licence", pic2, "licence_num", "PDY2", "address", "浦东新区1号", "id_card", "32010619851215456X", "id_name", "孙七", "sex", "2", "id_face", pic, "id_back", pic2);
        AuthFailedActivity screen2 = failed(company, "许可证已过期");
        RealCompanyCertificationActivity form2 = follow(screen2, R.id.tv_reauth, RealCompanyCertificationActivity.class);
        Backend.await(() -> text(form2, R.id.et_tongyi_code).equals("91310000MA1FL12345"));
        assertEquals("浦东新区1号", text(form2, R.id.et_address));
        // The two aptitude pictures from the comma-separated aptitude_data, plus the add tile.
        assertEquals(3, ((HorizontalPicSelector) form2.findViewById(R.id.pic_selector)).getAdapter().getItemCount());
        form2.findViewById(R.id.tv_submit).performClick();
        awaitDialog(SubmitSuccessDialog.class);
        JsonObject kept = certify(company);
        assertEquals(1, kept.get("status").getAsInt());
        // The second aptitude picture and the licence survive resubmission although nothing was
        // picked again.
        assertTrue(kept.getAsJsonArray("aptitude_data").get(1).getAsJsonObject().get("img").getAsString().endsWith(pic2));
        assertTrue(kept.get("licence").getAsString().endsWith(pic2));
    }
}
