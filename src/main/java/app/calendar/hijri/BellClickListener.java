/*
 * Flips the stored on/off flag of one event's reminder, under "custom_on" for the user's own
 * events and "bundled_on" for bundled ones. It then reschedules the reminders and redraws the
 * bell.
 */
package app.calendar.hijri;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.PriteDex.hijri.EventRepository;
import com.PriteDex.hijri.ReminderViews;
import com.PriteDex.hijri.ViewFactory;

import alarms.AlarmUtils;
import app.format2.ReminderUtils;

/**
 * Turns the reminder of one event on or off. Turning one on also turns the event reminders on and
 * schedules them.
 */
public final class BellClickListener implements View.OnClickListener {
    public final Activity activity;
    public final FrameLayout bell;
    public final EventRepository.HijriEvent event;
    public final ViewFactory theme;

    public BellClickListener(Activity activity, FrameLayout bell, EventRepository.HijriEvent event, ViewFactory theme) {
        this.activity = activity;
        this.bell = bell;
        this.event = event;
        this.theme = theme;
    }

    @Override
    public void onClick(View view) {
        String key = event.isCustom ? "custom_on" : "bundled_on";
        // The bundled check takes the id cast to int, while the custom check gets the id uncast.
        boolean wasOn = event.isCustom ? AlarmUtils.isCustomOn(activity, event.id)
                : AlarmUtils.isBundledOn(activity, (int) event.id);
        AlarmUtils.setAlarmOn((int) event.id, activity, key, !wasOn);
        if (!wasOn && !AlarmUtils.isEnabled(activity)) {
            AlarmUtils.setRemindersEnabled(activity, true);
        }
        // Runs on every tap, whether the reminder went on or off, after the flag is written. The
        // bell icon is redrawn last, from that same state.
        ReminderUtils.scheduleDefaultReminders(activity);
        ReminderViews.updateReminderIcon(activity, bell, event, theme);
    }
}
