package com.utils;

import app.donation.SuraPickerDialog;

// Callback for SuraPickerDialog selection
public final class PickerResultListener implements SuraPickerDialog.Callback {
    /**
     * Keeps the opener so the picker callback can reach the Quran view through openListener.quran.
     */
    public final PickerOpenClickListener openListener;

    public PickerResultListener(PickerOpenClickListener openListener) {
        this.openListener = openListener;
    }
}
