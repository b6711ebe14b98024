/*
 * Keeps app settings in the default SharedPreferences and schedules the daily verse and hadith
 * alarms that go with them. A single shared instance comes from getInstance. Every method takes
 * the Context whose preferences it reads or writes, and each setter commits at once. Enabling or
 * disabling a daily message stores the flag and sets or cancels its daily repeating broadcast to
 * OneShotAlarm, then updates the book visibility in ThemeManager. The first-launch day is stored
 * as a midnight timestamp and turned into a day count on request.
 */
package com.SydaTro.IslamicCalFree.prefs;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.SydaTro.IslamicCalFree.OneShotAlarm;
import com.SydaTro.IslamicCalFree.theme.ThemeManager;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class PrefsManager {
	private static PrefsManager instance = null;
	
	private static final String KEY_THEME = "theme";
	private static final String KEY_DAILY_QURAN_VERSE_ENABLED = "QV_Enabled";
	private static final String KEY_DAILY_QURAN_VERSE_HOUR = "QV_Hour";
	private static final String KEY_DAILY_QURAN_VERSE_MINUTE = "QV_Minute";
	private static final String KEY_DAILY_HADITH_ENABLED  = "H_Enabled";
	private static final String KEY_DAILY_HADITH_HOUR = "H_Hour";
	private static final String KEY_DAILY_HADITH_MINUTE = "H_Minute";
	private static final String KEY_FIRST_LAUNCH = "first_launch";
	private static final String KEY_HIJRI_CORRECTION = "hijri_correction";
	/**
	 * Intent actions that tell OneShotAlarm which daily message fired; they also keep the two
	 * alarms' PendingIntents distinct.
	 */
	public static final String ACTION_QURAN_VERSE = "QURAN_VERSE";
	public static final String ACTION_HADITH = "HADITH";
	
	/**
	 * Lazily creates the single instance; synchronized so that concurrent first calls cannot
	 * create two. The class keeps no other fields, so all settings live in SharedPreferences.
	 */
	public static synchronized PrefsManager getInstance() {
		if(instance == null)
			instance = new PrefsManager();
		
		return instance;
	}
	
	public void setDefaultTheme(Context context, int value) {
		SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor e = p.edit();
		e.putInt(KEY_THEME, value);
		e.commit();
	}
	
	/**
	 * Returns 0 when no theme has been stored yet.
	 */
	public int getDefaultTheme(Context context) {
		SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(context);
		int theme;
		
		if(p.contains(KEY_THEME)) {
			theme = p.getInt(KEY_THEME, 0);
		}
		else {
			theme = 0;
		}
		
		return theme;
	}
	
	public void setHijriCorrection(Context context, int value) {
		SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor e = p.edit();
		
		// Stored as a string, so getHijriCorrection parses it back; for example, -1 is saved as
		// "-1".
		e.putString(KEY_HIJRI_CORRECTION, String.valueOf(value));
		e.commit();
	}
	
	public int getHijriCorrection(Context context) {
		SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(context);
		// Falls back to "0" when the key is absent; a stored string that is not a decimal integer
		// makes Integer.valueOf throw NumberFormatException.
		int value = Integer.valueOf(p.getString(KEY_HIJRI_CORRECTION, "0"));
		
		return value;
	}
	
	private long getLaunchTicks(Context context) {
		SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(context);
		// 0 means no first-launch day has been recorded.
		long ticks = p.getLong(KEY_FIRST_LAUNCH, 0);
		
		return ticks;
	}
	
	/**
	 * Runs only while no launch day is stored. It turns on both daily messages, which schedules
	 * their alarms, then calls getDayFromFirstLaunch for its side effect of storing today's
	 * midnight.
	 */
	public void checkFirstLaunch(Context context) {
		if(getLaunchTicks(context) == 0) {
			setDailyQuranVerseEnabled(context, true);
			setDailyHadithEnabled(context, true);
			getDayFromFirstLaunch(context);
		}
	}
	
	/**
	 * Counts whole days since the stored first-launch midnight; for example, 2 days and 3 hours
	 * later gives dif 183600000 ms, and integer division by 86400000 yields 2.
	 */
	public int getDayFromFirstLaunch(Context context) {
		GregorianCalendar today = new GregorianCalendar();
		long ticks = getLaunchTicks(context);
		long dif = today.getTimeInMillis() - ticks;
		
		int day;
		// When nothing is stored, or the clock is at or before the stored value, the start is
		// reset to today's midnight and day 0 is returned.
		if(ticks <= 0 || dif <= 0) {
			SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(context);
			// Built from year, month and day only, so the stored value is midnight today in local
			// time.
			GregorianCalendar firstDay = new GregorianCalendar(today.get(Calendar.YEAR), 
					today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
			
			SharedPreferences.Editor e = p.edit();
			e.putLong(KEY_FIRST_LAUNCH, firstDay.getTimeInMillis());
			e.commit();
			
			day = 0;
		}
		else {
			//24*60*60*1000 milliseconds
			day = (int) (dif / 86400000);
		}
		
		return day;
	}
	
	private PendingIntent getActionIntent(Context context, boolean isHadith) {
		Intent activityIntent = new Intent(context, OneShotAlarm.class);
		activityIntent.setAction(isHadith ? ACTION_HADITH : ACTION_QURAN_VERSE);
		// With request code 0 and the same action, this matches the PendingIntent already
		// registered, which lets cancelAlarm cancel what setAlarm scheduled.
		PendingIntent pendingIntent = 
				PendingIntent.getBroadcast(context, 0, activityIntent, 0);
		
		return pendingIntent;
	}
	
	private void setAlarm(Context context, boolean isHadith) {
		PendingIntent pendingIntent = getActionIntent(context, isHadith);
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    	
		int hour, minute;
		if(isHadith) {
			hour = getDailyHadithHour(context);
			minute = getDailyHadithMinute(context);
		}
		else {
			hour = getDailyQuranVerseHour(context);
			minute = getDailyQuranVerseMinute(context);
		}
		
		// AlarmManager replaces any alarm already set for an equal PendingIntent, so calling this
		// again reschedules instead of adding a second daily alarm.
		long alarmTime = getAlramMillis(hour, minute);
    	
    	// Schedule the daily alarm
    	am.setRepeating(AlarmManager.RTC_WAKEUP, alarmTime, AlarmManager.INTERVAL_DAY, pendingIntent);
	}
	
	private void cancelAlarm(Context context, boolean isHadith) {
		PendingIntent pendingIntent = getActionIntent(context, isHadith);
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		am.cancel(pendingIntent);
	}
	
	/**
	 * Returns the next occurrence of hour:minute with seconds set to 0. At 10:30, hour 9 and
	 * minute 0 give today at 09:00, which is already past, so one day is added for tomorrow at
	 * 09:00; at 08:00 the same input stays today.
	 */
	private long getAlramMillis(int hour, int minute) {
		Calendar time;
		long alarmTime;
		
		Calendar now = Calendar.getInstance();

		time = Calendar.getInstance();
		time.set(Calendar.HOUR_OF_DAY, hour);
		time.set(Calendar.MINUTE, minute);
		time.set(Calendar.SECOND, 0);
		
		alarmTime = time.getTimeInMillis();
		if(time.before(now)) { //if selected time was passed, start notification from next day
			alarmTime += AlarmManager.INTERVAL_DAY;
		}
		
		return alarmTime;
	}
	
	/**
	 * Stores the flag, then sets or cancels the verse alarm. The book stays visible while either
	 * daily message is enabled, so turning verses off while hadith is on keeps it visible.
	 */
	public void setDailyQuranVerseEnabled(Context context, boolean value) {
		SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor e = p.edit();
		e.putBoolean(KEY_DAILY_QURAN_VERSE_ENABLED, value);
		e.commit();
		
		boolean bookVisibility = getDailyHadithEnabled(context);
		if(value) {
			bookVisibility = true;
			setAlarm(context, false);
		}
		else {
			cancelAlarm(context, false);
		}
		
		ThemeManager.getInstance().setBookVisibility(bookVisibility);
	}
	
	public boolean getDailyQuranVerseEnabled(Context context) {
		SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(context);
		boolean result = p.getBoolean(KEY_DAILY_QURAN_VERSE_ENABLED, true);
		
		return result;
	}
	
	/**
	 * Only stores the value; a scheduled alarm keeps its old time until setAlarm runs again
	 * through setDailyQuranVerseEnabled(true).
	 */
	public void setDailyQuranVerseHour(Context context, int value) {
		SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor e = p.edit();
		e.putInt(KEY_DAILY_QURAN_VERSE_HOUR, value);
		e.commit();
	}
	
	public int getDailyQuranVerseHour(Context context) {
		SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(context);
		// Together with the minute default of 0, the verse time defaults to 9:00.
		int result = p.getInt(KEY_DAILY_QURAN_VERSE_HOUR, 9);
		
		return result;
	}
	
	public void setDailyQuranVerseMinute(Context context, int value) {
		SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor e = p.edit();
		e.putInt(KEY_DAILY_QURAN_VERSE_MINUTE, value);
		e.commit();
	}
	
	public int getDailyQuranVerseMinute(Context context) {
		SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(context);
		int result = p.getInt(KEY_DAILY_QURAN_VERSE_MINUTE, 0);
		
		return result;
	}
	
	/**
	 * Mirrors setDailyQuranVerseEnabled for the hadith flag and alarm, with the verse flag
	 * deciding visibility when hadith is off.
	 */
	public void setDailyHadithEnabled(Context context, boolean value) {
		SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor e = p.edit();
		e.putBoolean(KEY_DAILY_HADITH_ENABLED, value);
		e.commit();
		
		boolean bookVisibility = getDailyQuranVerseEnabled(context);
		if(value) {
			bookVisibility = true;
			setAlarm(context, true);
		}
		else {
			cancelAlarm(context, true);
		}
		
		ThemeManager.getInstance().setBookVisibility(bookVisibility);
	}
	
	public boolean getDailyHadithEnabled(Context context) {
		SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(context);
		boolean result = p.getBoolean(KEY_DAILY_HADITH_ENABLED, true);
		
		return result;
	}
	
	/**
	 * Only stores the value; a scheduled hadith alarm is moved only when
	 * setDailyHadithEnabled(true) runs again.
	 */
	public void setDailyHadithHour(Context context, int value) {
		SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor e = p.edit();
		e.putInt(KEY_DAILY_HADITH_HOUR, value);
		e.commit();
	}
	
	public int getDailyHadithHour(Context context) {
		SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(context);
		// Together with the minute default of 0, the hadith time defaults to 15:00.
		int result = p.getInt(KEY_DAILY_HADITH_HOUR, 15);
		
		return result;
	}
	
	public void setDailyHadithMinute(Context context, int value) {
		SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor e = p.edit();
		e.putInt(KEY_DAILY_HADITH_MINUTE, value);
		e.commit();
	}
	
	public int getDailyHadithMinute(Context context) {
		SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(context);
		int result = p.getInt(KEY_DAILY_HADITH_MINUTE, 0);
		
		return result;
	}
}
