/*
 * Returns the places of the saved area that MosqueCache.findArea picks for the point, but only
 * when that area was saved at or after minTime; otherwise it returns null.
 */
package app.nearby;

import android.content.Context;

import com.CydeNex.search.MosqueCache;
import com.CydeNex.search.MosqueSearch;

import java.util.List;

/**
 * Looks for a saved nearby <i>areas</i> list that covers a point and
 * was saved recently enough.
 */
public final class CachedListLookup implements MosqueSearch.PlacesSource {

    public final Context context;
    public final double lat;
    public final double lng;
    public final long minTime;

    public CachedListLookup(Context context, double lat, double lng, long minTime) {
        this.context = context;
        this.lat = lat;
        this.lng = lng;
        this.minTime = minTime;
    }

    @Override
    public final List currentPlaces() {
        MosqueCache.AreaEntry area = MosqueCache.findArea(context, lat, lng);
        // The bound is inclusive, so an area saved exactly at minTime still counts; a missing area
        // gives null.
        return (area != null && area.timestamp >= minTime)
                ? area.places : null;
    }
}
