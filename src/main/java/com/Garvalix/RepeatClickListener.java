/*
 * Handles the repeat step buttons: each tap moves the ayah or surah count one place along
 * REPEAT_COUNTS, stores it as a string preference and in QuranSettings, then redraws the labels.
 */
package com.Garvalix;

import android.view.View;

import app.settings3.QuranSettings;

/** Steps ayah or surah repetition backward and forward through fixed values. */
public final class RepeatClickListener implements View.OnClickListener {

    public final QuranOptionsSheet owner;
    public final boolean ayah;
    public final int delta;

    public RepeatClickListener(int delta, QuranOptionsSheet owner, boolean ayah) {
        this.owner = owner;
        this.ayah = ayah;
        this.delta = delta;
    }

    @Override
    public void onClick(View view) {
        int current = ayah
                ? QuranSettings.ayahRepeatCount : QuranSettings.surahRepeatCount;
        // A count not in the list starts at index 0, so 4 stepped up becomes 1. Example: 3 is
        // index 3, and a step up gives 5. At 10 going up, or at 0 going down, the index leaves the
        // range and nothing changes.
        int index = 0;
        for (int i = 0; i < QuranOptionsSheet.REPEAT_COUNTS.length; i++) {
            if (QuranOptionsSheet.REPEAT_COUNTS[i] == current) {
                index = i;
                break;
            }
        }
        index += delta;
        if (index < 0 || index >= QuranOptionsSheet.REPEAT_COUNTS.length) return;
        int value = QuranOptionsSheet.REPEAT_COUNTS[index];
        if (ayah) {
            owner.prefs.putString("ayarepeat", String.valueOf(value));
            QuranSettings.ayahRepeatCount = value;
        } else {
            owner.prefs.putString("surarepeat", String.valueOf(value));
            QuranSettings.surahRepeatCount = value;
        }
        owner.bindRepeatCounts();
    }
}
