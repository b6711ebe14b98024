/*
 * Toggles the saved "bundled_on" alarm flag for one request code on each click and shows the new
 * state on the fragment's alarm icon. After the flag changes, it turns reminders on globally if
 * needed and reschedules the default reminders. When switching on with a non-null fragment
 * activity, it also checks for a pending alert. Any exception inside is only printed, so a failure
 * never leaves the click handler.
 */
package app.home2;

import android.content.Context;
import android.view.View;

import com.SydaTro.IslamicCalFree.R;

import alarms.AlarmUtils;

import app.format2.ReminderUtils;
import app.settings3.PrayerAlertsHelper;
import android.app.Activity;

public final class AlarmToggleListener implements View.OnClickListener {
    public final MoonPhaseFragment fragment;
    public final Context context;
    public final int requestCode;

    public AlarmToggleListener(MoonPhaseFragment fragment, Context context, int requestCode) {
        this.fragment = fragment;
        this.context = context;
        this.requestCode = requestCode;
    }

    @Override
    public final void onClick(View view) {
        MoonPhaseFragment fragment = this.fragment;
        int requestCode = this.requestCode;
        Context context = this.context;
        try {
            boolean wasOn = AlarmUtils.isBundledOn(context, requestCode);
            AlarmUtils.setAlarmOn(requestCode, context, "bundled_on", !wasOn);
            // wasOn is the state before the toggle: true gives the off icon at 0.45 alpha, false
            // gives the on icon at full alpha.
            fragment.imgAlarm.setImageResource(wasOn ? R.drawable.ic_alarm_off_24 : R.drawable.ic_alarm_on_24);
            fragment.imgAlarm.setAlpha(wasOn ? 0.45f : 1.0f);
            // Turning an alarm on also enables alarms globally
            if (!wasOn && !AlarmUtils.getPrefs(context).getBoolean("enabled", false)) {
                AlarmUtils.setRemindersEnabled(context, true);
            }
            ReminderUtils.scheduleDefaultReminders(context);
            if (!wasOn) {
                Activity appContext = fragment.activity;
                if (appContext != null) {
                    PrayerAlertsHelper.checkPendingAlert(appContext);
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
