package app.nearby;

import app.places.PlaceResultBase;

import com.CydeNex.search.MosqueCache;
import com.CydeNex.v2.MosqueFinderActivity;
import com.CydeNex.v2.MosqueFinderActivity.PlaceLookupCallback;
import com.PriteDex.location.LocationV2Activity;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnSuccessListener;
import com.utils.InterstitialAdManager;

/**
 * Shared callback for a few tasks: closing the location screen after an ad,
 * and saving a fetched spot before reloading the list (or falling back when
 * no location came back).
 */
public final class CallbackAdapter implements OnSuccessListener, InterstitialAdManager.AdClosedCallback {

    /**
     * The type depends on which method runs: LocationV2Activity for onAdClosed,
     * PlaceLookupCallback for onSuccess. Any other type throws
     * ClassCastException.
     */
    public final Object target;

    public CallbackAdapter(Object target) {
        this.target = target;
    }

    @Override
    public void onAdClosed() {
        ((LocationV2Activity) target).finish();
    }

    @Override
    public void onSuccess(Object result) {
        PlaceLookupCallback state = (PlaceLookupCallback) target;
        PlaceResultBase r = (PlaceResultBase) result;
        // A missing result, place or location takes the fallback path instead of saving.
        if (r != null && r.getPlace() != null && r.getPlace().getLocation() != null) {
            LatLng loc = r.getPlace().getLocation();
            String name = r.getPlace().getDisplayName();
            MosqueFinderActivity host = state.activity;
            // The spot is saved even if the screen has since closed. A null or empty name falls
            // back to the spot label.
            MosqueCache.saveSpot(host.getApplicationContext(), state.spot.spotId,
                    name == null || name.isEmpty() ? state.spot.spotLabel : name,
                    loc.latitude, loc.longitude, System.currentTimeMillis());
            // Reload only if no newer request has started and the activity is still alive.
            // Otherwise the saved spot waits for the next load.
            if (state.requestId == host.requestCounter
                    && !host.isFinishing() && !host.isDestroyed()) {
                host.loadNearby(state.reload);
            }
            return;
        }
        state.fallback();
    }
}
