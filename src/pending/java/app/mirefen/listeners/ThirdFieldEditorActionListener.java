/*
 * Handles the Done action on the third amount field: the text is cleaned of grouping separators,
 * parsed with BigDecimal, stored in thirdFieldAmount and written back through amountFormat. The
 * second subtotal is then redrawn from this field plus secondSubtotalMiddleAmount and
 * secondSubtotalLastAmount, and onInputDone runs last. inputText is shared scratch state on the
 * activity, reused by every field listener.
 */
package app.mirefen.listeners;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.Mirefen.MirefenCalculation;

import java.math.BigDecimal;

/** Editor-action listener for the third input field. Mirrors {@link FirstFieldEditorActionListener}. */
public final class ThirdFieldEditorActionListener implements TextView.OnEditorActionListener {

    public final MirefenCalculation activity;

    public ThirdFieldEditorActionListener(MirefenCalculation activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        // Other editor actions return false untouched.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            try {
                if (!activity.thirdField.getText().toString().trim().equals("")) {

                    activity.inputText = activity.thirdField.getText().toString().trim();
                    activity.inputText = activity.inputText.replaceAll("\u066c", ",");
                    // Example: "12,000.75" becomes "12000.75" before parsing.
                    activity.inputText = activity.inputText.replace(",", "");

                    BigDecimal bd = new BigDecimal(activity.inputText.replace("\u066b", "."));

                    // A zero value clears the field, so the reread below takes the empty branch
                    // and stores 0.
                    if (Double.parseDouble(bd.toString()) == 0) {
                        activity.thirdField.setText("");
                    }

                }

                activity.inputText = activity.thirdField.getText().toString().trim();
                activity.inputText = activity.inputText.replaceAll("\u066c", ",");
                activity.inputText = activity.inputText.replace(",", "");

                if (activity.inputText.equals("")) {
                    activity.thirdFieldAmount = 0;
                    activity.thirdField.setText("");
                } else {
                    BigDecimal bd = new BigDecimal(activity.inputText.replace("\u066b", "."));

                    activity.thirdFieldAmount = Double.parseDouble(bd.toString());


                    activity.thirdField.setText(activity.amountFormat.format(Double.parseDouble(bd.toString())));

                }
                // Example: 100 + 20 + 5 gives a second subtotal of 125.
                activity.showSecondSubtotal(activity.thirdFieldAmount + activity.secondSubtotalMiddleAmount + activity.secondSubtotalLastAmount);

                activity.onInputDone();

                handled = true;

                // Reached only when nothing threw; on a parse error the catch swallows it and
                // handled stays false.
                activity.valuesChanged = true;
            } catch (Exception e) {
            }

        }
        return handled;
    }
}
