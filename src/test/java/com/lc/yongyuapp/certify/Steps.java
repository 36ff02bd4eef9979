package com.lc.yongyuapp.certify;

import android.app.Activity;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.lc.yongyuapp.Backend;

import java.io.File;

/** The user's steps on the certification screens: a picture for a slot that uploads at once, and the record it leaves. */
final class Steps {
    /** Picks one picture for an ImageView slot that uploads at once, and waits until it shows the upload. */
    static File pickUploaded(Activity a, int slot, int color) throws Exception {
        ImageView view = a.findViewById(slot);
        File file = Backend.pickPictures(a, view, color).get(0);
        Backend.await(() -> view.getDrawable() != null);
        return file;
    }

    /** The user's certification as the backend keeps it. */
    static JsonObject certify(String uid) {
        return Backend.post("getCertifyDetail", "uid", uid).getAsJsonObject("data").getAsJsonObject("info");
    }

}
