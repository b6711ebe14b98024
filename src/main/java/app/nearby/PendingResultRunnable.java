/*
 * Delivers a mosque search outcome when run. A non-null list goes to onPlaces; a null list instead
 * calls onComplete, passing true exactly when the network check reports offline. The constructor's
 * int argument is not stored.
 */
package app.nearby;

import android.content.Context;

import app.settings3.NetworkUtils;

import com.CydeNex.search.MosqueSearch;

import java.util.ArrayList;
import java.util.List;

public final class PendingResultRunnable implements Runnable {
    public final MosqueSearch.SearchCallback callback;
    public final Context context;
    public final List items;

    public PendingResultRunnable(ArrayList items, MosqueSearch.SearchCallback callback, int unused, Context ctx) {
        this.items = items;
        this.callback = callback;
        this.context = ctx;
    }

    @Override
    public final void run() {
        List list = items;
        MosqueSearch.SearchCallback cb = callback;
        if (list != null) {
            cb.onPlaces(list);
        } else {
            cb.onComplete(!NetworkUtils.isOnline(context));
        }
    }
}
