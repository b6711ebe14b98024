/*
 * Runs the second field's parse-and-reformat pass on every focus change, gain or loss alike,
 * updating secondFieldAmount, the field text and the first subtotal. Unlike the Done handler it
 * never calls onInputDone and returns nothing. If the text cannot be parsed the empty catch stops
 * the pass, leaving the previous amount and subtotal in place.
 */
package app.mirefen.listeners;

import android.view.View;

import com.Mirefen.MirefenCalculation;

import java.math.BigDecimal;

/** Focus-change listener for the second input field. Mirrors {@link FirstFieldFocusChangeListener}. */
public final class SecondFieldFocusChangeListener implements View.OnFocusChangeListener {

    public final MirefenCalculation activity;

    public SecondFieldFocusChangeListener(MirefenCalculation activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        try {
            // Blank text skips this zero check; the pass below then stores 0.
            if (!activity.secondField.getText().toString().trim().equals("")) {

                activity.inputText = activity.secondField.getText().toString().trim();
                activity.inputText = activity.inputText.replaceAll("\u066c", ",");
                activity.inputText = activity.inputText.replace(",", "");

                BigDecimal bd = new BigDecimal(activity.inputText.replace("\u066b", "."));

                if (Double.parseDouble(bd.toString()) == 0) {
                    activity.secondField.setText("");
                }

            }

            activity.inputText = activity.secondField.getText().toString().trim();
            activity.inputText = activity.inputText.replaceAll("\u066c", ",");
            // Stripping commas lets "1,000.25" parse as 1000.25.
            activity.inputText = activity.inputText.replace(",", "");

            if (activity.inputText.equals("")) {
                activity.secondFieldAmount = 0;
                activity.secondField.setText("");
            } else {
                BigDecimal bd = new BigDecimal(activity.inputText.replace("\u066b", "."));

                activity.secondFieldAmount = Double.parseDouble(bd.toString());


                activity.secondField.setText(activity.amountFormat.format(Double.parseDouble(bd.toString())));

            }
            activity.showFirstSubtotal(activity.firstFieldAmount + activity.firstSubtotalMiddleAmount + activity.secondFieldAmount);




            // Marks the values as changed even when the field was only focused and left empty.
            activity.valuesChanged = true;
        } catch (Exception e) {

        }
    }
}
