/*
 * Builds the Suhoor and Iftar reminder sheet and its text; kind 0 means Suhoor and any other kind
 * means Iftar. getReminderSummary computes prayer times for the local calendar and formats either
 * the Suhoor time with its minutes window or the Iftar time. showReminderDialog loads settings,
 * preselects the current mode, shows four mode rows and a Done button, and leaves saving to
 * ReminderModeClickListener. getModeLabel names the saved mode.
 */
package com.PriteDex;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.SydaTro.IslamicCalFree.R;
import com.PriviTec.PTReciver;

import app.prayer.ipc.TimeZoneUtils;
import app.format2.ReminderUtils;
import app.ramadan.listeners.TrackerStore;
import app.prayer.model.Time;
import app.prayer.model.TimeFormatter;
import app.prayer.result.PrayerSchedule;
import app.settings3.PrayerTimeUtils;
import app.settings3.PrayerSettings;
import app.settings3.SuhoorIftarModeHelper;

public final class ReminderDialogs {
    public static String getReminderSummary(Activity a, int kind) {
        try {
            // Without stored coordinates, no times can be computed and the summary is empty.
            if (PrayerSettings.hasCoordinates()) {
                PrayerSchedule res = new PrayerSchedule();
                TimeZoneUtils.calculatePrayerTimes(a, res,
                        PrayerSettings.getInstance(a), PrayerTimeUtils.getLocalCalendar(a), false);
                TimeFormatter[] t = res.times;
                // Suhoor reads entry 0 and Iftar reads entry 5. At least seven entries, with both
                // of these non-null, are needed before either is used.
                if (t != null && t.length >= 7 && t[0] != null && t[5] != null) {
                    if (kind == 0) {
                        int sahur = PTReciver.minutesOfDayMinusOffset(t[0]);
                        // imsakMinutes is used both as the count for the plural and as the number
                        // shown in the window text.
                        int before = PrayerSettings.imsakMinutes;
                        String time = TrackerStore.formatTime(a, sahur);
                        String window = a.getResources().getQuantityString(
                                R.plurals.pv2_minutes_before_fajr, before, ReminderUtils.formatNumberByLocale(before));
                        return a.getString(R.string.pv2_suhoor_at, time, window);
                    }
                    Time tm = t[5].time;
                    // For example, 18:42 gives 18*60+42 = 1122 minutes of the day, which
                    // formatTime then renders.
                    int iftarMin = tm.hour * 60 + (int) tm.minute;
                    return a.getString(R.string.pv2_iftar_at, TrackerStore.formatTime(a, iftarMin));
                }
            }
        } catch (Throwable ignored) {}
        return "";
    }
    public static void showReminderDialog(Activity a, int kind, boolean dark,
                                          Runnable onPick) {
        try {
            PrayerSettings settings = PrayerSettings.getInstance(a);
            settings.getClass();
            PrayerSettings.loadSettings();
            boolean on = (kind == 0)
                    ? Boolean.TRUE.equals(PrayerSettings.suhoorAlarm) : Boolean.TRUE.equals(PrayerSettings.iftaarAlarm);
            // choice is a one-element array, so the row listeners and the Done listener share one
            // pick. When the alarm is off it starts at 0, which checks the Off row.
            int[] choice = {on ? SuhoorIftarModeHelper.getSuhoorOrIftarMode(a, kind) : 0};

            BottomSheetBuilder dlg = new BottomSheetBuilder(a, dark);
            dlg.addTitle(a.getString(kind == 0
                    ? R.string.pv2_suhoor_reminder : R.string.pv2_iftar_reminder));

            String summary = getReminderSummary(a, kind);
            if (!summary.isEmpty()) dlg.addCaption(summary);

            int[] modes   = { 0, 1, 2, 3 };
            String[] labels = {
                    a.getString(R.string.pv2_mode_off),
                    a.getString(R.string.pv2_mode_fast),
                    a.getString(R.string.pv2_mode_ramadan),
                    a.getString(R.string.pv2_mode_every) };
            // The Off row has no subtitle, so its entry is null.
            String[] subs = {
                    null,
                    a.getString(R.string.pv2_mode_fast_sub),
                    a.getString(R.string.pv2_mode_ramadan_sub),
                    a.getString(R.string.pv2_mode_every_sub)  };
            View[] rows = new View[modes.length];
            // Each row listener gets the shared choice, its own mode and the whole rows array. The
            // array fills as this loop runs, so every row is in place by the time a click arrives.
            for (int q = 0; q < modes.length; q++) {
                final int m = modes[q];
                rows[q] = dlg.addCheckRow(null, labels[q], subs[q],
                        choice[0] == m, new DayCellClickListener(choice, m, rows, dlg, modes));
            }
            dlg.addButton(a.getString(R.string.done),
                    new ReminderModeClickListener(a, settings, kind, choice, dlg, onPick));
            dlg.show();
        } catch (Throwable e) {
            // Any error while building the sheet stops it from showing and is only logged.
            Log.e("PrayerFastBells", "open", e);
        }
    }
    /** Label of the current reminder mode. */
    public static String getModeLabel(PrayerSettingsActivity a, int kind) {
        boolean on = (kind == 0)
                ? Boolean.TRUE.equals(PrayerSettings.suhoorAlarm) : Boolean.TRUE.equals(PrayerSettings.iftaarAlarm);
        if (!on) return a.getString(R.string.pv2_mode_off);
        // Any mode other than 1 or 2, including 3 or an unexpected value, gets the "every" label.
        switch (SuhoorIftarModeHelper.getSuhoorOrIftarMode(a, kind)) {
            case 1: return a.getString(R.string.pv2_mode_fast);
            case 2: return a.getString(R.string.pv2_mode_ramadan);
            default: return a.getString(R.string.pv2_mode_every);
        }
    }
}
