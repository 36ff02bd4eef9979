package com.lc.yongyuapp.certify;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;
import com.lc.yongyuapp.Backend;
import com.lc.yongyuapp.R;
import com.lc.yongyuapp.activity.HomePageActivity;
import com.lc.yongyuapp.activity.mine.NewAccountActivity;
import com.lc.yongyuapp.fragment.NewMineFragment;
import com.lc.yongyuapp.view.dialog.TakePhotoDialog;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** The user's steps to the certification screens: the Mine tab, settings, picking pictures. */
final class Steps {
    static NewMineFragment mineTab() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        ViewPager pager = home.findViewById(R.id.vp_page);
        Backend.await(() -> pager.getAdapter() != null);
        ((BottomNavigationView) home.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_mine);
        NewMineFragment mine = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof NewMineFragment) mine = (NewMineFragment) f;
        }
        TextView name = mine.getView().findViewById(R.id.tv_unames);
        Backend.await(() -> name.getText().length() > 0);
        return mine;
    }

    static NewAccountActivity settings() {
        NewMineFragment mine = mineTab();
        return tap(mine.getActivity(), mine.getView().findViewById(R.id.iv_setting), NewAccountActivity.class);
    }

    /** Taps a view and builds the screen it started. */
    static <T extends Activity> T tap(Activity from, View view, Class<T> type) {
        view.performClick();
        Backend.await(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent next = shadowOf(from).getNextStartedActivity();
        if (!next.getComponent().getClassName().equals(type.getName())) throw new AssertionError(next);
        return Robolectric.buildActivity(type, next).setup().get();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void awaitToast(String text) {
        try {
            Backend.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        } catch (AssertionError e) {
            throw new AssertionError("toast \"" + text + "\" not shown; last: " + ShadowToast.getTextOfLatestToast());
        }
    }

    static <T extends Dialog> T awaitDialog(Class<T> type) {
        Backend.await(() -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
        return type.cast(ShadowDialog.getLatestDialog());
    }

    /** Taps a picture slot, chooses the gallery and plays the picker: the user picks these colours as files. */
    static List<File> pick(Activity a, View slot, int... colors) throws Exception {
        Thread.sleep(850); // PictureSelector takes an opening within 800 ms of the last for a double tap and ignores it
        slot.performClick();
        awaitDialog(TakePhotoDialog.class).findViewById(R.id.tv_dialog_custom_right).performClick();
        String picker = shadowOf(a).getNextStartedActivity().getComponent().getClassName();
        if (!picker.startsWith("com.luck.picture.lib.")) throw new AssertionError(picker);
        List<LocalMedia> picked = new ArrayList<>();
        List<File> files = new ArrayList<>();
        for (int color : colors) {
            LocalMedia media = Backend.picture(a, Integer.toHexString(color) + System.nanoTime() + ".png", color);
            picked.add(media);
            files.add(new File(media.getPath()));
        }
        PictureSelectionConfig.listener.onResult(picked);
        return files;
    }

    /** Picks one picture for an ImageView slot that uploads at once, and waits until it shows the upload. */
    static File pickUploaded(Activity a, int slot, int color) throws Exception {
        ImageView view = a.findViewById(slot);
        File file = pick(a, view, color).get(0);
        Backend.await(() -> view.getDrawable() != null);
        return file;
    }

    /** The user's certification as the backend keeps it. */
    static JsonObject certify(String uid) {
        return Backend.post("getCertifyDetail", "uid", uid).getAsJsonObject("data").getAsJsonObject("info");
    }

}
