package com.lc.yongyuapp.address;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lc.yongyuapp.Backend;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the address tests: stored addresses and list rows as the screens show them. */
final class Addresses {
    /** Saves an address straight through the backend (setup). */
    static void seed(String uid, String name, String prov, String city, String area) {
        // An empty id creates a new address each time; twelve seeds give twelve stored addresses.
        Backend.post("saveAddress", "uid", uid, "id", "", "address_province", prov, "address_city", city, "address_area", area,
                "address_text", name + "的家", "user_name", name, "user_phone", "13912345678");
    }

    /** The row at pos, scrolled to, once the list holds it and is laid out again after its last change. */
    static View row(RecyclerView rv, int pos) {
        Backend.await(() -> {
            // Scrolls only when the adapter holds pos but no holder is bound to it. Each poll
            // idles 20 ms so the layout pass runs before checking again.
            if (rv.getAdapter().getItemCount() > pos && rv.findViewHolderForAdapterPosition(pos) == null) rv.scrollToPosition(pos);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return rv.findViewHolderForAdapterPosition(pos) != null;
        });
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }
}
