/*
 * Runs a nearby places search and posts the outcome to MosqueSearch.MAIN. It returns early, with
 * no call, when the handle was cancelled, and it serves a list from cacheLookup when one is
 * already there. Otherwise it fetches one page and dedupes it with SearchGeoUtils.dedupeSpots. A
 * second page is fetched only when the first was full but deduping left few places. The merged
 * list goes to callback, and then a PendingResultRunnable posts the list (or null) with the call
 * count.
 */
package app.nearby;

import android.content.Context;
import android.util.Log;

import com.CydeNex.search.MosqueSearch;
import com.CydeNex.search.SearchGeoUtils;

import dramerex.ErrorLogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class NearbySearchRunnable implements Runnable {

    public final MosqueSearch.SearchHandle request;
    public final String query;

    public final MosqueSearch.PlacesSource cacheLookup;
    public final MosqueSearch.SearchCallback listener;
    public final Context context;
    public final double lat;
    public final double lng;

    public final MosqueSearch.ResultsCallback callback;

    public NearbySearchRunnable(MosqueSearch.SearchHandle request, String query, MosqueSearch.PlacesSource cacheLookup,
                                MosqueSearch.SearchCallback listener, Context context, double lat, double lng,
                                MosqueSearch.ResultsCallback callback) {
        this.request = request;
        this.query = query;

        this.cacheLookup = cacheLookup;
        this.listener = listener;
        this.context = context;
        this.lat = lat;
        this.lng = lng;

        this.callback = callback;
    }

    @Override
    public final void run() {
        // A handle cancelled before start costs no call and posts nothing, so listener is never
        // told.
        if (request.cancelled) { // the screen closed before this request started
            Log.e("NEARBY_COST", "0 calls - the screen closed before this request started ("
                    + query + ")");
            return;
        }
        // A cached list may have become available while this waited,
        // serve it directly.
        try {
            // A failure in the cache lookup is ignored and the network search goes ahead.
            List fetched = cacheLookup.currentPlaces();
            if (fetched != null) {
                Log.e("NEARBY_COST", "0 calls - fetched meanwhile by another"
                        + " request (" + query + ")");
                MosqueSearch.MAIN.post(new TaskRunnable(0, listener, fetched));
                return;
            }
        } catch (Throwable ignored) {
        }
        // Stays null when the first page is null or anything throws, so null is posted in those
        // cases.
        ArrayList<MosqueEntry> results = null;
        int calls = 0;
        try {
            String languageCode = MosqueSearch.getLanguageCode();
            // First page of nearby places
            ArrayList<MosqueEntry> firstPage =
                    MosqueSearch.searchNearby(context, lat, lng,
                            languageCode, false, query);
            // Set only after the first call returns, so a throw during that call leaves the count
            // at 0.
            calls = 1;
            if (firstPage != null) {
                ArrayList<MosqueEntry> merged = SearchGeoUtils.dedupeSpots(firstPage);
                int before = firstPage.size();
                int after1 = merged.size();
                String mode = "1st page left " + after1 + " of " + before;

                // E.g. a first page of 20 that dedupes to 6 triggers page 2, while 20 deduping to
                // 12, or a page of 15, does not.
                if (before < 20 || after1 >= 10) { // the 1st page is enough
                } else {
                    // a full 1st page lost most of its places to deduping,
                    // so the 2nd page is added
                    List<MosqueEntry> p2 =
                            MosqueSearch.searchNearby(context, lat, lng,
                                    languageCode, true,
                                    query + ", " + mode);
                    calls = 2;
                    if (p2 == null) p2 = Collections.emptyList();
                    ArrayList<MosqueEntry> all = new ArrayList<>(firstPage);
                    if (p2 != null) all.addAll(p2);
                    merged = SearchGeoUtils.dedupeSpots(all);
                }
                // Dedupes the first page again only to count how many of its entries were dropped,
                // e.g. 20 minus 6 gives 14.
                int placeIds = before - SearchGeoUtils.dedupeSpots(firstPage).size();
                Log.e("NEARBY_COST",
                        "list ready: " + merged.size() + " places from " + calls
                                + " call(s), " + placeIds + " dropped from the 1st page");
                results = merged;
                try {
                    // Errors in the results callback are swallowed so the list is still posted.
                    callback.onResults(results);
                } catch (Throwable ignored) {
                }
            }
        } catch (Throwable t) {
            ErrorLogger.log("nearby: ", t, "MosqueSearch");
        }
        final ArrayList<MosqueEntry> r = results;
        final int c = calls;
        // Posted even after an error, carrying whatever result and call count were reached.
        MosqueSearch.MAIN.post(new PendingResultRunnable(r, listener, c, context));
    }
}
