/*
 * Focus listener for an amount EditText. It shows focusedBackground while the field has focus and
 * unfocusedBackground otherwise. When focus is lost, it parses the text with the activity's
 * parseAmount and writes back what formatAmount returns, with allowNegative deciding whether
 * negative values are kept.
 */
package zakat.ui;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.EditText;

import com.Mirefen.v2.ZakatStepsActivity;

/**
 * Swaps a field's background on focus and re-formats its contents when it
 * loses focus.
 */
public final class FieldFocusFormatListener implements View.OnFocusChangeListener {
    public final ZakatStepsActivity activity;
    public final EditText field;
    public final GradientDrawable focusedBackground;
    public final GradientDrawable unfocusedBackground;
    public final boolean allowNegative;

    public FieldFocusFormatListener(ZakatStepsActivity activity, EditText field, GradientDrawable focusedBackground, GradientDrawable unfocusedBackground, boolean allowNegative) {
        this.activity = activity;
        this.field = field;
        this.focusedBackground = focusedBackground;
        this.unfocusedBackground = unfocusedBackground;
        this.allowNegative = allowNegative;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        GradientDrawable background = hasFocus ? focusedBackground : unfocusedBackground;
        field.setBackground(background);

        if (!hasFocus) {
            String number = activity.formatAmount(activity.parseAmount(field.getText().toString()), allowNegative);
            // The text is replaced only when the formatted form differs, which avoids a setText
            // that would move the cursor and fire text watchers when nothing has changed.
            if (!number.equals(field.getText().toString())) {
                field.setText(number);
            }
        }
    }
}
