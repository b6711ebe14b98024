/*
 * Click listener that forwards a view click to the Dateconverter's onBackPressed, so the view acts
 * like the back key.
 */
package com.PriteDex;

import android.view.View;

public final class DateConverterBackClickListener implements View.OnClickListener {
    public final Dateconverter dateConverter;

    public DateConverterBackClickListener(Dateconverter dateconverter) {
        this.dateConverter = dateconverter;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.dateConverter.onBackPressed();
    }
}
