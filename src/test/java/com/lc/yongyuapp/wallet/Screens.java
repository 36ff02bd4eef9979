package com.lc.yongyuapp.wallet;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lc.yongyuapp.Backend;
import com.lc.yongyuapp.mine.MineTab;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.function.Predicate;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** What a user does on the wallet screens: open them from the Mine tab, type, tap, read. */
final class Screens {
    /** Opens the Mine tab, taps the view with this id and returns the screen it starts. */
    static <T extends Activity> T fromMine(int id, Class<T> screen) {
        // The Mine screen starts this screen, and `next` takes that start from it.
        Activity home = MineTab.open().getActivity();
        home.findViewById(id).performClick();
        return next(home, screen);
    }

    static <T extends Activity> T next(Activity from, Class<T> screen) {
        // This takes the start off Robolectric's queue, so each start can be read only once.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // The screen is built from the same intent so that it gets the extras; setup runs it
        // through create, start and resume.
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The user's balance, integral or vip as the backend keeps it. */
    static String user(String uid, String field) {
        // Amounts come back as strings with two decimals, such as "30.00".
        return Backend.post("getVipInfo", "uid", uid).getAsJsonObject("data").getAsJsonObject("info").get(field).getAsString();
    }

    /** Plays the picker the app opened: the user picked a small PNG the test writes. */
    static void pickPicture(Activity a, String name) throws Exception {
        File file = new File(a.getCacheDir(), name + ".png");
        // The bytes of a PNG image, written to the app's cache so that the picked path points at a
        // real file.
        Files.write(file.toPath(), Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg=="));
        LocalMedia media = new LocalMedia();
        media.setPath(file.getPath());
        media.setRealPath(file.getPath());
        // The result goes to the picker config's listener, as if the picker had returned it.
        PictureSelectionConfig.listener.onResult(new ArrayList<>(Collections.singletonList(media)));
    }

    /** Lays the view out as its window does; the first view under it that matches. */
    static View find(View root, Predicate<View> match) {
        // The width is fixed and the height is capped, and a RecyclerView creates rows only once
        // laid out, so without this its rows could not be found.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, 1080, root.getMeasuredHeight());
        return search(root, match);
    }

    private static View search(View v, Predicate<View> match) {
        // The search is depth-first and checks a parent before its children. It returns null when
        // nothing matches.
        if (match.test(v)) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = search(((ViewGroup) v).getChildAt(i), match);
            if (found != null) return found;
        }
        return null;
    }

    static View row(RecyclerView list, int position) {
        // A match that never succeeds, used only to force layout. A position still off screen has
        // no holder.
        find(list, v -> false);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps a view and waits for the dialog it opens. */
    static Dialog opens(View view) {
        // A new dialog is told apart by identity from the one that was latest before the click.
        Dialog before = ShadowDialog.getLatestDialog();
        view.performClick();
        Backend.await(() -> ShadowDialog.getLatestDialog() != before);
        return ShadowDialog.getLatestDialog();
    }

    static void tap(String text) {
        View decor = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Only the latest dialog is searched, and the tapped view's text must match exactly.
        find(decor, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString())).performClick();
    }
}
