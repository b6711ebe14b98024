/*
 * Background step of the crescent watch: builds a WatchDayState for the location and date key,
 * then posts a WatchPanelBuilder to the activity's mainHandler. Without a custom zone, or after an
 * exception, the state is posted only partly filled, so the panel builder still runs in every
 * case.
 */
package app.moon2;

import android.util.Log;

import app.moon.LocationSettings;
import app.moon.MoonCalc;
import app.moon.MoonUtils;

import com.PriteDex.moon.CrescentWatchActivity;

import java.util.Calendar;

/** Worker that computes the WatchDayState off the UI thread, then posts a WatchPanelBuilder to draw it. */
public final class WatchTimesLoader implements Runnable {
   public final CrescentWatchActivity activity;
   public final LocationSettings location;
   public final int date;

   public WatchTimesLoader(CrescentWatchActivity activity, LocationSettings location, int date) {
      this.activity = activity;
      this.location = location;
      this.date = date;
   }

   @Override
   public final void run() {
      CrescentWatchActivity activity = this.activity;
      LocationSettings location = this.location;
      int dateKey = this.date;
      int includeConjunction = CrescentWatchActivity.NONE;
      CrescentWatchActivity.WatchDayState result = new CrescentWatchActivity.WatchDayState();
      // -1 means no conjunction time; it stays -1 unless the phaseEventTime step completes.
      result.timeMillis = -1L;

      try {
         if (location.customZoneEnabled) {
            long now = MoonUtils.currentTimeMillisDebuggable(activity.getApplicationContext());
            result.previousDate = location.calendarAt(now);
            result.previous = CrescentWatchActivity.createMoonDay(location, result.previousDate);
            // The cards' "no new moon yet" note names the first conjunction after tonight's
            // sunset.
            result.timeMillis = MoonCalc.phaseEventTime(0.0, result.previous == null ? now : result.previous.startMillis);
            result.currentDate = location.calendarAt(now);
            // currentDate is one day after previousDate.
            result.currentDate.add(Calendar.DAY_OF_MONTH, 1);
            result.current = CrescentWatchActivity.createMoonDay(location, result.currentDate);
            if (dateKey > 0) {
               // dateKey is encoded as yyyyMMdd
               result.nextDate = Calendar.getInstance(location.zone);
               // clear() resets the fields that set() leaves alone, such as milliseconds, so only
               // the decoded date and noon remain.
               result.nextDate.clear();
               // /10000 gives the year, /100 % 100 the month (minus 1 because Calendar months
               // start at 0), and % 100 the day; the time is set to 12:00:00.
               result.nextDate.set(dateKey / 10000, dateKey / 100 % 100 - 1, dateKey % 100, 12, 0, 0);
               result.next = CrescentWatchActivity.createMoonDay(location, result.nextDate);
            }
         }
      } catch (Throwable error) {
         Log.e("MoonV2", "watch", error);
      }
      // Posted outside the try, so the panel is drawn even after a failure, with whatever fields
      // were already set.
      activity.mainHandler.post(new WatchPanelBuilder(activity, dateKey, result));

   }
}
