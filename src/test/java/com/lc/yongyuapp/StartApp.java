/*
 * Runs the app headlessly under Robolectric. It starts the backend, launches the launcher
 * activity, and keeps building whichever activity the current one started for as long as the
 * current one is finishing. It then prints every visible text and writes a PNG of the last screen,
 * with any showing dialog drawn centred over a dimmed layer.
 */
package com.lc.yongyuapp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lc.yongyuapp.activity.FlashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (build/start.sh): launches the launcher activity with the backend replacement
 * running, follows the screens it opens, and shows what the user sees.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        // Started before the first activity so its first requests reach a listening server.
        Backend.get();
        Activity activity = Robolectric.buildActivity(FlashActivity.class).setup().get();
        // Moves the main looper's clock on by 1.6 s so messages posted with delays up to that long
        // are run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        Intent next;
        // Follows a started activity only while the current one is finishing, i.e. it was
        // replaced; an activity that stays open ends the walk even if it started another.
        while ((next = shadowOf(activity).getNextStartedActivity()) != null && activity.isFinishing()) {
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(type, next).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        System.out.println("== Screen: " + activity.getClass().getSimpleName());
        View root = activity.getWindow().getDecorView();
        printTexts(root);
        // Each side is at least 1 pixel because createBitmap rejects a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== Dialog on top:");
            View top = dialog.getWindow().getDecorView();
            printTexts(top);
            // Dims the screen image with a black layer at alpha 0x99 (153 of 255, about 60%)
            // before the dialog is drawn over it.
            canvas.drawColor(0x99000000);
            // Centres the dialog: a 600-pixel dialog on a 1080-pixel screen is moved 240 pixels
            // right.
            canvas.translate((root.getWidth() - top.getWidth()) / 2f, (root.getHeight() - top.getHeight()) / 2f);
            top.draw(canvas);
        }
        // The relative path puts the file in the target folder under the working directory.
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== Screenshot: " + png.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // Skips a view that is not visible, together with its whole subtree; empty texts are left
        // out.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
