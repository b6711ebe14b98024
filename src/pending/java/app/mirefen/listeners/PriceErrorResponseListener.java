/*
 * On any Volley request error, refreshes the price views from what MirefenCalculation already
 * holds; the error itself is not inspected.
 */
package app.mirefen.listeners;

import com.Mirefen.MirefenCalculation;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class PriceErrorResponseListener implements Response.ErrorListener {

    public final MirefenCalculation calculation;

    public PriceErrorResponseListener(MirefenCalculation calculation) {
        this.calculation = calculation;
    }


    @Override
    public final void onErrorResponse(VolleyError error) {
        calculation.updatePriceViews();
    }
}
