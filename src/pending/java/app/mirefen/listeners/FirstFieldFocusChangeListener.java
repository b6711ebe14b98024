/*
 * Applies the same parse-and-reformat pass as the first field's Done handler whenever that field
 * gains or loses focus, since hasFocus is never read. It stores firstFieldAmount, rewrites the
 * text through amountFormat and redraws the first subtotal, but never calls onInputDone.
 * Unparsable text ends the pass in the empty catch, so the field text, amount and subtotal stay as
 * they were.
 */
package app.mirefen.listeners;

import android.view.View;

import com.Mirefen.MirefenCalculation;

import java.math.BigDecimal;

/**
 * Focus-change listener for the first input field. Mirrors
 * {@link FirstFieldEditorActionListener} on every focus change.
 */
public final class FirstFieldFocusChangeListener implements View.OnFocusChangeListener {

    public final MirefenCalculation activity;

    public FirstFieldFocusChangeListener(MirefenCalculation activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        try {
            if (!activity.firstField.getText().toString().trim().equals("")) {

                activity.inputText = activity.firstField.getText().toString().trim();
                activity.inputText = activity.inputText.replaceAll("\u066c", ",");
                activity.inputText = activity.inputText.replaceAll(",", "");

                BigDecimal bd = new BigDecimal(activity.inputText.replace("\u066b", "."));

                // Zero empties the field so the read below yields "" and firstFieldAmount becomes
                // 0.
                if (Double.parseDouble(bd.toString()) == 0) {
                    activity.firstField.setText("");
                }

            }

            activity.inputText = activity.firstField.getText().toString().trim();
            activity.inputText = activity.inputText.replaceAll("\u066c", ",");
            activity.inputText = activity.inputText.replace(",", "");

            if (activity.inputText.equals("")) {
                activity.firstFieldAmount = 0;
                activity.firstField.setText("");
            } else {
                BigDecimal bd = new BigDecimal(activity.inputText.replace("\u066b", "."));

                activity.firstFieldAmount = Double.parseDouble(bd.toString());


                activity.firstField.setText(activity.amountFormat.format(Double.parseDouble(bd.toString())));

            }
            // The subtotal adds this field, firstSubtotalMiddleAmount and secondFieldAmount, e.g.
            // 10 + 0 + 2.5 = 12.5.
            activity.showFirstSubtotal(activity.firstFieldAmount + activity.firstSubtotalMiddleAmount + activity.secondFieldAmount);




            activity.valuesChanged = true;
        } catch (Exception e) {

        }
    }
}
