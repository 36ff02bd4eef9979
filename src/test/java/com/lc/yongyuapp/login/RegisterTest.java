/*
 * Registers personal and institution accounts through RegisterActivity. It checks each refusal on
 * the way and how failed config and registration requests are shown. It also checks that a
 * successful registration logs the user in and saves role and profile. The backend config is set
 * before each screen opens, because the screen reads it on opening: a failed config reply leaves
 * the pager with no adapter. Form fields are filled with the shared Ui helpers, and each tap's
 * message is compared with the expected one.
 */
package com.lc.yongyuapp.login;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;


import com.google.android.material.tabs.TabLayout;
import com.lc.yongyuapp.AppTestRunner;
import com.lc.yongyuapp.Backend;
import com.lc.yongyuapp.R;
import com.lc.yongyuapp.activity.address.AddressChooseFakeActivity;
import com.lc.yongyuapp.activity.login.LoginActivity;
import com.lc.yongyuapp.activity.register.RegisterActivity;
import com.lc.yongyuapp.fragment.PersonalRegisterFragment;
import com.lc.yongyuapp.fragment.TheCompanyRegisterFragment;
import com.lc.yongyuapp.utils.UserHelper;
import com.lc.yongyuapp.view.dialog.InstitutionsCategoryDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static com.lc.yongyuapp.login.Ui.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class RegisterTest {

    @Test
    public void personalAccountWithInviteCode() {
        // The value account returns serves as the invite code for the new user.
        String invite = account("13400000301", "1");
        Backend.get().setConfig("Y", "N");
        RegisterActivity screen = openRegister(1);
        View v = form(screen, PersonalRegisterFragment.class);
        fill(v, "u13400000301", "13400000302");
        type(v, R.id.et_inviteCode, invite);
        // Consent must be ticked before any other check is reached.
        assertEquals("请勾选同意再注册", tap(v, R.id.tv_register));
        v.findViewById(R.id.radio_btn).performClick();
        // User name "u13400000301" belongs to the account created above, so it is refused. A new
        // name then moves the check on to the mobile number.
        assertEquals("该用户名已被使用", tap(v, R.id.tv_register));
        type(v, R.id.et_name, "p13400000302");
        type(v, R.id.et_mobile, "13400000301");
        assertEquals("该手机号已注册", tap(v, R.id.tv_register));
        type(v, R.id.et_mobile, "13400000302");
        type(v, R.id.et_inviteCode, "ZZZZZZ");
        // An unknown invite code is refused. userId returning 0 shows that none of the failed
        // attempts created a user.
        assertEquals("邀请码不存在", tap(v, R.id.tv_register));
        assertEquals(0, Backend.get().userId("13400000302"));
        type(v, R.id.et_inviteCode, invite);
        registerAndLogIn(screen, v, "13400000302");
        // A personal account is stored with role "1".
        assertEquals("1", UserHelper.getRole());
    }

    @Test
    public void failedSettingsAndAFailedRegistrationAreShown() {
        // With getConfigStatus failing, the screen shows the 500 error and builds no form pages.
        Backend.get().failNext("getConfigStatus");
        LoginActivity login = login(new Intent());
        root(login).findViewById(R.id.ll_registe).performClick();
        RegisterActivity broken = Robolectric.buildActivity(RegisterActivity.class, next(login)).setup().get();
        Backend.awaitToast("服务器错误(500)");
        assertNull(((ViewPager) broken.findViewById(R.id.viewpager)).getAdapter());

        Backend.get().setConfig("Y", "N");
        View v = form(openRegister(1), PersonalRegisterFragment.class);
        fill(v, "p13400000321", "13400000321");
        v.findViewById(R.id.radio_btn).performClick();
        // A failed postRegister shows the server error and leaves no user behind.
        Backend.get().failNext("postRegister");
        assertEquals("服务器错误(500)", tap(v, R.id.tv_register));
        assertEquals(0, Backend.get().userId("13400000321"));
    }

    @Test
    public void institutionWithCategoryAndRegion() {
        Backend.get().setConfig("Y", "Y");
        RegisterActivity screen = openRegister(2);
        ((TabLayout) screen.findViewById(R.id.tab_register)).getTabAt(1).select();
        View v = form(screen, TheCompanyRegisterFragment.class);
        fill(v, "c13400000311", "13400000311");
        type(v, R.id.et_companyName, "康宁诊所");
        // The institution category must be chosen first. Its dialog is awaited because it appears
        // only after an asynchronous reply, and item 1 fills in "医院".
        assertEquals("请选择机构类别", tap(v, R.id.tv_register));
        v.findViewById(R.id.cl_jigouleibie).performClick();
        Backend.await(() -> ShadowDialog.getLatestDialog() instanceof InstitutionsCategoryDialog);
        pick(ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view), 1);
        assertEquals("医院", text(v, R.id.tv_jigou));

        v.findViewById(R.id.cl_province).performClick();
        // The address chooser is started for a result. The same start is also recorded in the
        // plain started-activity list, so it is drained here.
        ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(screen).getNextStartedActivity();
        AddressChooseFakeActivity chooser = Robolectric.buildActivity(AddressChooseFakeActivity.class, asked.intent).setup().get();
        chooser.findViewById(R.id.tv_choose).performClick();
        // The region picker is a popup window. Picking province 2, city 1 and area 1 gives the
        // three names asserted below.
        View w = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        pick(w.findViewById(R.id.rv_prov), 2);
        pick(w.findViewById(R.id.rv_city), 1);
        pick(w.findViewById(R.id.rv_area), 1);
        w.findViewById(R.id.tv_complete).performClick();
        // Completing without a detailed address is refused.
        assertEquals("请选择详细地址", tap(root(chooser), R.id.tv_complete));
        type(root(chooser), R.id.et_detail, "科技园1号");
        chooser.findViewById(R.id.tv_complete).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        // Activities built separately are not linked by Robolectric, so the chooser's result
        // intent is handed back to the register screen by hand. The field then shows province,
        // city, area and detail joined by spaces.
        shadowOf(screen).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
        assertEquals("广东省 深圳市 南山区 科技园1号", text(v, R.id.tv_province));

        v.findViewById(R.id.radio_btn).performClick();
        registerAndLogIn(screen, v, "13400000311");
        // An institution account is stored with role "2", and the company name and address typed
        // in are saved for the logged-in user.
        assertEquals("2", UserHelper.getRole());
        assertEquals("康宁诊所", UserHelper.getCompanyName());
        assertEquals("广东省 深圳市 南山区 科技园1号", UserHelper.getAddress());
    }
}
