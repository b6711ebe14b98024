/*
 * When the device finishes booting, reads the saved quote reminder time and re-registers a
 * broadcast to DailyQuoteAlarmReceiver with AlarmManager. The alarm type depends on the API level
 * and, from Android 12, on whether exact alarms are permitted.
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

public class QuoteBootReceiver extends BroadcastReceiver {

	
	 @Override
	    public final void onReceive(Context context, Intent intent) {

	        // Any other action reaching this receiver is ignored.
	        if (intent.getAction().equals("android.intent.action.BOOT_COMPLETED")) {

				// GetSetting fills the static quoteTimeHour and quoteTimeMinute fields, so it must
				// run before they are read.
				ReminderSettings.getInstance(context).GetSetting();
				int hour=ReminderSettings.quoteTimeHour;
				int minute=ReminderSettings.quoteTimeMinute;

				// Uses today's date with the saved time and zeroed seconds. A time already past
				// today is moved to tomorrow.
				Calendar calendar = Calendar.getInstance();
		         calendar.setTimeInMillis(ExactAlarmHelper.nextDailyTimeMillis(hour, minute));

	     
		       
		        AlarmManager am = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
				 // Request code 0 with FLAG_UPDATE_CURRENT, followed by cancel, keeps a single
				 // pending alarm for this target. The verse receiver also uses code 0, but its
				 // different target class keeps the two from replacing each other.
				 PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, new Intent(context, DailyQuoteAlarmReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		         
		         am.cancel(pendingIntent);
		         // From Android 12 an exact alarm is used only when permitted; otherwise it falls
		         // back to an inexact alarm repeating daily from the same start time.
		         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
					 if(am.canScheduleExactAlarms()) {
						 am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
					 } else {
				 am.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
					 }
				 } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					// setExactAndAllowWhileIdle can fire during Doze; below Android 6 setExact is
					// used because that call does not exist there.
					am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
				} else {
					am.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),pendingIntent);
				}
	        	

	            
	        }
	    }
}
