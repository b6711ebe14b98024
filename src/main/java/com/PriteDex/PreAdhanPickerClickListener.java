/*
 * Click listener that opens the pre-adhan picker for one prayer. It passes a DeferredTextUpdate
 * that holds the same index, status view and screen, so the picker's result can be shown in that
 * row.
 */
package com.PriteDex;

import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.TextView;

public final class PreAdhanPickerClickListener implements View.OnClickListener {
    public final PrayersTime prayersTime;
    public final int preAdhanIndex;
    public final TextView statusView;

    public PreAdhanPickerClickListener(int preAdhanIndex, TextView statusView, PrayersTime prayersTime) {
        this.prayersTime = prayersTime;
        this.preAdhanIndex = preAdhanIndex;
        this.statusView = statusView;
    }

    @Override
    public final void onClick(View v) {
        SQLiteDatabase database = PrayersTime.prayerDb;
        PrayersTime context = this.prayersTime;
        // The screen serves both as the picker's context and as the update's owner.
        PreAdhanSettings.showPreAdhanPicker(this.preAdhanIndex, context, new DeferredTextUpdate(this.preAdhanIndex, this.statusView, context));
    }
}
