/*
 * Handles taps in two bottom sheets; which constructor was used decides the behavior. Kind 0 saves
 * the Suhoor or Iftar reminder mode picked in ReminderDialogs and then runs the caller's callback.
 * Kind 1 logs a fast for a tracker date, or for mode 3 opens a second sheet asking for the
 * missed-fast reason. callback and values change their type and meaning with kind.
 */
package com.PriteDex;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.SydaTro.IslamicCalFree.R;
import com.utils.tracker.TrackerV2Activity;

import app.ramadan.listeners.TrackerStore;
import app.settings3.PrayerSettings;
import app.analytics.FastLogClickListener;
import app.analytics.PrayerTrackerHelper;

public final class ReminderModeClickListener implements View.OnClickListener {
    public final int kind;
    public final Object callback;
    public final Activity activity;
    public final int mode;
    public final int[] values;
    public final BottomSheetBuilder dialog;

    /** {@code mode} is {@code 0} for Suhoor and non-zero for Iftar. */
    public ReminderModeClickListener(Activity a, PrayerSettings settings, int mode,
                                     int[] choice, BottomSheetBuilder dialog, Runnable onPick) {
        // values[0] holds the mode that the check rows write, and callback is the Runnable to run
        // after saving.
        this.kind = 0;
        this.activity = a;
        this.mode = mode;
        this.values = choice;
        this.dialog = dialog;
        this.callback = onPick;
    }

    /** {@code choice[1]} is the currently selected missed-fast reason. */
    public ReminderModeClickListener(TrackerV2Activity act, BottomSheetBuilder dlg, int mode, String dateKey, int[] choice) {
        // Here callback holds the date key string instead of a Runnable.
        this.kind = 1;
        this.activity = act;
        this.dialog = dlg;
        this.mode = mode;
        this.callback = dateKey;
        this.values = choice;
    }
    public void onClick(View v) {
        switch (kind) { case 0:
        Runnable onPick;
        onPick = ((Runnable) callback);
        int picked = values[0];
        // Mode 0 means off. A pick of 2 stores true for the alarm and 2 as the mode; a pick of 0
        // stores false and leaves the stored mode as it was.
        boolean on = picked != 0;
        String key = (mode == 0) ? "suhooralarm" : "iftaaralarm";
        PrayerSettings.settingsEditor.putBoolean(key, on);
        PrayerSettings.settingsEditor.apply();
        // The static flag is updated along with the preferences, so code reading the field sees
        // the change right away.
        if (mode == 0) PrayerSettings.suhoorAlarm = on;
        else           PrayerSettings.iftaarAlarm  = on;
        if (on) {
            // A failure while storing the mode is swallowed; the alarm flag has already been
            // written.
            try {
                PrayerSettings settings = PrayerSettings.getInstance((Context) activity);
                String modeKey = (mode == 0) ? "suhoor_mode" : "iftar_mode";
                settings.getClass();
                PrayerSettings.putInt(picked, modeKey);
            } catch (Throwable ignored) {}
        }
        PrayerSettings.loadSettings();
        // For example, Suhoor with pick 2 logs "AND_PT_Suhoor_Mode_2".
        String tag = (mode == 0) ? ("AND_PT_Suhoor_Mode_" + picked)
                : ("AND_PT_Iftar_Mode_" + picked);
        PrayerTrackerHelper.logEvent(((Context) activity).getApplicationContext(), tag);
        // The sheet closes before the caller's callback runs.
        dialog.dismiss();
        onPick.run();
        return;
     default:
        TrackerV2Activity act = ((TrackerV2Activity) activity);
        String dateKey = ((String) callback);
        int[] prayerNameIds = TrackerV2Activity.PRAYER_NAMES;
        dialog.dismiss();
        if (mode == 3) { // ask for the reason
            // values[1] preselects a reason row. Each row's FastLogClickListener gets the reason
            // code and the date key.
            int choice = values[1];
            int[] reasons = {1, 2, 3, 4};
            int[] reasonStrings = {R.string.tracker_reason_travel, R.string.tracker_reason_illness,
                    R.string.tracker_reason_other, R.string.tracker_reason_permanent};
            BottomSheetBuilder sheet = act.newSheet();
            sheet.addTitle(act.getString(R.string.tracker_reason_title));
            for (int q = 0; q < reasons.length; q++) {
                final int r = reasons[q];
                sheet.addCheckRow(null, act.getString(reasonStrings[q]), null, r == choice,
                        new FastLogClickListener(r, sheet, act, dateKey));
            }
            act.showSheet(sheet);
        } else {
            // Other modes write the fast straight away, log it and rebind the tracker screen.
            TrackerStore.writeFast(act, dateKey, mode, 0, 1);
            PrayerTrackerHelper.logEvent(act.getApplicationContext(), "AND_Fast_Log");
            act.bindContent();
        }
        return;
        } }
}
