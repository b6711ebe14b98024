/*
 * Serves several unrelated callback interfaces from one object, and the owner and type given by
 * the caller decide which cast succeeds. The owner must be a Context for the user-document
 * callback, a HomeScreen for run and the default ad path, a JourneyV2Activity or DuaReaderActivity
 * for ad types 1 and 2, and a TrackerReasonListener for the place lookup. The place success path
 * turns a looked-up location into a mosque area search. It first tries a cached area for those
 * coordinates, and otherwise counts the search in a per-day tally in shared preferences before
 * starting it.
 */
package app.messaging;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.datastore.preferences.protobuf.m1_2;

import com.Selteria.v2.DuaReaderActivity;
import com.CydeNex.search.MosqueCache;
import com.CydeNex.v2.MosqueFinderActivity;
import com.PriteDex.HomeScreen;
import com.PriteDex.MoonPhase;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnSuccessListener;
import com.utils.InterstitialAdManager;
import com.utils.myday.JourneyV2Activity;

import app.account.AccountUtils;
import app.analytics.TrackerReasonListener;
import app.config.RemoteConfig;
import app.places.PlaceResultBase;
import app.settings3.WallpaperThemes;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class ResultCallback implements Runnable, InterstitialAdManager.AdClosedCallback, OnSuccessListener, AccountUtils.UserDocCallback {
    /**
     * Selects the onAdClosed branch: 1 finishes the journey screen, 2 hands off from the dua
     * reader, and any other value opens the moon-phase screen from the home screen; the other
     * callbacks ignore it.
     */
    public final int type;
    public final Object owner;

    public ResultCallback(Object owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public void onUserDoc(boolean hasDoc, boolean sharedPref) {
        // The gift is marked claimed only when both flags are true, but the event is logged either
        // way, with its name chosen by hasDoc alone.
        Context context = (Context) owner;
        if (hasDoc && sharedPref) WallpaperThemes.markGiftClaimed(context);
        AccountUtils.logEvent(context, hasDoc
                ? "AND_Account_UserDoc_retry_ok" : "AND_Account_UserDoc_retry_fail");
    }

    /** After the official Hijri date is taken, the home cards show the new date. */
    @Override
    public void run() {
        ((HomeScreen) this.owner).refreshAllCards();
    }

    @Override
    public void onAdClosed() {
        switch (this.type) {
            default -> {
                var homeScreenActivity = (HomeScreen) this.owner;
                homeScreenActivity.startActivity(
                        new Intent(homeScreenActivity, MoonPhase.class));
            }
            case 1 -> ((JourneyV2Activity) owner).finish();
            case 2 -> m1_2.i((DuaReaderActivity) this.owner, null);
        }
    }

    @Override
    public void onSuccess(Object o) {
        var listener = (TrackerReasonListener) owner;
        PlaceResultBase result = (PlaceResultBase) o;
        // A missing result, place or location ends the callback quietly, so no search starts and
        // nothing on the finder changes.
        if (result == null || result.getPlace() == null
                || result.getPlace().getLocation() == null) {
            return;
        }
        LatLng target = result.getPlace().getLocation();
        double lat = target.latitude;
        double lng = target.longitude;
        MosqueFinderActivity finder = (MosqueFinderActivity) listener.activity;
        String label = listener.title;
        String placeId = (String) listener.extra;
        // Checked before any cache or preference work, so a screen that is finishing or destroyed
        // is left untouched.
        if (finder.isFinishing() || finder.isDestroyed()) return;
        MosqueCache.AreaEntry cached = MosqueCache.findArea(finder, lat, lng);
        // A cached area for these coordinates is restored instead of searching, and the daily
        // tally below is not incremented.
        if (cached != null) {
            finder.restoreRecent(cached);
            return;
        }
        // Any failure in the tally bookkeeping is swallowed so that the search below still starts.
        try {
            SharedPreferences p = finder.getSharedPreferences(
                    "AreaSearchQuota", Context.MODE_PRIVATE);
            String today = new SimpleDateFormat(
                    "yyyy-MM-dd", Locale.US).format(new Date());
            // The count carries over only when the stored day equals today's yyyy-MM-dd string;
            // for example, a stored day of yesterday with count 7 gives used 0 and writes 1.
            int used = today.equals(p.getString("day", "")) ? p.getInt("count", 0) : 0;
            p.edit().putString("day", today).putInt("count", used + 1).apply();
            // The configured cap is read only for this log message; nothing in this block stops
            // the search when the count goes past it.
            Log.e("PLACES_COST", "area search " + (used + 1) + " of "
                    + RemoteConfig.getInt(10, "mfinder_area_search_daily_cap")
                    + " today");
        } catch (Throwable ignored) {
        }
        // Puts the finder into area mode and clears earlier area results and the selected place,
        // so startAreaSearch runs from these coordinates; a null label or place id is stored as an
        // empty string.
        finder.inAreaMode = true;
        finder.areaLat = lat;
        finder.areaLng = lng;
        finder.areaLabel = label != null ? label : "";
        finder.areaPlaceId = placeId != null ? placeId : "";
        finder.areaPlaces = null;
        finder.selectedPlace = null;
        finder.startAreaSearch();
    }
}
