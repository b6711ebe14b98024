/*
 * Volley error listener tied to one calculator. Any failed response only hides that calculator's
 * progress indicator, and the error object itself is ignored.
 */
package app.mirefen.handlers;

import com.Mirefen.MirefenCalculation;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Hides the calculator's progress indicator when notified.
 */
public final class DialogAmountListener implements Response.ErrorListener {

    public final MirefenCalculation calculator;

    public DialogAmountListener(MirefenCalculation calculator) {
        this.calculator = calculator;
    }

    @Override
    public void onErrorResponse(VolleyError event) {
        calculator.hideProgress();
    }
}
