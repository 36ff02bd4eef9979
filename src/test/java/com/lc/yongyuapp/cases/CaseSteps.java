package com.lc.yongyuapp.cases;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.lc.yongyuapp.Backend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Setup steps for the case tests: certification, cases published straight to the backend, list rows. */
final class CaseSteps {

    /** Sends the user's real-name certification; it waits for the platform's audit. */
    static void applyCertify(String uid) {
        // Afterwards the certification is pending, not passed. CasesTest relies on publishing
        // being refused in this state.
        Backend.post("postPersonaReal", "uid", uid, "id_card", "11010519491231002X", "id_name", "张三", "sex", "1",
                "id_face", "/Uploads/Picture/f.jpg", "id_back", "/Uploads/Picture/b.jpg");
    }

    /** Logs in a person whose certification the platform has passed; returns the user id. */
    static String certified(String mobile) {
        String uid = Backend.login(mobile, "1");
        applyCertify(uid);
        // The audit is passed directly in the store, with an empty reason.
        Backend.get().auditCertify(Integer.parseInt(uid), true, "");
        return uid;
    }

    /** Publishes a case as the user, has the platform show it when asked, and returns its id. */
    static int publish(String uid, String title, String picarr, String videourl, boolean show) {
        Backend.post("releaseCase", "uid", uid, "title", title, "intro", title + "的介绍", "picarr", picarr, "videourl", videourl);
        // mine() lists newest first, so the case just published is at index 0.
        int id = mine(uid).get(0).getAsJsonObject().get("id").getAsInt();
        // An unreviewed case stays in the user's own list but not in the public one.
        if (show) Backend.get().reviewCase(id, true, "");
        return id;
    }

    /** The user's own cases, newest first (first page). */
    static JsonArray mine(String uid) {
        return Backend.post("getCaseList", "uid", uid, "page", "1").getAsJsonObject("data").getAsJsonArray("list");
    }

    /** The next screen the activity started, checked to be of this type. */
    static Intent started(Activity from, Class<?> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Lays the list out and returns the row at this position. */
    static View row(RecyclerView rv, int position) {
        // measure(0, 0) passes unspecified specs. The large layout box gives views to rows far
        // down; findViewByPosition returns null for a row outside it.
        rv.measure(0, 0);
        rv.layout(0, 0, 3000, 20000);
        return rv.getLayoutManager().findViewByPosition(position);
    }
}
