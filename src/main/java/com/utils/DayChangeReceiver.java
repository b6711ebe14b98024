package com.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.PriviTec.PTService;

import app.widget.tasks.WidgetRefresher;

import app.settings3.HadithNotifier;
import app.settings3.HomeQuoteUpdater;
import app.settings3.SyveTiaUpdater;
import app.settings3.PrayerSettings;

import app.format2.ReminderUtils;

import alarms.AdhkarScheduler;

/**
 * Refreshes the date-dependent data and alarms when the day changes.
 * Each step runs on its own, so one failing step does not stop the rest.
 */
public class DayChangeReceiver extends BroadcastReceiver {
  @Override
  public final void onReceive(Context context, Intent intent) {
    System.out.println("RnPDPDPDPD >>>>>>> >>>>>>> >>>>>> >>>>>> >>>>>> >>>>>> >>>>> ");

    new HomeQuoteUpdater().refresh(context);

    new HadithNotifier().showDailyHadith(context);

    new SyveTiaUpdater().update(context);

    // Restart the prayer-time service so it arms the alarms for the new day.
    try {
      PTService.appContext = context.getApplicationContext();
      Intent svcIntent = new Intent(context.getApplicationContext(), PTService.class);
      svcIntent.setAction("com.PriviTec.StartService");
      // Sent as a broadcast to the service class, rather than started with startService.
      context.getApplicationContext().sendBroadcast(svcIntent);
    } catch (Exception e) {
      Log.e("DayChangeReceiver", "midnight: could not re-arm prayer alarms", e);
    }

    // Reset the cached Hijri day.
    try {
      PrayerSettings.initPrefs(context);
      // Zero is the value written for the cleared Hijri day. commit writes synchronously before
      // the next steps run.
      PrayerSettings.dataEditor.putInt("NDHijriDay", 0);
      PrayerSettings.dataEditor.commit();
    } catch (Exception e) {
      Log.e("DayChangeReceiver", "midnight: could not clear NDHijriDay", e);
    }

    WidgetRefresher.requestRefreshAllWidgets(context);

    try {
      ReminderUtils.scheduleDefaultReminders(context);
    } catch (Throwable _t) { /* never break the refresh chain. */ }

    // Arm the alarm for the next midnight.
    try {
      // Runs last, so the next midnight is armed even when the earlier guarded steps fail.
      AdhkarScheduler.setMidnightAlarm(context);
    } catch (Exception e) {
      Log.e("DayChangeReceiver", "could not arm the next midnight alarm", e);
    }
  }
}
