/*
 * Renames a saved city slot from its numeric id into the given language. It tries the bundled
 * CityDb first. Only if that yields no non-blank name and country, and the device is online, does
 * it query each server from GeoNamesUtils in turn, skipping blocked ones. A usable result goes to
 * CityRenamer.applyCityRename with the old name and slot. "loc_rename_try" is set to source before
 * either route applies.
 */
package app.settings3;

import android.content.Context;
import android.util.Log;

import java.net.URLEncoder;

import org.json.JSONObject;

public final class CityRenameTask implements Runnable {
    public final Context context;
    public final PrayerSettings store;
    public final String geonameId;
    public final String oldName;
    public final int slot;
    public final String lang;
    public final String source;
    public CityRenameTask(Context context, PrayerSettings store, String geonameId, String oldName, int slot, String lang, String source) {
        this.context = context; this.store = store; this.geonameId = geonameId; this.oldName = oldName;
        this.slot = slot; this.lang = lang; this.source = source;
    }

    @Override
    public final void run() {
        Context context = this.context; PrayerSettings store = this.store; String geonameId = this.geonameId;
        String oldName = this.oldName; int slot = this.slot; String lang = this.lang; String source = this.source;
        final String id = geonameId.trim();
        // Try the bundled city list first, then the GeoNames servers.
        try {
            // A non-numeric id throws NumberFormatException. The catch below logs it and falls
            // through to the online lookup.
            final long gid = Long.parseLong(id);
            final String newName = CityDb.nameFor(gid, context, lang);
            final String newCountry = newName == null ? null : CityDb.countryFor(gid, context, lang);
            // Both the name and the country must be non-blank, or the bundled result is ignored.
            if (newName != null && newCountry != null && !newName.trim().isEmpty() && !newCountry.trim().isEmpty()) {
                store.putString("loc_rename_try", source);
                CityRenamer.applyCityRename(context, store, id, oldName, slot, newName.trim(), newCountry.trim());
                return;
            }
        } catch (final RuntimeException e) {
            Log.w("CityRename", "list: " + e);
        }
        // When offline, the task ends without writing "loc_rename_try".
        if (!NetworkUtils.isOnline(context)) return;
        store.putString("loc_rename_try", source);
        for (final String server : GeoNamesUtils.serverUrls()) {
            if (GeoNamesUtils.isBlocked(context, server)) {
                GeoNamesUtils.stripScheme(server);
                continue;
            }
            try {
                // The id and username are URL-encoded, while lang is inserted unchanged.
                final String url = server + "/getJSON?geonameId=" + URLEncoder.encode(id, "UTF-8") + "&style=FULL&lang=" + lang + "&username=" + URLEncoder.encode(GeoNamesUtils.userName(context, server), "UTF-8");
                final JSONObject body = new JSONObject(GeoNamesClient.fetch(context, url));
                // A "status" object marks an error reply. Its value, or 0 when absent, is passed
                // to blockFor for this server, and the whole task stops without trying later
                // servers.
                if (body.has("status")) {
                    final JSONObject status = body.optJSONObject("status");
                    GeoNamesUtils.blockFor(status == null ? 0 : status.optInt("value", 0), context, server);
                    Log.w("CityRename", "GeoNames status " + status + " - stopped, no retry today");
                    return;
                }
                final String newName = GeoNamesClient.parseName(lang, body);
                final String newCountry = body.optString("countryName", "").trim();
                // A missing name or country also ends the task rather than moving on to another
                // server.
                if (newName.isEmpty() || newCountry.isEmpty()) {
                    Log.w("CityRename", "no name for " + id + " in " + lang);
                    return;
                }
                GeoNamesUtils.stripScheme(server);
                CityRenamer.applyCityRename(context, store, id, oldName, slot, newName, newCountry);
                return;
            } catch (final Throwable t) {
                Log.w("CityRename", GeoNamesUtils.stripScheme(server) + ": " + t);
            }
        }
    }
}
