/*
 * Reformats the third amount field on focus change and keeps the second subtotal current: the
 * cleaned text becomes thirdFieldAmount, the field is rewritten through amountFormat, and
 * showSecondSubtotal receives this amount plus secondSubtotalMiddleAmount and
 * secondSubtotalLastAmount. It differs from its first- and second-field counterparts in its catch,
 * which resets the amount, empties the field and redraws the subtotal rather than leaving the old
 * state.
 */
package app.mirefen.listeners;

import android.view.View;

import com.Mirefen.MirefenCalculation;

import java.math.BigDecimal;

/** Focus-change listener for the third input field. Mirrors {@link FirstFieldFocusChangeListener}. */
public final class ThirdFieldFocusChangeListener implements View.OnFocusChangeListener {

    public final MirefenCalculation activity;

    public ThirdFieldFocusChangeListener(MirefenCalculation activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Runs on focus gain and loss; no onInputDone, and unparsable text is treated as empty.
        try {
            if (!activity.thirdField.getText().toString().trim().equals("")) {

                activity.inputText = activity.thirdField.getText().toString().trim();
                activity.inputText = activity.inputText.replaceAll("\u066c", ",");
                activity.inputText = activity.inputText.replace(",", "");

                // Maps the Arabic decimal separator to '.'; unparsable text clears the field below.
                BigDecimal bd = new BigDecimal(activity.inputText.replace("\u066b", "."));

                // Zero, e.g. "0.000", is blanked so the empty branch below stores 0.
                if (Double.parseDouble(bd.toString()) == 0) {
                    activity.thirdField.setText("");
                }

            }

            activity.inputText = activity.thirdField.getText().toString().trim();
            activity.inputText = activity.inputText.replaceAll("\u066c", ",");
            // Grouping is stripped so "3,000" parses as 3000.
            activity.inputText = activity.inputText.replace(",", "");

            if (activity.inputText.equals("")) {
                activity.thirdFieldAmount = 0;
                activity.thirdField.setText("");
            } else {
                BigDecimal bd = new BigDecimal(activity.inputText.replace("\u066b", "."));

                activity.thirdFieldAmount = Double.parseDouble(bd.toString());


                activity.thirdField.setText(activity.amountFormat.format(Double.parseDouble(bd.toString())));

            }
            // Example: third field 40 with middle 10 and last 0 yields a subtotal of 50.
            activity.showSecondSubtotal(activity.thirdFieldAmount + activity.secondSubtotalMiddleAmount + activity.secondSubtotalLastAmount);


            activity.valuesChanged = true;
        } catch (Exception e) {
            // Example: "abc" throws in BigDecimal, so the amount drops to 0 and the subtotal
            // becomes middle + last.
            activity.thirdFieldAmount = 0;
            activity.thirdField.setText("");
            activity.showSecondSubtotal(activity.thirdFieldAmount + activity.secondSubtotalMiddleAmount + activity.secondSubtotalLastAmount);
        }
    }
}
