/*
 * Builds Google Maps URLs for a MosqueEntry from its coordinates. openDirections starts a view
 * intent for a directions link and shows a toast when no app can take it. buildSearchUri only
 * returns a search link.
 */
package app.nearby;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.SydaTro.IslamicCalFree.R;
import com.CydeNex.search.SearchGeoUtils;

import java.util.Locale;

/**
 * Builds Google Maps links for a spot.
 */
public final class MapLinks {

    public static void openDirections(Activity activity, MosqueEntry m, boolean walk) {
        // Directions to the spot's coordinates, with its place id when known
        Uri.Builder b = Uri.parse("https://www.google.com/maps/dir/").buildUpon()
                .appendQueryParameter("api", "1")
                .appendQueryParameter("destination",
                        String.format(Locale.US, "%.7f,%.7f", m.latitude, m.longitude));
        // An empty name leaves out the place id parameter, so the link rests on coordinates alone.
        if (!m.name.isEmpty()) b.appendQueryParameter("destination_place_id", m.name);
        // Walking mode is added only when asked for and the distance, converted by
        // metersToFineUnits, is at most 30; otherwise the mode is left to Maps.
        if (walk && SearchGeoUtils.metersToFineUnits(m.distance) <= 30)
            b.appendQueryParameter("travelmode", "walking");
        Uri uri = b.build();

        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException | SecurityException noApp) {
            // No app can open the link
            Toast.makeText(activity, R.string.mf2_no_app, Toast.LENGTH_SHORT).show();
        }
    }

    public static Uri buildSearchUri(MosqueEntry m) {
        // Locale.US keeps a dot as the decimal separator with seven decimals, e.g. 21.4225 becomes
        // 21.4225000.
        Uri.Builder b = Uri.parse("https://www.google.com/maps/search/").buildUpon()
                .appendQueryParameter("api", "1")
                .appendQueryParameter("query",
                        String.format(Locale.US, "%.7f,%.7f", m.latitude, m.longitude));
        if (!m.name.isEmpty()) b.appendQueryParameter("query_place_id", m.name);
        return b.build();
    }
}
