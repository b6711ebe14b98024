/*
 * Runs one city search as a Runnable and posts the outcome through a Handler. When useLocal is
 * set, it first looks the query up in the on-device city database, ranks prefix matches by
 * population and builds each city's name, label, region and country in the requested language. If
 * that gives no city, it checks connectivity and tries each GeoNames server in turn until one
 * returns a city list. Each finished search ends in a CityResult with a status and reason, passed
 * with the callback to a CitySearchLogTask on the handler. A change of
 * GeoNamesClient.requestCounter away from requestId stops the task without posting anything.
 */
package app.settings3;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.util.Log;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

/**
 * All inputs are fixed at construction, so one instance describes exactly one search, identified
 * by requestId.
 */
public final class CitySearchTask implements Runnable {
    public final Context context;
    public final String query;
    public final String lang;
    public final boolean useLocal;
    public final int requestId;
    public final Handler handler;
    public final GeoNamesClient.CityListener callback;

    public CitySearchTask(Context context, String query, String lang, boolean useLocal, int requestId, Handler handler, GeoNamesClient.CityListener callback) {
        this.context = context;
        this.query = query;
        this.lang = lang;
        this.useLocal = useLocal;
        this.requestId = requestId;
        this.handler = handler;
        this.callback = callback;
    }

    @Override
    public final void run() {
        final Context context = this.context;
        final String query = this.query;
        final String lang = this.lang;
        final boolean useLocal = this.useLocal;
        final int requestId = this.requestId;
        final Handler handler = this.handler;
        final GeoNamesClient.CityListener callback = this.callback;
        // The counter is only read here. It is compared with requestId before each server and
        // before a failure result is built, so a search whose id is no longer current returns
        // without calling back.
        final AtomicInteger requestCounter = GeoNamesClient.requestCounter;
        GeoNamesClient.CityResult result = null;
        if (useLocal) {
            ArrayList<GeoNamesClient.CityInfo> local = new ArrayList<>();
            // The query is normalized with CityKey.normalize, the same function applied to the
            // English name below. An empty key skips the database, so local stays empty and the
            // online search runs.
            String key = CityKey.normalize(query);
            if (!key.isEmpty()) {
                // A null database skips the local lookup and leaves the online path to answer.
                SQLiteDatabase db = CityDb.openDatabase(context);
                if (db != null) {
                    ArrayList<Long> ids = new ArrayList<>();
                    boolean failed = false;
                    // U+10FFFF closes the range so that every key starting with the search key matches
                    String[] range = new String[]{key, key.concat(new String(Character.toChars(1114111))), String.valueOf(20)};
                    // GROUP BY lists a city once even when several of its keys match, and ORDER BY
                    // puts the largest population first. The third argument caps the list at 20
                    // ids.
                    try (Cursor cursor = db.rawQuery("SELECT s.city FROM skey s JOIN city c ON c.id=s.city WHERE s.key >= ? AND s.key < ? GROUP BY s.city ORDER BY c.pop DESC LIMIT ?",
                            range)) {
                        while (cursor.moveToNext()) {
                            ids.add(cursor.getLong(0));
                        }
                    } catch (RuntimeException ex) {
                        Log.w("CityDb", "search failed: " + ex);
                        failed = true;
                    }
                    if (!failed) {
                        for (Long idValue : ids) {
                            long cityId = idValue;
                            GeoNamesClient.CityInfo info = null;
                            // Each id is fetched on its own; a missing row leaves info null and
                            // that city is skipped.
                            try (Cursor cursor = db.rawQuery("SELECT name, lat, lng, cc, admin1, country FROM city WHERE id=?",
                                    new String[]{String.valueOf(cityId)})) {
                                if (cursor.moveToFirst()) {
                                    String englishName = cursor.getString(0);
                                    String countryCode = cursor.getString(3);
                                    // For English the stored English name is the display name, and
                                    // no per-language lookup is made.
                                    boolean english = "en".equals(lang);
                                    String localName;
                                    if (english) {
                                        localName = null;
                                    } else {
                                        // The name with the highest pref in the requested language
                                        // wins; with none found, the English name is used.
                                        localName = CityDb.queryFirstString(db,
                                                "SELECT name FROM cname WHERE id=? AND lang=? ORDER BY pref DESC LIMIT 1",
                                                String.valueOf(cityId), lang);
                                    }
                                    if (localName == null) {
                                        localName = englishName;
                                    }
                                    // name variant that matches what the user typed
                                    String matchName;
                                    if (english) {
                                        matchName = null;
                                    } else {
                                        // Match-name fallbacks, in order: a name in the requested
                                        // language whose normalized form starts with the key, then
                                        // the English name if it does, then a name in any other
                                        // language (any but English when lang is en), and last the
                                        // English name. So a prefix typed in another script while
                                        // lang is en still finds the non-English name that
                                        // matched.
                                        matchName = CityDb.findFirstWithPrefix(db,
                                                "SELECT name FROM cname WHERE id=? AND lang=?",
                                                key, String.valueOf(cityId), lang);
                                    }
                                    if (matchName == null && CityKey.normalize(englishName).startsWith(key)) {
                                        matchName = englishName;
                                    }
                                    if (matchName == null) {
                                        if (english) {
                                            matchName = CityDb.findFirstWithPrefix(db,
                                                    "SELECT name FROM cname WHERE id=? AND lang<>'en'",
                                                    key, String.valueOf(cityId));
                                        } else {
                                            matchName = CityDb.findFirstWithPrefix(db,
                                                    "SELECT name FROM cname WHERE id=?", key,
                                                    String.valueOf(cityId));
                                        }
                                    }
                                    if (matchName == null) {
                                        matchName = englishName;
                                    }
                                    String label = GeoNamesClient.matchLabel(lang, matchName, localName, englishName);
                                    long admin1 = cursor.getLong(4);
                                    String region;
                                    // An admin1 of 0 skips both lookups. The region is also the
                                    // empty string when neither a name in the requested language
                                    // nor a place name exists.
                                    if (admin1 != 0L) {
                                        if ("en".equals(lang)) {
                                            region = null;
                                        } else {
                                            region = CityDb.queryFirstString(db,
                                                    "SELECT name FROM cname WHERE id=? AND lang=? ORDER BY pref DESC LIMIT 1",
                                                    String.valueOf(admin1), lang);
                                        }
                                        if (region == null) {
                                            region = CityDb.queryFirstString(db,
                                                    "SELECT name FROM place WHERE id=?",
                                                    String.valueOf(admin1));
                                        }
                                        if (region == null) {
                                            region = "";
                                        }
                                    } else {
                                        region = "";
                                    }
                                    String country = CityDb.localizedCountryName(db, cursor.getLong(5), countryCode, lang);
                                    // Coordinates are stored as integers scaled by 10000: 215000
                                    // gives 21.5 and -1577500 gives -157.75.
                                    double latitude = cursor.getInt(1) / 10000.0;
                                    int longitude = cursor.getInt(2);
                                    info = new GeoNamesClient.CityInfo(localName, label, region, country, countryCode, latitude,
                                            longitude / 10000.0);
                                    info.id = cityId;
                                    // isLocal marks the entry as built from the database rather
                                    // than from a server reply.
                                    info.isLocal = true;
                                }
                            } catch (RuntimeException ex) {
                                // A failing row is logged and skipped; the remaining ids are still
                                // processed.
                                Log.w("CityDb", "row " + cityId + " failed: " + ex);
                                info = null;
                            }
                            if (info != null) {
                                local.add(info);
                            }
                        }
                    }
                }
            }
            // An empty local list leaves result null, so a search with no local hit still goes
            // online.
            if (!local.isEmpty()) {
                result = new GeoNamesClient.CityResult(local, GeoNamesClient.SearchStatus.OK, "local", "ok");
            }
        }
        if (result == null) {
            // debug builds may force the connectivity state
            boolean online = GeoNamesClient.debugOverride >= 0 && (context.getApplicationInfo().flags & 2) != 0
                    ? GeoNamesClient.debugOverride == 1
                    : NetworkUtils.isOnline(context);
            if (!online) {
                // An offline result carries an empty list and the server type "none".
                result = new GeoNamesClient.CityResult(new ArrayList<>(), GeoNamesClient.SearchStatus.OFFLINE, "none", "offline");
            } else {
                // limited records whether any server was skipped as blocked or blocked after a
                // status reply. It changes only the failure reason, never the status.
                boolean limited = false;
                for (final String server : GeoNamesUtils.serverUrls()) {
                    if (requestId != requestCounter.get()) {
                        return;
                    }
                    final String label = GeoNamesUtils.stripScheme(server);
                    // Blocked servers are not contacted at all.
                    if (GeoNamesUtils.isBlocked(context, server)) {
                        limited = true;
                        continue;
                    }
                    try {
                        String response = GeoNamesClient.fetch(context, GeoNamesClient.buildUrl(context, server, query, lang));
                        final JSONObject json = new JSONObject(response);
                        // A reply with a status field is treated as an error reply. Its value code
                        // goes to blockFor, which may block the server, and the loop moves on. A
                        // missing status object gives code 0.
                        if (json.has("status")) {
                            final JSONObject status = json.optJSONObject("status");
                            final int code = status == null ? 0 : status.optInt("value", 0);
                            if (GeoNamesUtils.blockFor(code, context, server)) {
                                limited = true;
                            }
                            Log.w("CitySearch", label + ": GeoNames status " + code);
                        } else {
                            // The first reply without a status field ends the loop, even when it
                            // holds no cities. That case is OK with reason "empty", and later
                            // servers are not tried.
                            ArrayList<GeoNamesClient.CityInfo> fromServer = GeoNamesClient.parseCities(lang, json);
                            // Only the one fixed server URL compared here counts as "free"; every
                            // other server is reported as "paid".
                            String serverType = "https://secure.geonames.org".equals(server) ? "free" : "paid";
                            String reason = fromServer.isEmpty() ? "empty" : "ok";
                            result = new GeoNamesClient.CityResult(fromServer, GeoNamesClient.SearchStatus.OK, serverType, reason);
                            break;
                        }
                    } catch (Exception ex) {
                        // Network, parsing and other exceptions are logged, and the next server is
                        // tried.
                        Log.w("CitySearch", label + ": " + ex);
                    }
                }
                if (result == null) {
                    if (requestId != requestCounter.get()) {
                        return;
                    }
                    // Connectivity is checked again after all attempts, so a connection lost
                    // during the loop is reported as OFFLINE rather than FAILED.
                    boolean wasOnline = GeoNamesClient.debugOverride >= 0 && (context.getApplicationInfo().flags & 2) != 0
                            ? GeoNamesClient.debugOverride == 1
                            : NetworkUtils.isOnline(context);
                    String reason;
                    // "limit" takes precedence over "fail" and "offline" in the reason, while the
                    // status still follows wasOnline. For example, every server blocked while
                    // online gives FAILED with reason "limit".
                    if (limited) {
                        reason = "limit";
                    } else {
                        reason = wasOnline ? "fail" : "offline";
                    }
                    result = new GeoNamesClient.CityResult(new ArrayList<>(), wasOnline ? GeoNamesClient.SearchStatus.FAILED : GeoNamesClient.SearchStatus.OFFLINE, "none", reason);
                }
            }
        }
        if (result != null) {
            // The result, requestId, the original query, useLocal and the callback go to
            // CitySearchLogTask, which runs on the handler's thread.
            handler.post(new CitySearchLogTask(requestId, context, result, useLocal, callback, query));
        }
    }
}
