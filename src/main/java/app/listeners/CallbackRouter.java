/*
 * Serves as both an ad-closed callback and a city-search listener for one target. City results
 * always go to LocationV2Activity; when the ad closes, code 0 finishes the journey screen and any
 * other code closes the Hajj hub.
 */
package app.listeners;

import com.Zalbero.HajjHubActivity;
import com.PriteDex.location.LocationV2Activity;
import com.utils.InterstitialAdManager;
import com.utils.myday.MyJourneyActivity;

import java.util.ArrayList;

import app.settings3.GeoNamesClient;

public final class CallbackRouter implements InterstitialAdManager.AdClosedCallback, GeoNamesClient.CityListener {
    public final int type;
    public final Object target;

    public CallbackRouter(Object object, int i) {
        this.type = i;
        this.target = object;
    }

    @Override // app.settings3.GeoNamesClient.CityListener
    public void onCitiesLoaded(String str, ArrayList arrayList, GeoNamesClient.SearchStatus searchStatus) {
        // The code is not checked here, so an instance used as a city listener must hold a
        // LocationV2Activity.
        LocationV2Activity.showSearchResults((LocationV2Activity) this.target, str, arrayList, searchStatus);
    }

    @Override // com.utils.InterstitialAdManager.AdClosedCallback
    public void onAdClosed() {
        if (this.type != 0) {
            HajjHubActivity hajjHubActivity = (HajjHubActivity) this.target;
            int i = HajjHubActivity.DEFAULT_INDEX;
            hajjHubActivity.closeHub();
        } else {
            ((MyJourneyActivity) this.target).finish();
        }
    }
}
