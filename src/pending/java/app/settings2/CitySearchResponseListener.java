/*
 * Turns a GeoNames search response into the location screen's prediction list. The JSON's geonames
 * array is read in order, and each entry's name, lat, lng, adminName1, countryName and countryCode
 * are copied as strings into a StringFields. The screen is then told to refresh its results and
 * the progress dialog is closed.
 */
package app.settings2;

import android.util.Log;

import com.PriteDex.ManuallySelectLocation;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import network.Response;

// ======================== ManuallySelectLocation: Geonames search response ========================
public final class CitySearchResponseListener implements Response.ResponseListener {
    public final ManuallySelectLocation manuallySelectLocation;

    public CitySearchResponseListener(ManuallySelectLocation mel) {
        this.manuallySelectLocation = mel;
    }

    @Override public final void onResponse(Object response) {
        String res = (String) response;
        ManuallySelectLocation mel = this.manuallySelectLocation;
        try {
            JSONObject jObj = new JSONObject(res);
            com.google.gson.j_2 gson = new com.google.gson.j_2();
            gson.j = true;
            gson.a();
            // The list is replaced before parsing, so a parse error part way through leaves the
            // entries read so far and skips the refresh below.
            mel.predictions = new ArrayList<>();
            JSONArray jsonArray = jObj.getJSONArray("geonames");
            Log.e("GEONAMES..", String.valueOf(jsonArray));
            int count = 0;
            while (count < jsonArray.length()) {
                StringFields sf = new StringFields();
                JSONObject j = jsonArray.getJSONObject(count);
                sf.name = j.getString("name");
                sf.latitude = j.getString("lat");
                sf.longitude = j.getString("lng");
                sf.adminName = j.getString("adminName1");
                sf.countryName = j.getString("countryName");
                sf.countryCode = j.getString("countryCode");
                mel.predictions.add(sf);
                Log.e("GeoName", mel.predictions.toString());
                count++;
            }
            ManuallySelectLocation.updateResults(mel);
            mel.progressDialog.dismiss();
        } catch (JSONException e) {
            e.printStackTrace();
            mel.progressDialog.dismiss();
        }
    }
}
