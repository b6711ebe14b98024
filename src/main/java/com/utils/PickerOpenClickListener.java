package com.utils;

import android.view.View;

import app.config.ChapterPickerDialog;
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
        // Controller input is switched off before the picker is shown; the picker's listener
        // switches it back on when the picker closes.
        q.controller.enabled = false;
        ChapterPickerDialog picker = new ChapterPickerDialog(q, new PickerResultListener(this));
        picker.show(q.getSupportFragmentManager(), "Picker");
        picker.listener = new PickerListener(this);
    }
}
