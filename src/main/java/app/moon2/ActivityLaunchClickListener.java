/*
 * Click handler for a MoonActivity: each click first logs an analytics event under the stored
 * event name, then passes the stored target class and request code to WidgetPinner.requestPin with
 * null as the last argument. Logging always happens before the pin request. Both calls use the
 * same stored activity, and the event call gets its application context.
 */
package app.moon2;

import android.view.View;

import app.analytics.PrayerTrackerHelper;
import app.widget.tasks.WidgetPinner;

import com.PriteDex.moon.MoonActivity;

/** Logs an analytics event, then hands the target class and request code to WidgetPinner. */
public final class ActivityLaunchClickListener implements View.OnClickListener {
   public final MoonActivity activity;
   public final String eventName;
   public final Class targetClass;
   public final int _requestCode;

   public ActivityLaunchClickListener(MoonActivity activity, String eventName, Class targetClass, int requestCode) {
      this.activity = activity;
      this.eventName = eventName;
      this.targetClass = targetClass;
      this._requestCode = requestCode;
   }

   @Override
   public final void onClick(View view) {
      int zero = MoonActivity.ZERO;
      MoonActivity activity = this.activity;
      PrayerTrackerHelper.logEvent(activity.getApplicationContext(), this.eventName);
      WidgetPinner.requestPin(activity, this.targetClass, this._requestCode, null);
   }
}
