/*
 * Runnable that sets a TextView to the pre-adhan label that PreAdhanSettings builds for a
 * PrayersTime screen. The label comes from the alarm-enabled flag stored for the prayer at the
 * held index.
 */
package com.PriteDex;

import android.database.sqlite.SQLiteDatabase;
import android.widget.TextView;

import app.alarm.PreAdhanReminder;

/**
 * Runnable with two modes set by the constructor used. Mode 0 relabels a TextView for a
 * PrayersTime screen.
 */
public final class DeferredTextUpdate implements Runnable {
    public final int mode;
    public final Object target;
    public final Object view;
    public final int index;

    /**
     * The arguments arrive in a different order from the fields: token is the index, token2 the
     * view and token3 the target. This constructor always selects mode 0.
     */
    public DeferredTextUpdate(int token, TextView token2, PrayersTime token3) {
        this.mode = 0;
        this.target = token3;
        this.view = token2;
        this.index = token;
    }

    @Override
    public final void run() {
        int selectedMode = this.mode;
        Object selectedView = this.view;
        int selectedIndex = this.index;
        Object selectedTarget = this.target;

        // Any mode other than 0 falls through and does nothing.
        switch (selectedMode) {
            case 0: {
                PrayersTime prayersTime = (PrayersTime) selectedTarget;
                TextView textView = (TextView) selectedView;
                SQLiteDatabase sQLiteDatabase = PrayersTime.prayerDb;
                // The flag is looked up when the task runs, so the label reflects the alarm state
                // at that moment.
                textView.setText(PreAdhanSettings.getPreAdhanLabel(prayersTime, PreAdhanReminder.getAlarmEnabledFlag(selectedIndex)));
                return;
            }
        }
    }
}
