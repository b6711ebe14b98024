package com.PriteDex;

import android.database.sqlite.SQLiteDatabase;
import android.widget.TextView;

import androidx.profileinstaller.ProfileInstallReceiver;

import app.alarm.PreAdhanReminder;

/**
 * Runnable with two modes set by the constructor used. Mode 0 relabels a TextView for a
 * PrayersTime screen; any other mode passes index and the stored object on to the receiver.
 */
public final class DeferredTextUpdate implements Runnable {
    public final int mode;
    public final Object target;
    public final Object view;
    public final int index;

    public DeferredTextUpdate(int token, TextView token2, PrayersTime token3) {
        this.mode = 0;
        this.target = token3;
        this.view = token2;
        this.index = token;
    }

    /**
     * Argument order differs from the first constructor, but the fields end up in the same roles.
     */
    public DeferredTextUpdate(ProfileInstallReceiver.a_2 token, int token2, Object token3) {
        this.mode = 1;
        this.target = token;
        this.index = token2;
        this.view = token3;
    }

    @Override
    public final void run() {
        int selectedMode = this.mode;
        Object selectedView = this.view;
        int selectedIndex = this.index;
        Object selectedTarget = this.target;

        switch (selectedMode) {
            case 0: {
                PrayersTime prayersTime = (PrayersTime) selectedTarget;
                TextView textView = (TextView) selectedView;
                SQLiteDatabase sQLiteDatabase = PrayersTime.prayerDb;
                // Touches a TextView, so this must run on the UI thread. The label comes from the
                // alarm flag stored for this index.
                textView.setText(PreAdhanSettings.getPreAdhanLabel(prayersTime, PreAdhanReminder.getAlarmEnabledFlag(selectedIndex)));
                return;
            }
            default:
                ((ProfileInstallReceiver.a_2) selectedTarget).a(selectedIndex, selectedView);
                return;
        }
    }
}
