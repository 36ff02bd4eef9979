/*
 * Exercises the address form, AddNewAddressActivity, in its add and edit modes. pickRegion drives
 * the three-level region popup. addFromList runs the whole add round trip from MyAddressActivity:
 * it opens the form for a result, checks the validation toasts, saves, waits for the form to
 * finish and feeds RESULT_OK back so the list reloads. Each result is checked both on screen and
 * in the stored addresses that Backend returns for the logged-in user.
 */
package com.lc.yongyuapp.address;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lc.yongyuapp.AppTestRunner;
import com.lc.yongyuapp.Backend;
import com.lc.yongyuapp.R;
import com.lc.yongyuapp.activity.address.AddNewAddressActivity;
import com.lc.yongyuapp.activity.address.MyAddressActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.Store;

import static com.lc.yongyuapp.address.Addresses.row;
import static com.lc.yongyuapp.address.Addresses.seed;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class AddNewAddressActivityTest {

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Opens the region picker and taps province, city and area at these rows, then 完成. */
    private static void pickRegion(Activity form, int prov, int city, int area) {
        // Rows are tapped in the order province, city, area, and row waits for each list to lay
        // out its target row before the tap; the popup must be closed once 完成 is pressed with all
        // three chosen.
        form.findViewById(R.id.ll_add_area).performClick();
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View view = window.getContentView();
        row(view.findViewById(R.id.rv_prov), prov).findViewById(R.id.cl_body).performClick();
        row(view.findViewById(R.id.rv_city), city).findViewById(R.id.cl_body).performClick();
        row(view.findViewById(R.id.rv_area), area).findViewById(R.id.cl_body).performClick();
        view.findViewById(R.id.tv_complete).performClick();
        assertFalse(window.isShowing());
    }

    /** From 我的收货地址: 新增收货地址, fill the form, save, and hand the result back to the list. */
    private static void addFromList(MyAddressActivity list, String name, int prov, int city, int area, String region) {
        list.findViewById(R.id.tv_add_address).performClick();
        ShadowActivity.IntentForResult started = shadowOf(list).getNextStartedActivityForResult();
        Activity form = Robolectric.buildActivity(AddNewAddressActivity.class, started.intent).setup().get();
        assertEquals("新增收货地址", text(form, R.id.tv_title));
        type(form, R.id.et_phone, "13811112222");
        type(form, R.id.et_address_detail, name + "的家");
        // Saving with phone and detail filled but no consignee gives the consignee toast first.
        // Only after a name is typed does the missing region become the reported error, so the
        // form checks the consignee before the region.
        form.findViewById(R.id.tv_add_address).performClick();
        assertEquals("请填写收货人姓名", ShadowToast.getTextOfLatestToast());
        type(form, R.id.et_consignee, name);
        form.findViewById(R.id.tv_add_address).performClick();
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());
        pickRegion(form, prov, city, area);
        assertEquals(region, text(form, R.id.tv_address));
        form.findViewById(R.id.tv_add_address).performClick();
        // Saving is asynchronous, so the test waits for the form to finish before it reads the
        // result code.
        Backend.await(form::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        // The later row checks depend on the list reloading after it is handed RESULT_OK with no
        // data intent.
        shadowOf(list).receiveResult(started.intent, Activity.RESULT_OK, null);
    }

    @Test
    public void addTwoAddressesWithTheRegionPicker() {
        // login returns the user id as a string; its int form is the key for Backend's stored
        // addresses.
        int id = Integer.parseInt(Backend.login("13700000011", "1"));
        MyAddressActivity list = Robolectric.buildActivity(MyAddressActivity.class).setup().get();
        // With no addresses yet, the list shows its empty placeholder tv_zhanwu.
        Backend.await(() -> list.findViewById(R.id.tv_zhanwu).getVisibility() == View.VISIBLE);
        RecyclerView rv = list.findViewById(R.id.rv_address);

        // The indices are rows in the picker lists: 2,1,1 gives 广东省深圳市南山区 and 0,0,3 gives
        // 北京市北京市海淀区 as the form's region text.
        addFromList(list, "张三", 2, 1, 1, "广东省深圳市南山区");
        addFromList(list, "李四", 0, 0, 3, "北京市北京市海淀区");
        assertTrue(Backend.get().addresses(id).size() == 2);
        Backend.await(() -> rv.getAdapter().getItemCount() == 2);
        assertEquals(View.GONE, list.findViewById(R.id.tv_zhanwu).getVisibility());
        // Rows keep insertion order, so 李四 is row 1. Its province and city are both 北京市, but the
        // row text shows the name once.
        assertEquals("北京市海淀区李四的家", ((TextView) row(rv, 1).findViewById(R.id.tv_address)).getText().toString());
        Store.Address first = Backend.get().addresses(id).get(0);
        // The first saved address is stored as the default (isDefault 1), with the detail, name
        // and phone exactly as typed.
        assertEquals("广东省|深圳市|南山区|张三的家|张三|13811112222|1",
                String.join("|", first.province, first.city, first.area, first.text, first.name, first.phone, "" + first.isDefault));
    }

    @Test
    public void editLoadsTheAddressAndSavesItInPlace() {
        String uid = Backend.login("13700000012", "1");
        int id = Integer.parseInt(uid);
        seed(uid, "王五", "上海市", "上海市", "徐汇区");
        seed(uid, "赵六", "山东省", "济南市", "历下区");
        MyAddressActivity list = Robolectric.buildActivity(MyAddressActivity.class).setup().get();
        // Editing row 1 (赵六) uses a plain startActivity, so the form is built from
        // getNextStartedActivity rather than from a for-result intent.
        row(list.findViewById(R.id.rv_address), 1).findViewById(R.id.tv_medit).performClick();
        Activity form = Robolectric.buildActivity(AddNewAddressActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        assertEquals("编辑收货地址", text(form, R.id.tv_title));
        // The form fills in asynchronously from the stored address, so the test waits for the name
        // before it checks the region and detail.
        Backend.await(() -> text(form, R.id.et_consignee).equals("赵六"));
        assertEquals("山东省济南市历下区", text(form, R.id.tv_address));
        assertEquals("赵六的家", text(form, R.id.et_address_detail));

        type(form, R.id.et_consignee, "赵小六");
        // The newline typed into the detail comes back from storage as a space, as the check below
        // shows.
        type(form, R.id.et_address_detail, "泉城路1号\n2单元");
        // Rows 3,1,0 select 山东省青岛市市南区, which replaces the loaded region.
        pickRegion(form, 3, 1, 0);
        form.findViewById(R.id.tv_add_address).performClick();
        Backend.await(form::isFinishing);
        List<Store.Address> stored = Backend.get().addresses(id);
        // The edit updates the existing record: two addresses are still stored, 赵六's record at
        // index 1 has changed, and 王五 at index 0 is untouched.
        assertEquals(2, stored.size());
        assertEquals("赵小六|泉城路1号 2单元|山东省青岛市市南区", stored.get(1).name + "|" + stored.get(1).text + "|" + stored.get(1).province + stored.get(1).city + stored.get(1).area);
        assertEquals("王五", stored.get(0).name);
    }

    @Test
    public void pickerWantsAnAreaAndAGoneAddressIsNotSaved() {
        String uid = Backend.login("13700000013", "1");
        int id = Integer.parseInt(uid);
        seed(uid, "孙七", "上海市", "上海市", "黄浦区");
        String gone = String.valueOf(Backend.get().addresses(id).get(0).id);
        // The address is deleted in the backend before the form opens, so the form starts on an id
        // that no longer exists, and the consignee field stays empty.
        Backend.post("delAddress", "uid", uid, "address_id", gone);
        Activity form = Robolectric.buildActivity(AddNewAddressActivity.class, new Intent().putExtra("PARAM", gone)).setup().get();

        form.findViewById(R.id.ll_add_area).performClick();
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View view = window.getContentView();
        // Pressing complete with nothing picked raises the province toast.
        view.findViewById(R.id.tv_complete).performClick();
        assertEquals("请选择省", ShadowToast.getTextOfLatestToast());
        row(view.findViewById(R.id.rv_prov), 1).findViewById(R.id.cl_body).performClick();
        row(view.findViewById(R.id.rv_city), 0).findViewById(R.id.cl_body).performClick();
        // The area list is awaited up to row 0 but nothing is tapped in it. Completing now fails
        // on the missing area, and the popup stays open.
        row(view.findViewById(R.id.rv_area), 0);
        view.findViewById(R.id.tv_complete).performClick();
        assertEquals("请选择区", ShadowToast.getTextOfLatestToast());
        assertTrue(window.isShowing());
        row(view.findViewById(R.id.rv_area), 2).findViewById(R.id.cl_body).performClick();
        view.findViewById(R.id.tv_complete).performClick();
        assertEquals("上海市上海市浦东新区", text(form, R.id.tv_address));

        assertEquals("", text(form, R.id.et_consignee));
        type(form, R.id.et_consignee, "孙七");
        type(form, R.id.et_phone, "13811112222");
        type(form, R.id.et_address_detail, "世纪大道1号");
        form.findViewById(R.id.tv_add_address).performClick();
        // A 2 s wall-clock limit lets the wait end even if the form never finishes. The form must
        // not finish, and no address may be created for the deleted id.
        long until = System.currentTimeMillis() + 2000;
        Backend.await(() -> form.isFinishing() || System.currentTimeMillis() > until);
        assertFalse(form.isFinishing());
        assertTrue(Backend.get().addresses(id).isEmpty());
    }
}
