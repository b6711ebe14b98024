/*
 * Runs one of two tasks chosen by taskId. Id 0 toggles tajweed coloring for the Quran options
 * sheet and refreshes it; any other id refreshes daily content on a Context target. That refresh
 * repairs and syncs the Quran database language, updates the home quote, shows the daily hadith
 * and runs the verse updater, each step isolated so one failure does not skip the rest.
 */
package app.quran.ui;

import android.content.Context;
import android.content.SharedPreferences;

import com.SydaTro.IslamicCalFree.R;
import com.Garvalix.QuranOptionsSheet;

import app.settings3.DailyContentText;
import app.settings3.SyveTiaUpdater;
import app.settings3.HadithNotifier;
import app.settings3.HomeQuoteUpdater;

public final class PreferenceRunnable implements Runnable {
   public final int taskId;
   public final Object target;

   public PreferenceRunnable(Object target, int taskId) {
      this.taskId = taskId;
      this.target = target;
   }

   public final void run() {
      switch(this.taskId) {
         case 0:
            SharedPreferences tajweedPrefs = ((QuranOptionsSheet)this.target).activity.getSharedPreferences("TajweedPreferences", Context.MODE_PRIVATE);
            Context activity = ((QuranOptionsSheet)this.target).activity;
            SharedPreferences prefsFontSize = activity.getSharedPreferences("font_preferences", Context.MODE_PRIVATE);
            activity.getResources().getString(R.string.fonttype_me_quran);
            activity.getResources().getString(R.string.fonttype_indo_pak);
            activity.getResources().getString(R.string.fonttype_uthmani);
            prefsFontSize.getInt("font_type", 3);

            SharedPreferences.Editor editor = tajweedPrefs.edit();

            // A missing key reads as false, so the first toggle stores true; apply writes to disk
            // asynchronously but updates the in-memory prefs at once, before bindTajweed reads
            // them.
            boolean isTajweedOn = !tajweedPrefs.getBoolean("isTajweedOn", false);
            editor.putBoolean("isTajweedOn", isTajweedOn);
            editor.apply();
            ((QuranOptionsSheet)this.target).bindTajweed();
            ((QuranOptionsSheet)this.target).runCallback();
            break;
         default:
            Context context = (Context)this.target;

            // This call is not wrapped in try, so an exception here stops the whole refresh before
            // the database steps.
            DailyContentText.refreshAll(context);

            try {
               DatabaseHelper qdb = new DatabaseHelper(context);
               // The translation id is repaired before the verse language is synced; a failure in
               // either skips only the rest of this block.
               qdb.repairTurkishTranslationId();
               qdb.syncVerseLanguage();
            } catch (Exception ignore) {
            }

            try {
               HomeQuoteUpdater quoteUpdater = new HomeQuoteUpdater();
               quoteUpdater.refresh(context);
            } catch (Exception ignore) {
            }

            try {
               HadithNotifier hadithNotifier = new HadithNotifier();
               hadithNotifier.showDailyHadith(context);
            } catch (Exception ignore) {
            }

            try {
               SyveTiaUpdater verseUpdater = new SyveTiaUpdater();
               verseUpdater.update(context);
            } catch (Exception ignore) {
            }
      }
   }
}
