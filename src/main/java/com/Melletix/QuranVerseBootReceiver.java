/*
 * On boot, loads the saved verse reminder time and schedules a broadcast to
 * DailyQuranVerseAlarmReceiver for its next occurrence.
 */
package com.Melletix;

import app.alarm.ExactAlarmHelper;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;


import java.util.Calendar;

import app.settings.ReminderSettings;

/**
 * Boot Receiver for Quran Verse Daily Reminder.
 * 
 * Reschedules the Quran Verse alarm after device reboot.
 */
public class QuranVerseBootReceiver extends BroadcastReceiver {

	@Override
	public final void onReceive(Context context, Intent intent) {

		if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {

			// GetSetting populates the static quranVerseTimeHour and quranVerseTimeMinute fields
			// read on the next two lines.
			ReminderSettings.getInstance(context).GetSetting();
			int hour = ReminderSettings.quranVerseTimeHour;
			int minute = ReminderSettings.quranVerseTimeMinute;

			// Today's date at the saved time with zeroed seconds. A time already past today is
			// moved to tomorrow.
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(ExactAlarmHelper.nextDailyTimeMillis(hour, minute));

			AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
			// FLAG_UPDATE_CURRENT and the cancel call together leave at most one pending alarm for
			// this receiver, and FLAG_IMMUTABLE is required when targeting Android 12 or later.
			PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0,
					new Intent(context, DailyQuranVerseAlarmReceiver.class),
					PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

			am.cancel(pendingIntent);
			// Exact scheduling is attempted only where allowed; without the permission the alarm
			// becomes an inexact daily repeat starting at the computed time.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
				if(am.canScheduleExactAlarms()) {
					am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
				} else {
			am.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
				}
			} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				// Android 6 to 11 gets an exact alarm that also fires in Doze, and older versions
				// use setExact.
				am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
			} else {
				am.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),pendingIntent);
			}

		}
	}
}
