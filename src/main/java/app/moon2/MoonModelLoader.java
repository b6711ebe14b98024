package app.moon2;

import android.util.Log;

import app.moon.LocationSettings;

import com.PriteDex.moon.MoonActivity;

/**
 * Computes the moon data off the UI thread, then posts a UiDispatchTask back
 * with the load token so stale results can be ignored.
 */
public final class MoonModelLoader implements Runnable {
   /**
    * activity receives the result. workerActivity is passed to the computation.
    */
   public final MoonActivity activity;
   public final MoonActivity workerActivity;
   public final LocationSettings location;
   public final int date;

   public MoonModelLoader(MoonActivity activity, MoonActivity arg, LocationSettings location, int date) {
      this.activity = activity;
      this.workerActivity = arg;
      this.location = location;
      this.date = date;
   }

   /**
    * A failure posts null data. UiDispatchTask then leaves the screen unchanged.
    */
   @Override
   public final void run() {
      MoonActivity workerActivity = this.workerActivity;
      LocationSettings location = this.location;
      MoonActivity.MoonData data;
      try {
         data = MoonActivity.computeMoonData(workerActivity, location);
      } catch (Throwable error) {
         Log.e("MoonV2", "model", error);
         data = null;
      }

      MoonActivity activity = this.activity;
      // date travels as the load token. UiDispatchTask compares it with activity.loadToken.
      activity.mainHandler.post(new UiDispatchTask(activity, this.date, data, 0));
   }
}
