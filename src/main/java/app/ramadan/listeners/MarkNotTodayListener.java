/*
 * On click, records today's fast with the option chosen in the dialog, logs two events, closes the
 * dialog and then runs the follow-up. The day type comes from today's Hijri date, with Ramadan
 * forced to type 1.
 */
package app.ramadan.listeners;

import dramerex.FollowUpRunnable;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import app.analytics.DayTypeCalc;
import app.analytics.PrayerTrackerHelper;

import java.util.Calendar;

/**
 * Logs today's fast with the selected status, then closes the dialog
 * and runs the callback.
 */
public final class MarkNotTodayListener implements View.OnClickListener {
    public final Activity activity;
    public final Dialog dialog;
    public final String source;
    public final FollowUpRunnable onDone;
    public final int[] selected;

    public MarkNotTodayListener(Activity activity, String source, int[] selected,
            Dialog dialog, FollowUpRunnable onDone) {
        this.activity = activity;
        this.source = source;
        this.selected = selected;
        this.dialog = dialog;
        this.onDone = onDone;
    }

    @Override
    public final void onClick(View v) {
        Calendar today = Calendar.getInstance();
        // Index 1 of the returned array is compared with 9 as the month; indices 0 and 3 are
        // passed on to DayTypeCalc unchanged.
        int[] h = PrayerTrackerHelper.getHijriDate(activity, today);
        // Hijri month 9 (Ramadan) always counts as day type 1.
        int dayType = h[1] == 9
                ? 1
                : DayTypeCalc.typeOf(h[0], h[1], h[3]);
        // selected[0] is read at click time through the shared array, so a choice made in the
        // dialog after construction is captured.
        TrackerStore.writeFast(activity, source, 3,
                selected[0], dayType);
        PrayerTrackerHelper.logEvent(activity.getApplicationContext(), "AND_Fast_Log");
        PrayerTrackerHelper.logEvent(activity.getApplicationContext(), "AND_Ramadan_NotToday");
        dialog.dismiss();
        // Runs only after the dialog is dismissed.
        onDone.run();
    }
}
