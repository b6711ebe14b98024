package app.moon2;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.widget.CompoundButton;

import app.analytics.PrayerTrackerHelper;
import app.moon.ReminderTask;

import com.PriteDex.moon.CrescentWatchActivity;
import com.utils.moon.CrescentReminder;

/** Stores the crescent reminder setting, re-arms the reminder in the background and asks for notification permission when needed. */
public final class ReminderToggleListener implements CompoundButton.OnCheckedChangeListener {
   /**
    * Handles the reminder switch on the Watch tab.
    */
   public final CrescentWatchActivity activity;

   public ReminderToggleListener(CrescentWatchActivity activity) {
      this.activity = activity;      
   }

   @Override
   public final void onCheckedChanged(CompoundButton button, boolean checked) {
      int none = CrescentWatchActivity.NONE;
      CrescentWatchActivity activity = this.activity;
      String eventName;
      if (checked) {
         eventName = "AND_Moon_V2_Remind_On";
      } else {
         eventName = "AND_Moon_V2_Remind_Off";
      }

      PrayerTrackerHelper.logEvent(activity.getApplicationContext(), eventName);
      int unset = CrescentReminder.NONE;
      Context appContext = activity.getApplicationContext();
      // apply() updates the in-memory preferences at once. The arming task started next therefore
      // sees the new value.
      appContext.getSharedPreferences("moon_v2", Context.MODE_PRIVATE).edit().putBoolean("crescent_reminder", checked).apply();
      (new Thread(new ReminderTask(appContext, 0), "crescent-arm")).start();
      // POST_NOTIFICATIONS is a runtime permission only from API 33.
      // Permission is asked for only when turning the reminder on.
      if (checked && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && activity.checkSelfPermission("android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED) {
         activity.requestPermissions(new String[]{"android.permission.POST_NOTIFICATIONS"}, 494);
      }

   }
}
