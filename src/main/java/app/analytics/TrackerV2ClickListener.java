/*
 * Click handler whose mode picks the action. Mode 0 builds a bottom sheet, fills it with the qada
 * entries and shows it. Any other mode flips the sunnah fast reminder setting, reschedules the
 * reminder alarm and redraws the activity.
 */
package app.analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.PriteDex.BottomSheetBuilder;
import com.utils.tracker.FastReminder;
import com.utils.tracker.TrackerV2Activity;

/**
 * Opens the qada sheet, or toggles the sunnah fast reminder.
 */
public final class TrackerV2ClickListener implements View.OnClickListener {
    public final int mode;

    public final TrackerV2Activity activity;

    public TrackerV2ClickListener(TrackerV2Activity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (mode != 0) {
            int[] prayerNameIds = TrackerV2Activity.PRAYER_NAMES;
            SharedPreferences sp = activity.getApplicationContext().getSharedPreferences("fast_tracker", Context.MODE_PRIVATE);
            // The new value is the inverse of what FastReminder reports now, and it is stored
            // before scheduleNextAlarm runs.
            boolean enabled = !FastReminder.isSunnahReminderEnabled(activity);
            sp.edit().putBoolean("sunnah_reminder", enabled).apply();
            FastReminder.scheduleNextAlarm(activity);
            activity.bindContent();
            return;
        }
        int[] prayerNameIds = TrackerV2Activity.PRAYER_NAMES;
        BottomSheetBuilder sheet = activity.newSheet();
        activity.fillQadaSheet(sheet);
        activity.showSheet(sheet);
    }
}
