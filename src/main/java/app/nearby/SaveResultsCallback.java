/*
 * Writes a finished list to MosqueCache.saveList. It passes the search point, the query, an empty
 * string in the following argument and the current time in milliseconds.
 */
package app.nearby;

import android.content.Context;

import com.CydeNex.search.MosqueCache;
import com.CydeNex.search.MosqueSearch;

import java.util.ArrayList;

/**
 * Saves a finished nearby list to the cache.
 */
public final class SaveResultsCallback implements MosqueSearch.ResultsCallback {

    public final Context context;
    public final double lat;
    public final double lng;
    public final String query;

    public SaveResultsCallback(Context context, double lat, double lng, String query) {
        this.context = context;
        this.lat = lat;
        this.lng = lng;
        this.query = query;
    }

    @Override
    public final void onResults(ArrayList fullList) {
        MosqueCache.saveList(context, fullList, lat, lng, query, "",
                System.currentTimeMillis());
    }
}
