/*
 * Routes a click to one of three actions, chosen by the type code given at construction. Type 0
 * closes a bottom sheet and asks a TrackerV2Activity for its qada estimate. Type 1 passes a city's
 * coordinates, name, country, country code and id to a LocationV2Activity. Any other value closes
 * a Dialog and runs a Runnable. The two Object fields must match the casts of the chosen case, or
 * the click throws ClassCastException.
 */
package app.analytics;

import android.app.Dialog;
import android.view.View;

import com.PriteDex.BottomSheetBuilder;
import com.PriteDex.location.LocationV2Activity;
import com.utils.tracker.TrackerV2Activity;

import app.settings3.GeoNamesClient;

/**
 * Click listener for the qada sheet, a city row, or a dialog action.
 */
public final class DialogActionClickListener2 implements View.OnClickListener {
    public final Object first;

    public final int type;

    public final Object second;

    /**
     * Arguments are stored as given and nothing is cast until a click, so a wrong pairing only
     * shows up when the view is tapped.
     */
    public DialogActionClickListener2(int type, Object first, Object second) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0: {
                TrackerV2Activity activity = (TrackerV2Activity) first;
                BottomSheetBuilder sheet = (BottomSheetBuilder) second;
                int[] prayerNameIds = TrackerV2Activity.PRAYER_NAMES;
                sheet.dismiss();
                activity.showQadaEstimate();
                return;
            }
            case 1: {
                LocationV2Activity activity = (LocationV2Activity) first;
                GeoNamesClient.CityInfo city = (GeoNamesClient.CityInfo) second;
                activity.selectCity(city.latitude, city.longitude, city.name, city.country, city.countryCode, city.id);
                return;
            }
            default: {
                Dialog dlg = (Dialog) first;
                Runnable onBuy = (Runnable) second;
                dlg.dismiss();
                onBuy.run();
                return;
            }
        }
    }
}
