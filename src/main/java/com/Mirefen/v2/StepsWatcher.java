/*
 * Each finished edit is turned into a number by the activity's parseAmount and handed to this
 * field's own listener, and only then is updateSummary called, so the summary is rebuilt after the
 * listener has seen the new value.
 */
package com.Mirefen.v2;

import android.text.Editable;
import android.text.TextWatcher;

/** Passes one amount field's parsed value to its listener and refreshes the summary. */
public final class StepsWatcher implements TextWatcher {
    public final ZakatStepsActivity activity;
    public final ZakatStepsActivity.ValueListener listener;

    public StepsWatcher(ZakatStepsActivity activity, ZakatStepsActivity.ValueListener listener) {
        this.activity = activity; this.listener = listener;
    }

    @Override public final void afterTextChanged(Editable editable) {
        String text = editable.toString();
        final int update = ZakatStepsActivity.DEFAULT_STEP;
        double value = activity.parseAmount(text);
        listener.onValueChanged(value);
        activity.updateSummary();
    }

    /**
     * Only the text after a change is used, so the earlier callbacks do nothing.
     */
    @Override public final void beforeTextChanged(CharSequence s, int start, int count, int after) { }
    @Override public final void onTextChanged(CharSequence s, int start, int before, int count) { }
}
