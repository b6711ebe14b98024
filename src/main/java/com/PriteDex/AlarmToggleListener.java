/*
 * Flips one event's alarm between on and off when its bell icon is tapped. The current state is
 * read from AlarmUtils, from the custom or the bundled store depending on isCustom. The inverse is
 * written back, and the bell is redrawn to match the new state. When the alarm goes from off to
 * on, it also switches the reminder master flag in "event_reminders" on if needed. It then
 * reschedules the default reminders and checks the pending prayer alert.
 */
package com.PriteDex;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.SydaTro.IslamicCalFree.R;

import app.format2.ReminderUtils;
import app.settings3.PrayerAlertsHelper;
import alarms.AlarmUtils;

public final class AlarmToggleListener
        implements View.OnClickListener {

    public final EventsView.EventAdapter group;
    public final boolean isCustom;
    public final long id;
    public final EventsView.EventAdapter.EventViewHolder item;

    public AlarmToggleListener(
            EventsView.EventAdapter adapter,
            boolean useCustomAlarm,
            long alarmId,
            EventsView.EventAdapter.EventViewHolder holder) {
        group      = adapter;
        isCustom = useCustomAlarm;
        id  = alarmId;
        item      = holder;
    }

    @Override
    public final void onClick(View view) {

        final EventsView.EventAdapter  self = group;
        final boolean               custom  = isCustom;
        // Writes use this int key, while the custom lookup below keeps the full long id.
        final int                   key     = (int) id;

        boolean currentlyOn;
        if (custom) {
            currentlyOn = AlarmUtils.isCustomOn(self.context, id);
        } else {
            currentlyOn = AlarmUtils.isBundledOn(self.context, (int) id);
        }

        boolean newState = !currentlyOn;

        if (custom) {
            AlarmUtils.setAlarmOn(key, self.context, "custom_on", newState);
        } else {
            AlarmUtils.setAlarmOn(key, self.context, "bundled_on", newState);
        }


        ImageView bell = item.bellIcon;
        // The icon follows the old state inverted: an alarm that was on is now off, so it gets the
        // off icon at 0.45 alpha; otherwise it gets the on icon at full alpha.
        bell.setImageResource(currentlyOn
                ? R.drawable.ic_alarm_off_24
                : R.drawable.ic_alarm_on_24);
        bell.setAlpha(currentlyOn ? 0.45f : 1.0f);


        // Only turning an alarm on needs the reminder system running; turning one off leaves the
        // master flag and the schedules alone.
        if (!currentlyOn) {
            EventsView events = self.owner;
            try {

                final String PREFS   = "event_reminders";
                final String MASTER = "enabled";

                boolean master = events.getApplicationContext()
                        .getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                        .getBoolean(MASTER, false);

                // The master flag reads as false when it was never stored, so the first enable
                // also switches reminders on.
                if (!master) {
                    AlarmUtils.setRemindersEnabled(events, true);
                }


                ReminderUtils.scheduleDefaultReminders(events);
                PrayerAlertsHelper.checkPendingAlert(events);

            } catch (Exception ex) {
                // Any failure is printed and dropped; the toggle and the icon change above have
                // already happened.
                ex.printStackTrace();
            }
        }
    }
}
