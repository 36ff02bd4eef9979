package com.lc.yongyuapp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.google.gson.Gson;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.base.app.common.network.RestApi;
import com.lc.yongyuapp.constant.CommonService;
import com.lc.yongyuapp.constant.ConstantHttp;
import com.lc.yongyuapp.mvp.model.common.UserInfoData;
import com.lc.yongyuapp.view.dialog.TakePhotoDialog;
import com.lc.yongyuapp.utils.UserHelper;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import backend.Shared;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.robolectric.Shadows.shadowOf;

/** Starts the backend replacement once, where ConstantHttp points, and waits for answers on the main looper; the steps all areas share. */
public final class Backend {
    public static BackendServer get() {
        try {
            // The port in HTTP_HOST_URL. Uri gives -1 when the address has none.
            return Shared.get(Uri.parse(ConstantHttp.HTTP_HOST_URL).getPort());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Posts a form to the backend as the app's service would, and returns the JSON answer. */
    public static JsonObject post(String method, String... fields) {
        FormBody.Builder form = new FormBody.Builder();
        // fields alternate name and value. An odd count throws on the last name.
        for (int i = 0; i < fields.length; i += 2) form.add(fields[i], fields[i + 1]);
        // The method names the path, e.g. "pwdLogin" posts to HTTP_HOST_URL + "/api/pwdLogin".
        Request request = new Request.Builder().url(ConstantHttp.HTTP_HOST_URL + "/api/" + method).post(form.build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            // A body that is not a JSON object, and any network error, surface as
            // IllegalStateException.
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Points this screen's requests at a closed port, as when the phone has no network, or back at the backend. */
    public static void offline(Object screen, boolean offline) {
        // Replaces the presenter's mService field by reflection. A closed port refuses
        // connections, so requests fail as with no network.
        ReflectionHelpers.setField(ReflectionHelpers.getField(screen, "mPresenter"), "mService",
                RestApi.getInstance().create(offline ? "http://127.0.0.1:1" : ConstantHttp.HTTP_HOST_URL, CommonService.class));
    }

    /** Runs the main looper, moving its clock on, until this list's refresh or load-more has stopped. */
    public static void stopped(SmartRefreshLayout srl) {
        await(() -> {
            // Each pass moves the looper clock on 200 ms, so that delayed finish steps complete.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return srl.getState() == RefreshState.None;
        });
    }


    /**
     * Registers a person (role "1") or an institution (role "2") with this mobile and password "abc123"
     * through the backend, logs in as the app does and stores the user; returns the user id.
     */
    public static String login(String mobile, String role, String... registerFields) {
        get();
        // The backend records the code it sends, and lastCode reads it back for the registration.
        post("sendVerifyCode", "mobile", mobile, "type", "");
        String[] fields = {"role", role, "username", "u" + mobile, "password", "abc123", "mobile", mobile, "code", get().lastCode(mobile)};
        // Extra fields are appended after the standard ones, e.g. the 10 standard entries plus 4
        // give 14.
        String[] all = java.util.Arrays.copyOf(fields, fields.length + registerFields.length);
        System.arraycopy(registerFields, 0, all, fields.length, registerFields.length);
        post("postRegister", all);
        JsonObject answer = post("pwdLogin", "mobile", mobile, "password", "abc123");
        // Stores the userinfo object under data as the logged-in user, which getUserId then reads.
        UserHelper.setUserInfo(new Gson().fromJson(answer.getAsJsonObject("data").get("userinfo"), UserInfoData.Data.UserInfo.class));
        return UserHelper.getUserId();
    }

    /** Runs the main looper until the condition holds (the request threads deliver there). */
    public static void await(BooleanSupplier done) {
        // There is a 15 s limit overall. Each pass runs the main-looper tasks that are due, then
        // sleeps 10 ms so request threads can post.
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(15);
        while (!done.getAsBoolean()) {
            if (System.nanoTime() > end) throw new AssertionError("no answer in time");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for the toast with this text, the app's answer to most taps. */
    public static void awaitToast(String text) {
        try {
            await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        } catch (AssertionError e) {
            // Reports the last toast actually shown, to tell a wrong text from no toast at all.
            throw new AssertionError("toast \"" + text + "\" not shown; last: " + ShadowToast.getTextOfLatestToast());
        }
    }

    /** Waits until a dialog of this type shows, and returns it. */
    public static <T extends Dialog> T awaitDialog(Class<T> type) {
        // The latest dialog must be of the type and still showing.
        await(() -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
        return type.cast(ShadowDialog.getLatestDialog());
    }

    /** Reads what the backend serves at this address. */
    public static byte[] fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    /** A small one-colour PNG in the app's files, handed over as the picture picker hands a picked one. */
    public static LocalMedia picture(Context context, String name, int color) throws Exception {
        File file = new File(context.getExternalFilesDir(null), name);
        // An 8×8 image is enough for a distinct file that decodes.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalMedia media = new LocalMedia();
        media.setPath(file.getAbsolutePath());
        // Both path and real path are set, as on a picked picture.
        media.setRealPath(file.getAbsolutePath());
        return media;
    }

    /** Taps a picture slot, chooses the gallery and plays the picker: the user picks these colours as files. */
    public static List<File> pickPictures(Activity a, View slot, int... colors) throws Exception {
        Thread.sleep(850); // PictureSelector takes an opening within 800 ms of the last for a double tap and ignores it
        slot.performClick();
        // tv_dialog_custom_right is the gallery choice.
        awaitDialog(TakePhotoDialog.class).findViewById(R.id.tv_dialog_custom_right).performClick();
        // The started activity must be the picker's, which proves the tap reached PictureSelector.
        String picker = shadowOf(a).getNextStartedActivity().getComponent().getClassName();
        if (!picker.startsWith("com.luck.picture.lib.")) throw new AssertionError(picker);
        List<LocalMedia> picked = new ArrayList<>();
        List<File> files = new ArrayList<>();
        for (int color : colors) {
            // The name is the colour in hex plus nanoTime, so repeated colours still get distinct
            // files.
            LocalMedia media = picture(a, Integer.toHexString(color) + System.nanoTime() + ".png", color);
            picked.add(media);
            files.add(new File(media.getPath()));
        }
        // Delivers the result through the picker's static listener, as the picker does after a
        // pick.
        PictureSelectionConfig.listener.onResult(picked);
        return files;
    }
}
