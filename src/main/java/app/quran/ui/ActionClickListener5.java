/*
 * Handles clicks for several unrelated screens. The action code picks the behaviour, and the
 * stored target is cast to the class that behaviour expects. The integer value is the argument for
 * that behaviour: a speed step, a feature id, a background index or an answer. Action 2 either
 * applies a background at once or, when the background is gated and the user lacks pro, shows an
 * unlock dialog whose video option hands the apply to an ApplyBackgroundTask.
 */
package app.quran.ui;

import android.app.Activity;
import android.view.View;

import app.config.RemoteConfig;
import app.daily.ActionHolder;
import app.daily.ApplyBackgroundTask;
import app.daily.CardArt;
import app.daily.MultiTask;
import app.daily.StartActivityTask;
import app.listeners.FeatureRouter;
import app.settings3.PrayerSettings;
import app.settings3.ThemeHelper;

import com.ZalreLia.v2.NamesLearnActivity;
import com.SydaTro.IslamicCalFree.R;
import com.Garvalix.AutoScroller;
import com.Garvalix.CoverRenderer;
import com.Garvalix.QuranDialogs;
import com.Garvalix.QuranShareStudio;
import com.utils.myday.MyJourneyActivity;

public final class ActionClickListener5 implements View.OnClickListener {
   public final Object target;
   public final int action;
   public final int value;

   /**
    * Parameters arrive as target, value, action, which is not the field order. Callers must pass a
    * target of the class the chosen action casts to, or onClick throws ClassCastException.
    */
   public ActionClickListener5(Object target, int value, int action) {
      this.action = action;
      this.target = target;
      this.value = value;
   }

   @Override
   public final void onClick(View view) {
      int action = this.action;
      int value = this.value;
      Object target = this.target;
      switch(action) {
      case 0:
         TouchOverlay overlay = (TouchOverlay)target;
         Activity overlayActivity = overlay.activity;
         // The value is added to the stored speed, so a negative value lowers it; the overlay is
         // refreshed afterwards.
         AutoScroller.setSpeed(overlayActivity, AutoScroller.getSpeed(overlayActivity) + value);
         overlay.refresh();
         break;
      case 1:
         MyJourneyActivity journey = (MyJourneyActivity)target;
         FeatureRouter.launchFeature(journey, value);
         break;
      case 2:
         ActionHolder holder = (ActionHolder)target;
         Activity activity = holder.activity;
         int mode = holder.mode;
         Runnable[] callbacks = holder.callbacks;
         if(CoverRenderer.isInRange(value) && !CardArt.hasPro(activity)) {
            ApplyBackgroundTask applyTask = new ApplyBackgroundTask(activity, mode, value, callbacks);
            // Any Throwable from the config or purchase check hides the video choice instead of
            // aborting the click.
            boolean videoUnlock;
            try {
               videoUnlock = RemoteConfig.isRewardAdEnabled() && !PrayerSettings.purchased;
            } catch (Throwable e) {
               videoUnlock = false;
            }

            // The dialog style is 2 in dark theme and 0 otherwise. The background name index is
            // clamped to 0..23, so a value of 30 looks up entry 23. A null video label is passed
            // when videoUnlock is false.
            QuranDialogs.showIconHeaderDialog(ThemeHelper.isDarkTheme(activity) ? 2 : 0, activity, 0, activity.getString(R.string.quran_share_pro_title),
                  activity.getString(R.string.daily_art_pro_body, activity.getString(QuranShareStudio.BG_NAME_IDS[Math.max(0, Math.min(23, value))])), null,
                  activity.getString(R.string.quran_unlock_pro), new StartActivityTask(activity, 0),
                  videoUnlock ? activity.getString(R.string.quran_unlock_video) : null, new MultiTask(0, activity, applyTask), null);
         } else {
            // Ungated backgrounds, or any background when the user has pro, are saved at once and
            // the first callback runs, so callbacks must hold at least one entry.
            CardArt.saveArt(activity, mode, value);
            callbacks[0].run();
         }
         break;
      default:
         // Every action code other than 0, 1 and 2 lands here and records the value as an answer
         // with false.
         NamesLearnActivity learn = (NamesLearnActivity)target;
         learn.recordAnswer(value, false);
      }

   }
}
