package com.PriteDex;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import alarms.AlarmUtils;
import app.format2.ReminderUtils;
import app.settings3.PrayerAlertsHelper;

/**
 * The event reminder switch of the settings screen: flips the stored on/off state, reschedules
 * the two daily reminders and redraws the switch and its time rows. Turning reminders on also
 * checks for a notification permission still to ask for, as the other alarm switches do.
 */
public final class ToggleClickListener implements View.OnClickListener {
    public final SettingMoreFragment fragment;

    public ToggleClickListener(SettingMoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        Context context = fragment.getContext();
        if (context == null) return;
        boolean on = !AlarmUtils.isEnabled(context);
        AlarmUtils.setRemindersEnabled(context, on);
        ReminderUtils.scheduleDefaultReminders(context);
        fragment.updateEventReminderView();
        Activity activity = fragment.getActivity();
        if (on && activity != null) {
            PrayerAlertsHelper.checkPendingAlert(activity);
        }
    }
}
