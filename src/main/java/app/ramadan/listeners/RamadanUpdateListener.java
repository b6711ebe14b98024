package app.ramadan.listeners;

import app.settings3.CityLookup;
import app.settings3.LocationSaver;
import app.settings3.PrayerSettings;
import com.Obritra.RamadanView;

/**
 * Saves a found location and, when it was saved, rebuilds the day list
 * and shows the new location name.
 */
public final class RamadanUpdateListener implements CityLookup.LookupCallback {
    public final RamadanView view;

    public RamadanUpdateListener(RamadanView view) {
        this.view = view;
    }

    /**
     * Lookup results are ignored. Only onLocationFound acts.
     */
    @Override public final void onLookupResult(CityLookup.LookupResult r) {}

    @Override
    public final void onLocationFound(double lat, double lng, String named,
                  String countryName, String keyName) {
        RamadanView rv = view;
        // When the activity is finishing, saveAutoLocation is not called at all. The list and
        // label update only if it reports a save.
        if (!rv.isFinishing() && LocationSaver.saveAutoLocation(lat, lng, view, named, countryName, keyName)) {
            rv.buildDayList();
            rv.cityText.setText(PrayerSettings.getLocationName(rv));
        }
    }
}
