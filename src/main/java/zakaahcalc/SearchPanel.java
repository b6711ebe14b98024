package zakaahcalc;

import android.util.Log;

import com.Mirefen.MirefenCalculation;
import com.android.volley.Response;

import org.json.JSONObject;

import app.settings3.MirefenSettings;

/**
 * Handles the spot-price answer: the metal prices (per troy ounce, in US dollars) are cached
 * under "USGprice", then the currency rates are fetched, which ends in loadCachedPrices.
 */
public final class SearchPanel implements Response.Listener<JSONObject> {

    public final MirefenCalculation calculation;

    public SearchPanel(MirefenCalculation calculation) {
        this.calculation = calculation;
    }

    @Override
    public final void onResponse(JSONObject response) {
        Log.e("Response", "Spot prices " + response);
        MirefenSettings.usdPrice = response.toString();
        MirefenSettings.saveString("USGprice", response.toString());
        calculation.fetchRates(0);
    }
}
