/*
 * A Robolectric shadow of AMap's PoiSearch. Each setOnPoiSearchListener call stores the listener
 * and the object's current query in static fields, then still registers the listener on the real
 * object. The statics keep only the latest search's values.
 */
package com.lc.yongyuapp.clinic;

import com.amap.api.services.poisearch.PoiSearch;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import static org.robolectric.util.reflector.Reflector.reflector;

/** Notes the app's listener and query on the real PoiSearch, so a test can answer as AMap's server. */
@Implements(PoiSearch.class)
public class PoiSearchPlayer {
    static PoiSearch.OnPoiSearchListener listener;
    static PoiSearch.Query query;

    @RealObject
    private PoiSearch real;

    @Implementation
    protected void setOnPoiSearchListener(PoiSearch.OnPoiSearchListener l) {
        listener = l;
        query = real.getQuery();
        // The @Direct reflector call runs the real method, not this shadow, so it does not
        // recurse.
        reflector(Real.class, real).setOnPoiSearchListener(l);
    }

    @ForType(PoiSearch.class)
    interface Real {
        @Direct
        void setOnPoiSearchListener(PoiSearch.OnPoiSearchListener l);
    }
}
