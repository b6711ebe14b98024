/*
 * Starts a city search when the location screen's search box loses focus. With a network it shows
 * a progress dialog that cannot be canceled and picks a route from preference 15. The value "No"
 * sends a GeoNames query through Volley, answered by CitySearchResponseListener or
 * LocationErrorListener. Any other value, including empty, goes to
 * ManuallySelectLocation.searchCities. Without a network it only shows a toast.
 */
package app.settings2;

import android.app.ProgressDialog;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.SydaTro.IslamicCalFree.R;
import com.PriteDex.ManuallySelectLocation;

import app.donation.AppPreferences;
import app.settings.AppUtils;

// ======================== ManuallySelectLocation: Search box focus ========================
public final class LocationSearchFocusListener implements View.OnFocusChangeListener {
    public final ManuallySelectLocation location;

    public LocationSearchFocusListener(ManuallySelectLocation loc) {
        this.location = loc;
    }

    @Override public final void onFocusChange(View v, boolean hasFocus) {
        // Gaining focus does nothing; the search runs only when focus leaves the box.
        if (!hasFocus) {
            ManuallySelectLocation loc = this.location;
            loc.hideKeyboard(v);
            if (AppUtils.isNetworkAvailable(loc.self)) {
                String keyword = loc.searchInput.getText().toString().trim();
                // The dialog is stored on the screen so that CitySearchResponseListener can close
                // it.
                loc.progressDialog = new ProgressDialog(loc);
                loc.progressDialog.setTitle(loc.getString(R.string.loading));
                loc.progressDialog.setCancelable(false);
                loc.progressDialog.show();
                String setting = AppPreferences.getString(loc.self, 15);
                // The value is also kept in loc.setting, which CityItemClickListener reads to
                // decide how a picked row is applied.
                loc.setting = setting;
                if (setting != null && !setting.equals("")) {
                    if (AppPreferences.getString(loc.self, 15).equals("No")) {
                        String lang = loc.language;
                        // Uri.encode escapes the keyword so spaces or & in a name cannot split the
                        // query; preference 14 fills the username parameter and loc.language fills
                        // lang.
                        String url = androidx.appcompat.widget.d_2.k(
                                "https://api.geonames.org/searchJSON?name_startsWith=",
                                Uri.encode(keyword),
                                "&featureClass=P&orderby=relevance&maxRows=50&username=",
                                AppPreferences.getString(loc.self, 14),
                                "&lang=").append(lang).toString();
                        // Method 0 is GET in Volley.
                        com.android.volley.toolbox.StringRequest req =
                                new com.android.volley.toolbox.StringRequest(0, url,
                                        new CitySearchResponseListener(loc),
                                        new LocationErrorListener(loc));
                        com.android.volley.toolbox.Volley.newRequestQueue(loc).add(req);
                    } else {
                        ManuallySelectLocation.searchCities(loc, keyword);
                    }
                } else {
                    ManuallySelectLocation.searchCities(loc, keyword);
                }
            } else {
                // Duration 1 is Toast.LENGTH_LONG.
                Toast.makeText(loc.self,
                        loc.getString(R.string.txt_noInternet_connection), 1).show();
            }
        }
    }
}
