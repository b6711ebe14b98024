package app.nearby;

import android.content.Context;

import com.CydeNex.search.MosqueCache;
import com.CydeNex.search.MosqueSearch;
import com.CydeNex.search.SearchGeoUtils;

import java.util.List;

/**
 * Looks for a saved list of <i>nearby places</i> from an earlier
 * search. A saved list is only used if it was searched recently
 * enough ({@link #minTime}), for the same language ({@link #key})
 * and close enough to the point of this search ({@link #maxDistance}).
 */
public final class CachedPlacesLookup implements MosqueSearch.PlacesSource {

    public final Context context;
    public final long minTime;
    public final String key;
    public final double lat;
    public final double lng;
    public final double maxDistance;

    public CachedPlacesLookup(Context context, long minTime, String key,
                              double lat, double lng, double maxDistance) {
        this.context = context;
        this.minTime = minTime;
        this.key = key;
        this.lat = lat;
        this.lng = lng;
        this.maxDistance = maxDistance;
    }

    @Override
    public final List currentPlaces() {
        MosqueCache.CachedList cached = MosqueCache.loadCachedList(context);
        // A NaN distance counts as close enough, because NaN > maxDistance is false. A null cached
        // language gives false, but key must not be null or equals() throws.
        boolean usable = cached != null
                && cached.timestamp >= minTime
                && key.equals(cached.language)
                && !(SearchGeoUtils.haversineMeters(
                cached.latitude, cached.longitude, lat, lng) > maxDistance);
        // null means no saved list qualifies and the caller must search afresh.
        return usable ? cached.places : null;
    }
}
