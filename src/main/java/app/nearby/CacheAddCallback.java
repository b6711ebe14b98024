package app.nearby;

import android.content.Context;

import com.CydeNex.search.MosqueCache;
import com.CydeNex.search.MosqueSearch;

import java.util.ArrayList;

/**
 * Adds a finished list to the recent areas cache, newest first,
 * keeping at most 5 areas.
 */
public final class CacheAddCallback implements MosqueSearch.ResultsCallback {

    public final Context context;
    public final String query;
    public final String name;
    public final double lat;
    public final double lng;

    public CacheAddCallback(Context context, String query, String name,
                            double lat, double lng) {
        this.context = context;
        this.query = query;
        this.name = name;
        this.lat = lat;
        this.lng = lng;
    }

    @Override
    public final void onResults(ArrayList results) {
        Context appContext = context;
        String areaId = query;
        String areaName = name;
        double areaLat = lat;
        double areaLng = lng;

        // cache only AreaEntry, newest first, capped at 5
        synchronized (MosqueCache.class) {
            ArrayList existing = MosqueCache.loadRecentAreas(appContext);

            ArrayList updated = new ArrayList();
            // A null id or name is stored as "".
            updated.add(new MosqueCache.AreaEntry(
                    areaLat, areaLng, System.currentTimeMillis(),
                    areaId != null ? areaId : "",
                    areaName != null ? areaName : "", results));
            // then the older entries after the new one
            for (Object entry : existing) {
                MosqueCache.AreaEntry old = (MosqueCache.AreaEntry) entry;
                // Entries with an empty id never match here, so only the spot check can drop them.
                if (!old.areaId.isEmpty() && old.areaId.equals(areaId)) continue;      // drop same id (replaced)
                // Exact double equality: a spot even slightly off is kept as a separate area.
                if (old.latitude == areaLat && old.longitude == areaLng) continue;     // drop same spot
                // The cap is checked before adding, so at most the new entry plus 4 older ones are
                // kept.
                if (updated.size() >= 5) break;
                updated.add(old);
            }
            MosqueCache.saveRecentAreas(appContext, updated);
        }
    }
}
