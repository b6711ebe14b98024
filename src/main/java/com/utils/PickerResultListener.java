package com.utils;

// What the sura picker (ChapterPickerDialog) holds to reach the reader
public final class PickerResultListener {
    /**
     * Keeps the opener so the picker callback can reach the Quran view through openListener.quran.
     */
    public final PickerOpenClickListener openListener;

    public PickerResultListener(PickerOpenClickListener openListener) {
        this.openListener = openListener;
    }
}
