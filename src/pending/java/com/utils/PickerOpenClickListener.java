package com.utils;

import android.view.View;

import app.donation.SuraPickerDialog;
import listeners.PickerListener;

// Click listener for opening sura picker
public final class PickerOpenClickListener implements View.OnClickListener {
    public final BookViewQuran quran;

    public PickerOpenClickListener(BookViewQuran quran) {
        this.quran = quran;
    }

    @Override
    public final void onClick(View v) {
        BookViewQuran q = this.quran;
        // Controller input is switched off before the picker is shown. Nothing in this listener
        // switches it back on.
        q.controller.enabled = false;
        SuraPickerDialog picker = new SuraPickerDialog(q, new PickerResultListener(this));
        picker.f(q.getSupportFragmentManager(), "Picker");
        picker.listener = new PickerListener(this);
    }
}
