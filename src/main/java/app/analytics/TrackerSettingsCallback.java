/*
 * One callback class serves four interfaces, and each casts the single target field to the type it
 * needs. Date picks need a HijriCalendarRenderer, qada estimates a TrackerV2Activity, the theme
 * segment a SettingsPanel and the buzz toggle SharedPreferences. Building it with the wrong target
 * for the interface in use throws ClassCastException when the callback fires.
 */
package app.analytics;

import android.content.Context;
import android.content.SharedPreferences;

import app.ramadan.listeners.TrackerStore;
import app.briviren.ui.ReaderSettingsDialog;
import app.settings2.SettingsPanel;
import com.PriteDex.hijri.DaySheetDialog;
import com.PriteDex.hijri.HijriCalendarRenderer;
import com.utils.tracker.TrackerV2Activity;

import java.util.GregorianCalendar;

/**
 * Shared callback for date picks, qada estimates, theme choice and the buzz toggle.
 */
public final class TrackerSettingsCallback
        implements TrackerV2Activity.ResultListener,
                   ReaderSettingsDialog.TranslitListener,
                   DaySheetDialog.DateChangeListener,
                   SettingsPanel.SegmentListener {
    public final Object target;

    public TrackerSettingsCallback(Object target) {
        this.target = target;
    }

    @Override
    public void onDateSelected(GregorianCalendar date) {
        ((HijriCalendarRenderer) target).openConverter(date);
    }

    @Override
    public void onResult(int[] result) {
        TrackerV2Activity v2 = (TrackerV2Activity) target;
        int[] prayerNameIds = TrackerV2Activity.PRAYER_NAMES;
        // result must hold at least five counts, in the same order as PRAYER_KEYS; only prayers
        // whose stored count differs are written, and row[1] is kept as it was.
        for (int i = 0; i < 5; i++) {
            String[] prayerKeys = TrackerDatabase.PRAYER_KEYS;
            int[] row = TrackerStore.qadaRow(v2, prayerKeys[i]);
            int current = row[0];
            if (current != result[i]) {
                String key = prayerKeys[i];
                TrackerStore.setQada(result[i], row[1], v2, key);
            }
        }
        PrayerTrackerHelper.logEvent(v2.getApplicationContext(), "AND_Tracker_Qada_Estimate");
        v2.bindContent();
    }

    @Override
    public void onSelected(int index) {
        SettingsPanel panel = (SettingsPanel) target;
        Context context = panel.activity;
        // Segment 1 maps to light, 2 to dark, and any other index, 0 included, maps to auto.
        String theme = (index == 1) ? "light" : (index == 2) ? "dark" : "auto";
        try {
            // The value is checked again before saving, so this path stores only light, dark or
            // auto; any preference failure is swallowed, so the log and refresh still run.
            String valid = ("light".equals(theme) || "dark".equals(theme)) ? theme : "auto";
            context.getApplicationContext()
                    .getSharedPreferences("IslamicProSettings", Context.MODE_PRIVATE)
                    .edit().putString("app_theme", valid).apply();
        } catch (Throwable ignored) {
        }
        PrayerTrackerHelper.logEvent(context.getApplicationContext(),
                "AND_Settings_Theme_" + ((index == 1) ? "Light" : (index == 2) ? "Dark" : "Auto"));
        // The panel refreshes after the write has been queued with apply.
        panel.refreshOnResume();
    }

    @Override
    public void onChanged(boolean checked) {
        ((SharedPreferences) target).edit().putBoolean("buzz", checked).apply();
    }
}
