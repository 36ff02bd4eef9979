/*
 * Tests an institution filling in its clinic. Submit validates the form in this order: logo, at
 * least one scene picture, an address with a point, a valid phone number. Each failed check shows
 * its toast and saves nothing. A valid submit saves the shop for review, and the shop is listed in
 * its area once approved. The address comes from AddressChooseActivity: a region from the picker,
 * then a point from a POI search. The class registers PoiSearchPlayer as a shadow so the test can
 * inspect the search query and supply the results itself. A second test covers changing the area
 * and a permission result with no entries.
 */
package com.lc.yongyuapp.clinic;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lc.yongyuapp.AppTestRunner;
import com.lc.yongyuapp.Backend;
import com.lc.yongyuapp.R;
import com.lc.yongyuapp.activity.address.AddressChooseActivity;
import com.lc.yongyuapp.activity.mine.MyShopActivity;
import com.lc.yongyuapp.fragment.NewMineFragment;
import com.lc.yongyuapp.view.dialog.SubmitSuccessDialog;
import com.lc.yongyuapp.view.picselect.HorizontalPicSelector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.lc.yongyuapp.Backend.pickPictures;
import static com.lc.yongyuapp.Backend.awaitToast;
import static com.lc.yongyuapp.Backend.fetch;
import static com.lc.yongyuapp.clinic.ClinicSteps.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
@Config(shadows = PoiSearchPlayer.class)
public class MyShopTest {

    /**
     * Every POI lies in 北京市 朝阳区 with adcode 110105. That adcode becomes the saved area, and its
     * coordinates become x_val and y_val.
     */
    static PoiItem poi(String title, double lat, double lng) {
        PoiItem p = new PoiItem("B" + lat, new LatLonPoint(lat, lng), title, "朝阳区" + title);
        p.setProvinceName("北京市");
        p.setCityName("北京市");
        p.setAdName("朝阳区");
        p.setProvinceCode("110000");
        p.setAdCode("110105");
        return p;
    }

    /**
     * The shop record as getMyShop returns it under data.info.
     */
    static JsonObject shop(String uid) {
        return Backend.post("getMyShop", "uid", uid).getAsJsonObject("data").getAsJsonObject("info");
    }

    /** The address screen: region from the picker, then a point the search sheet found. */
    static void chooseAddress(MyShopActivity shop) {
        shop.findViewById(R.id.tv_address).performClick();
        // Captures the started intent so the chooser can be built from it, and so its result can
        // be returned against the same intent at the end.
        ShadowActivity.IntentForResult asked = shadowOf(shop).getNextStartedActivityForResult();
        AddressChooseActivity chooser = Robolectric.buildActivity(AddressChooseActivity.class, asked.intent).setup().get();
        chooser.findViewById(R.id.tv_detail).performClick();
        // Asking for a detailed address before any region is chosen is refused with a toast.
        awaitToast("地区信息获取失败，请重新选择");
        chooser.findViewById(R.id.tv_choose).performClick();
        View w = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        pick(w.findViewById(R.id.rv_prov), "北京市");
        pick(w.findViewById(R.id.rv_city), "北京市");
        pick(w.findViewById(R.id.rv_area), "朝阳区");
        w.findViewById(R.id.tv_complete).performClick();
        assertEquals("北京市 北京市 朝阳区", text(chooser.getWindow().getDecorView(), R.id.tv_choose));

        chooser.findViewById(R.id.tv_detail).performClick();
        PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) sheet.getContentView().findViewById(R.id.et_search)).setText("国贸");
        // Typing into the search box starts a search limited to the chosen area's code, 110105.
        assertEquals("国贸 in 110105", PoiSearchPlayer.query.getQueryString() + " in " + PoiSearchPlayer.query.getCity());
        ArrayList<PoiItem> found = new ArrayList<>(Arrays.asList(poi("国贸大厦", 39.9087, 116.4605), poi("国贸商城", 39.9095, 116.4590)));
        PoiSearchPlayer.listener.onPoiSearched(PoiResult.createPagedResult(PoiSearchPlayer.query, null, null, null, 10, 1, found), 1000);
        RecyclerView hits = sheet.getContentView().findViewById(R.id.rv_search);
        // The sheet's list is never laid out on its own, so it is measured and laid out here to
        // bind its rows.
        hits.measure(0, 0);
        hits.layout(0, 0, 1000, 2000);
        assertEquals("国贸商城", text(hits.getChildAt(1), R.id.tv_address_title));
        hits.getChildAt(0).performClick();
        // The tapped hit's detail answer is delivered by hand. Only after it does the sheet close
        // and tv_detail show the title.
        PoiSearchPlayer.listener.onPoiItemSearched(found.get(0), 1000);
        assertFalse(sheet.isShowing());
        assertEquals("国贸大厦", text(chooser.getWindow().getDecorView(), R.id.tv_detail));
        chooser.findViewById(R.id.tv_complete).performClick();
        // Hands the chooser's result code and intent back to the shop screen, as the framework
        // would when the chooser finishes.
        shadowOf(shop).receiveResult(asked.intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
    }

    /** Region picker: 北京市 北京市 and this area, then 完成. */
    static void area(AddressChooseActivity chooser, String area) {
        // Region picker: 北京市, 北京市 and the given area, then 完成.
        chooser.findViewById(R.id.tv_choose).performClick();
        View w = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        pick(w.findViewById(R.id.rv_prov), "北京市");
        pick(w.findViewById(R.id.rv_city), "北京市");
        pick(w.findViewById(R.id.rv_area), area);
        w.findViewById(R.id.tv_complete).performClick();
    }

    @Test
    public void anotherAreaWantsItsOwnPointAndAnInterruptedPermissionIsACancel() {
        Backend.get();
        AddressChooseActivity chooser = Robolectric.buildActivity(AddressChooseActivity.class).setup().get();
        // A permission result with empty arrays, as when the request is interrupted, is treated as
        // the user cancelling.
        chooser.onRequestPermissionsResult(1, new String[0], new int[0]);
        awaitToast("用户取消授权");

        area(chooser, "朝阳区");
        chooser.findViewById(R.id.tv_detail).performClick();
        PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) sheet.getContentView().findViewById(R.id.et_search)).setText("国贸");
        ArrayList<PoiItem> found = new ArrayList<>(Arrays.asList(poi("国贸大厦", 39.9087, 116.4605)));
        PoiSearchPlayer.listener.onPoiSearched(PoiResult.createPagedResult(PoiSearchPlayer.query, null, null, null, 10, 1, found), 1000);
        RecyclerView hits = sheet.getContentView().findViewById(R.id.rv_search);
        hits.measure(0, 0);
        hits.layout(0, 0, 1000, 2000);
        hits.getChildAt(0).performClick();
        PoiSearchPlayer.listener.onPoiItemSearched(found.get(0), 1000);
        assertEquals("国贸大厦", text(chooser.getWindow().getDecorView(), R.id.tv_detail));

        // the area changes: the point in 朝阳区 goes, and one in 海淀区 is wanted
        area(chooser, "海淀区");
        assertEquals("北京市 北京市 海淀区", text(chooser.getWindow().getDecorView(), R.id.tv_choose));
        // Changing the area clears the chosen point, so completing is refused and the chooser
        // stays open.
        assertEquals("", text(chooser.getWindow().getDecorView(), R.id.tv_detail));
        chooser.findViewById(R.id.tv_complete).performClick();
        awaitToast("请选择详细地址");
        assertFalse(chooser.isFinishing());
    }

    /** The Mine tab, once the profile is in, then my clinic. */
    static MyShopActivity myClinic() {
        // Waits until the profile name is shown, then opens My clinic from the intent that tapping
        // the entry starts.
        NewMineFragment mine = tab(R.id.navigation_mine, NewMineFragment.class);
        Backend.await(() -> text(mine.getView(), R.id.tv_unames).length() > 0);
        mine.getView().findViewById(R.id.item_my_shop).performClick();
        return Robolectric.buildActivity(MyShopActivity.class, shadowOf(mine.getActivity()).getNextStartedActivity()).setup().get();
    }

    @Test
    public void institutionFillsItsClinicAndSendsItForReview() throws Exception {
        // Logs in as role "2" with an institution name and type, and returns the uid as a string.
        String uid = Backend.login("15300000301", "2", "name", "和平诊所", "type_id", "1");
        MyShopActivity shop = myClinic();
        View v = shop.getWindow().getDecorView();
        assertEquals("15300000301", text(v, R.id.et_mobile));
        shop.findViewById(R.id.tv_submit).performClick();
        // An empty form fails first on the logo.
        awaitToast("请上传诊所logo");

        ImageView logo = shop.findViewById(R.id.iv_logo);
        File logoFile = pickPictures(shop, logo, 0xFF3366CC).get(0);
        // Waits until the logo's drawable is no longer a ColorDrawable, meaning the upload has
        // replaced it.
        Backend.await(() -> !(logo.getDrawable() instanceof ColorDrawable));
        shop.findViewById(R.id.tv_submit).performClick();
        awaitToast("请上传至少一张诊所实景图");

        HorizontalPicSelector scenes = shop.findViewById(R.id.pic_selector);
        // Two scene pictures picked through the selector's first cell.
        List<File> sceneFiles = pickPictures(shop, scenes.findViewHolderForAdapterPosition(0).itemView, 0xFFCC3333, 0xFF33CC33);
        shop.findViewById(R.id.tv_submit).performClick();
        awaitToast("请添加包含定位的详细地址");

        chooseAddress(shop);
        assertEquals("北京市 北京市 朝阳区 国贸大厦", text(v, R.id.tv_address));
        ((EditText) shop.findViewById(R.id.et_input)).setText("中西医结合，理疗康复");
        ((EditText) shop.findViewById(R.id.et_mobile)).setText("6500");
        shop.findViewById(R.id.tv_submit).performClick();
        awaitToast("请输入正确的联系电话");
        // A rejected phone number leaves the stored status at 0, so nothing was saved.
        assertEquals(0, shop(uid).get("status").getAsInt());

        ((EditText) shop.findViewById(R.id.et_mobile)).setText("010-65001234");
        shop.findViewById(R.id.tv_submit).performClick();
        Backend.await(() -> ShadowDialog.getLatestDialog() instanceof SubmitSuccessDialog && ShadowDialog.getLatestDialog().isShowing());
        JsonObject saved = shop(uid);
        // Each expected field is checked by key: the address joins the region with the POI title,
        // x_val and y_val are the POI's latitude and longitude, and city 110100 sits above area
        // 110105.
        String[][] want = {{"status", "1"}, {"name", "和平诊所"}, {"intro", "中西医结合，理疗康复"}, {"mobile", "010-65001234"},
                {"address", "北京市 北京市 朝阳区 国贸大厦"}, {"x_val", "39.9087"}, {"y_val", "116.4605"}, {"city", "110100"},
                {"area", "110105"}};
        for (String[] kv : want) assertEquals(kv[0], kv[1], saved.get(kv[0]).getAsString());
        // The stored logo is byte-for-byte the picked file.
        assertArrayEquals(Files.readAllBytes(logoFile.toPath()), fetch(saved.get("picurl").getAsString()));
        JsonArray pics = saved.getAsJsonArray("picarr");
        // The second stored scene picture matches the second picked file, so the order is kept.
        assertArrayEquals(Files.readAllBytes(sceneFiles.get(1).toPath()), fetch(pics.get(1).getAsJsonObject().get("img").getAsString()));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_iknow).performClick();
        assertTrue(shop.isFinishing());

        // in review: shown filled in, not sent again; once passed, listed in its area
        MyShopActivity again = myClinic();
        Backend.await(() -> text(again.getWindow().getDecorView(), R.id.tv_address).equals("北京市 北京市 朝阳区 国贸大厦"));
        again.findViewById(R.id.tv_submit).performClick();
        // Submitting again while the shop is in review is refused with a toast.
        awaitToast("资料审核中，请耐心等待");
        assertTrue(Backend.get().auditShop(Integer.parseInt(uid), true, ""));
        // After approval the clinic appears on page 1 of its area's list.
        assertTrue(Backend.post("getCompanyList", "area", "110105", "page", "1").toString().contains("和平诊所"));
    }
}
