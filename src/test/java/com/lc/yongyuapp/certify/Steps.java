package com.lc.yongyuapp.certify;

import android.app.Activity;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.lc.yongyuapp.Backend;
import com.lc.yongyuapp.R;
import com.lc.yongyuapp.view.dialog.TakePhotoDialog;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.Collections;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The user's steps on the certification screens: a picture for a slot that uploads at once, and the record it leaves. */
final class Steps {
    /** Picks one picture for an ImageView slot that uploads at once, and waits until it shows the upload. */
    static File pickUploaded(Activity a, int slot, int color) throws Exception {
        ImageView view = a.findViewById(slot);
        File file = Backend.pickPictures(a, view, color).get(0);
        Backend.await(() -> view.getDrawable() != null);
        return file;
    }

    /**
     * Takes (camera) or picks (gallery) a picture for a slot that uploads at once, handed back as the
     * picker does once it has cropped it, and from the gallery compressed it too; returns that last file.
     */
    static File pickCropped(Activity a, int slot, boolean camera, int color) throws Exception {
        ImageView view = a.findViewById(slot);
        // Builds three distinct pictures, and the camera and gallery paths return different ones,
        // so an assertion on the uploaded bytes shows which file the app chose.
        Thread.sleep(850); // the picker ignores an opening within 800 ms of the last
        view.performClick();
        Backend.awaitDialog(TakePhotoDialog.class).findViewById(camera ? R.id.tv_dialog_custom_left : R.id.tv_dialog_custom_right).performClick();
        // Only checks that the picker's own activity was asked for. That activity never runs; its
        // result is delivered by hand below.
        assertTrue(shadowOf(a).getNextStartedActivity().getComponent().getClassName().startsWith("com.luck.picture.lib."));
        LocalMedia media = Backend.picture(a, "taken" + System.nanoTime() + ".png", 0xFF000000);
        String cut = Backend.picture(a, "cut" + System.nanoTime() + ".png", color).getPath();
        // Using color + 1 makes the compressed file's pixels differ from the cut file's, so the
        // two uploads can be told apart.
        String small = Backend.picture(a, "small" + System.nanoTime() + ".png", color + 1).getPath();
        media.setCut(true);
        media.setCutPath(cut);
        // Only the gallery pick is marked compressed, with a compress path. From the camera the
        // cut file is the last one; from the gallery the compressed one is.
        media.setCompressed(!camera);
        media.setCompressPath(camera ? null : small);
        // Hands the result to the picker's static listener, standing in for the picker finishing.
        // The app's listener must already be registered, or this fails.
        PictureSelectionConfig.listener.onResult(Collections.singletonList(media));
        Backend.await(() -> view.getDrawable() != null);
        return new File(camera ? cut : small);
    }

    /** The user's certification as the backend keeps it. */
    static JsonObject certify(String uid) {
        return Backend.post("getCertifyDetail", "uid", uid).getAsJsonObject("data").getAsJsonObject("info");
    }

}
