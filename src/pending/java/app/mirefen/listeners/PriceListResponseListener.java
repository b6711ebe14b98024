/*
 * Handles a successful price request. It saves the call date, caches the JSON response as the
 * price list in MirefenSettings and in preferences, and then has MirefenCalculation apply the
 * list, refresh the price views and show the saved date.
 */
package app.mirefen.listeners;

import com.Mirefen.MirefenCalculation;
import com.android.volley.Response;

import app.settings.MirefenSettings;

import org.json.JSONObject;

public final class PriceListResponseListener implements Response.Listener {

    public final MirefenCalculation calculation;

    public PriceListResponseListener(MirefenCalculation calculation) {
        this.calculation = calculation;
    }


    @Override
    public final void onResponse(Object response) {
        // The raw Response.Listener passes an Object; a response that is not a JSONObject throws
        // ClassCastException here.
        JSONObject result = (JSONObject) response;
        MirefenCalculation calculation = this.calculation;

        // The date is stored first and read back, so apiCallDate matches the saved value before it
        // is displayed.
        MirefenSettings.putString("apicalldate", calculation.currentCallDate);
        MirefenSettings.apiCallDate = MirefenSettings.getString(
                "apicalldate", "");
        MirefenSettings.priceList = MirefenSettings.getString(
                "pricelist", "");
        MirefenSettings.usgPrice = MirefenSettings.getString(
                "USGprice", "");

        // The new response replaces the cached list in memory and in preferences before
        // applyPriceList runs.
        MirefenSettings.priceList = result.toString();
        MirefenSettings.putString("pricelist", result.toString());

        calculation.applyPriceList();
        calculation.updatePriceViews();
        calculation.showApiCallDate(MirefenSettings.apiCallDate);

    }
}
