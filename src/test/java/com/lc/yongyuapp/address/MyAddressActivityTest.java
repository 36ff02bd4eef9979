/*
 * Checks the saved-address list in MyAddressActivity: paging, deleting through a confirmation
 * dialog, and choosing the default address with each row's check button. Data is seeded directly
 * through Backend, and each change on screen is compared with Backend's stored list. remove drives
 * the dialog, and defaults counts the addresses flagged as default.
 */
package com.lc.yongyuapp.address;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lc.yongyuapp.AppTestRunner;
import com.lc.yongyuapp.Backend;
import com.lc.yongyuapp.R;
import com.lc.yongyuapp.activity.address.MyAddressActivity;
import com.lc.yongyuapp.view.SmartRefreshLayoutC;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.Store;

import static com.lc.yongyuapp.address.Addresses.row;
import static com.lc.yongyuapp.address.Addresses.seed;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

@RunWith(AppTestRunner.class)
public class MyAddressActivityTest {

    private static String name(RecyclerView rv, int pos) {
        return ((TextView) row(rv, pos).findViewById(R.id.tv_name)).getText().toString();
    }

    /**
     * isDefault is an int flag, so summing it counts the default addresses; the tests expect
     * exactly 1.
     */
    private static int defaults(List<Store.Address> list) {
        int n = 0;
        for (Store.Address a : list) n += a.isDefault;
        return n;
    }

    private static void remove(RecyclerView rv, int pos, boolean confirm) {
        row(rv, pos).findViewById(R.id.tv_remove).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确定要删除地址信息吗？", ((TextView) dialog.findViewById(R.id.tv_context)).getText().toString());
        // The right button confirms the deletion and the left one cancels it; either way the
        // dialog must close.
        dialog.findViewById(confirm ? R.id.tv_dialog_custom_right : R.id.tv_dialog_custom_left).performClick();
        assertFalse(dialog.isShowing());
    }

    /** The colour a view draws at its centre. */
    private static int drawn(View view) {
        // The view must already be laid out, because its width and height size the bitmap and the
        // centre pixel is read from the drawing.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(view.getWidth() / 2, view.getHeight() / 2);
    }

    /** Native graphics: the default row's check button is drawn. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void listPagesDeletesAndSetsTheDefault() {
        String uid = Backend.login("13700000001", "1");
        int id = Integer.parseInt(uid);
        // Twelve addresses are more than the first page of 10, so onLoadMore must fetch the
        // remaining 2.
        for (int i = 1; i <= 12; i++) seed(uid, "收货人" + i, "山东省", "青岛市", "市南区");
        MyAddressActivity screen = Robolectric.buildActivity(MyAddressActivity.class).setup().get();
        RecyclerView rv = screen.findViewById(R.id.rv_address);
        Backend.await(() -> rv.getAdapter().getItemCount() == 10);
        assertEquals("山东省青岛市市南区收货人1的家", ((TextView) row(rv, 0).findViewById(R.id.tv_address)).getText().toString());
        screen.onLoadMore((SmartRefreshLayoutC) screen.findViewById(R.id.sml_address));
        Backend.await(() -> rv.getAdapter().getItemCount() == 12);
        assertEquals(View.GONE, screen.findViewById(R.id.tv_zhanwu).getVisibility());

        // Cancelling keeps all 12 stored. Confirming deletes 收货人2, and the list reloads to a first
        // page of 10, so 收货人3 moves up to row 1 and 11 addresses remain stored.
        remove(rv, 1, false);
        assertEquals(12, Backend.get().addresses(id).size());
        remove(rv, 1, true);
        Backend.await(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()) && rv.getAdapter().getItemCount() == 10);
        assertEquals("收货人3", name(rv, 1));
        assertEquals(11, Backend.get().addresses(id).size());

        // The first seeded address starts as the default. Tapping row 2's check button moves the
        // default there and deselects row 0, and the two buttons must also be drawn in different
        // colours, not just differ in selection state.
        assertTrue(row(rv, 0).findViewById(R.id.iv_check_button).isSelected());
        row(rv, 2).findViewById(R.id.iv_check_button).performClick();
        Backend.await(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
        Backend.await(() -> row(rv, 2).findViewById(R.id.iv_check_button).isSelected());
        assertFalse(row(rv, 0).findViewById(R.id.iv_check_button).isSelected());
        assertNotEquals(drawn(row(rv, 0).findViewById(R.id.iv_check_button)), drawn(row(rv, 2).findViewById(R.id.iv_check_button)));
        List<Store.Address> stored = Backend.get().addresses(id);
        assertEquals(1, defaults(stored));
        // Only index 2 in stored order holds the flag, which matches the row that was tapped.
        assertEquals(1, stored.get(2).isDefault);
    }

    @Test
    public void staleDefaultIsRefusedAndDeletingTheDefaultHandsItOn() {
        String uid = Backend.login("13700000002", "1");
        int id = Integer.parseInt(uid);
        for (String n : new String[]{"甲", "乙", "丙", "丁"}) seed(uid, n, "北京市", "北京市", "海淀区");
        MyAddressActivity screen = Robolectric.buildActivity(MyAddressActivity.class).setup().get();
        RecyclerView rv = screen.findViewById(R.id.rv_address);
        assertEquals("北京市海淀区乙的家", ((TextView) row(rv, 1).findViewById(R.id.tv_address)).getText().toString());
        // 乙 is deleted in the backend while the screen still shows it at row 1, so that row is
        // stale.
        Backend.post("delAddress", "uid", uid, "address_id", String.valueOf(Backend.get().addresses(id).get(1).id));

        // Setting the deleted address as default is refused with the not-found toast. The list
        // keeps its 4 rows, and 甲 stays the default.
        row(rv, 1).findViewById(R.id.iv_check_button).performClick();
        Backend.await(() -> "地址不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(4, rv.getAdapter().getItemCount());
        assertEquals("甲", Backend.get().addresses(id).get(0).name);
        assertEquals(1, Backend.get().addresses(id).get(0).isDefault);

        // Deleting the default 甲 leaves 丙 and 丁 on the reloaded list. The default passes to 丁 at
        // row 1, so exactly one stored default remains.
        remove(rv, 0, true);
        Backend.await(() -> rv.getAdapter().getItemCount() == 2);
        assertEquals("丙", name(rv, 0));
        assertFalse(row(rv, 0).findViewById(R.id.iv_check_button).isSelected());
        assertTrue(row(rv, 1).findViewById(R.id.iv_check_button).isSelected());
        assertEquals(1, defaults(Backend.get().addresses(id)));
    }
}
