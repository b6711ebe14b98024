/*
 * Runs one of a few Quran screen tasks chosen by actionId: toggling verse text display in the
 * options sheet, opening the recitations list for the current surah, or reporting a rewarded ad
 * that failed to show. Ids other than 0, 1 and 7 do nothing.
 */
package app.quran.ui;

import android.content.Intent;

import com.Garvalix.QuranOptionsSheet;
import com.Garvalix.QuranSurahDetail;
import com.Garvalix.Recitations;
import app.settings3.QuranSettings;

public final class ActionRunnable4 implements Runnable {
   public final int actionId;
   public final Object target;

   public ActionRunnable4(Object target, int actionId) {
      this.actionId = actionId;
      this.target = target;
   }

   public final void run() {
      switch(this.actionId) {
         case 0:
            // The new value is the inverse of the static flag; the getClass call below throws
            // NullPointerException before any write if the sheet has no prefs.
            boolean showText = !QuranSettings.isShowText;
            ((QuranOptionsSheet)this.target).prefs.getClass();
            QuranSettings.prefsEditor.putBoolean("isshowtext", showText);
            // commit writes synchronously, and the static copy is updated only afterwards, so both
            // agree before the sheet rebinds and the callback runs.
            QuranSettings.prefsEditor.commit();
            QuranSettings.isShowText = showText;
            ((QuranOptionsSheet)this.target).bindTajweed();
            ((QuranOptionsSheet)this.target).runCallback();
            break;
         case 1:
            Intent intent = new Intent(((QuranSurahDetail)this.target).getApplicationContext(), Recitations.class);
            // The surah id travels as a decimal string under suraid, so id 2 is sent as "2".
            intent.putExtra("suraid", String.valueOf(QuranSurahDetail.suraId));
            ((QuranSurahDetail)this.target).startActivity(intent);
            break;
         case 7:
            // The settings trial's rewarded ad was dismissed without a reward.
            android.app.Activity activity = (android.app.Activity)this.target;
            android.widget.Toast.makeText(activity, activity.getString(com.SydaTro.IslamicCalFree.R.string.ads_failed_to_show), android.widget.Toast.LENGTH_SHORT).show();
            break;
      }

   }
}
