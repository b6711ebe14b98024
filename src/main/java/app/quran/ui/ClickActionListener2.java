/*
 * Maps a view click to one fixed action chosen by actionId, casting the stored target to the type
 * that action expects. Most branches make one call such as finish, dismiss or back. The others
 * toggle automatic prayer times with an analytics event, save counts or open the counter history,
 * pin a countdown widget, gate Zakat calculations behind an ad or an upgrade prompt, and reopen
 * Zakat choices for a change. A wrong target type shows up as ClassCastException only at click
 * time.
 */
package app.quran.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.analytics.PrayerTrackerHelper;
import base.BaseActivity;
import com.ZalreLia.names.NameDetailView;
import com.SydaTro.IslamicCalFree.R;
import com.CydeNex.v2.MosqueFinderActivity;
import com.PriteDex.PrayerSettingsActivity;
import com.PriteDex.hijri.HijriCalendarRenderer;
import com.PriteDex.moon.CrescentWatchActivity;
import com.PriteDex.qibla.QiblaV2Activity;
import com.Garvalix.QuranDialogs;
import com.Garvalix.QuranTajweedGuide;
import com.Lansalor.v2.LansalorCounterV2Activity;
import com.Lansalor.v2.LansalorHistoryV2Activity;
import com.Melletix.v2.DailyAllDaysActivity;
import com.Mirefen.v2.ZakatChoicesActivity;
import com.Mirefen.v2.ZakatHomeActivity;
import com.Mirefen.v2.ZakatResultActivity;
import com.utils.widgets.NextEventWidget;
import app.settings3.PrayerAutoSettings;
import app.settings3.PrayerSettings;
import app.settings2.SettingsPanel;
import app.widget.tasks.WidgetPinner;

public final class ClickActionListener2 implements View.OnClickListener {
   public final int actionId;
   public final Object target;

   public ClickActionListener2(Object target, int actionId) {
      this.actionId = actionId;
      this.target = target;
   }

   public final void onClick(View v) {
      switch(this.actionId) {
         case 0:
            ((QuranTajweedGuide)this.target).finish();
            break;
         case 1:
            ((Dialog)this.target).dismiss();
            break;
         case 2:
            ((PrayerSettingsActivity)this.target).getClass();
            // Writes the inverse of the current setting; the logged event reads the value back
            // afterwards, so turning it on logs AND_PT_Auto_On.
            PrayerAutoSettings.setAutomaticEnabled((Activity)this.target, !PrayerAutoSettings.isAutomaticEnabled((Activity)this.target));
            PrayerTrackerHelper.logEvent(((PrayerSettingsActivity)this.target).getApplicationContext(), PrayerAutoSettings.isAutomaticEnabled((Activity)this.target) ? "AND_PT_Auto_On" : "AND_PT_Auto_Off");
            ((PrayerSettingsActivity)this.target).refreshValues();
            break;
         case 3:
            ((BaseActivity)this.target).onBackPressed();
            break;
         case 4:
            // Purchasers save the counts in place; everyone else is sent to the history screen
            // instead.
            if (PrayerSettings.purchased) {
               int savecount = ((LansalorCounterV2Activity)this.target).saveCounts(true);
               // A return of 0 from saveCounts(true) shows the not-saved toast; the duration 0 is
               // Toast.LENGTH_SHORT.
               if (savecount == 0) {
                  Toast.makeText((Context)this.target, R.string.not_save_alert, 0).show();
               }
            } else {
               ((Context)this.target).startActivity(new Intent((Context)this.target, LansalorHistoryV2Activity.class));
            }
            break;
         case 5:
            ((MosqueFinderActivity.AreaPanel)this.target).outer.resetArea();
            break;
         case 6:
            ((DailyAllDaysActivity)this.target).onBackPressed();
            break;
         case 7:
            PrayerTrackerHelper.logEvent(((HijriCalendarRenderer)this.target).activity.getApplicationContext(), "AND_Hijri_V2_Widget_Countdown");
            // The countdown event is logged first, then WidgetPinner is asked to pin
            // NextEventWidget for the calendar's activity.
            WidgetPinner.requestPin(((HijriCalendarRenderer)this.target).activity, NextEventWidget.class, 484, null);
            break;
         case 8:
            ((TextView)this.target).performClick();
            break;
         case 9:
            ((CrescentWatchActivity)this.target).showHowDialog();
            break;
         case 10:
            ((QiblaV2Activity)this.target).showCalibrationHelp();
            break;
         case 11:
            // Purchasers and users with no saved calculations (null or empty list) go straight to
            // showAdThen with task 4; only a free user who already has calculations sees the
            // upgrade dialog.
            if (PrayerSettings.purchased || ((ZakatHomeActivity)this.target).calculations == null || ((ZakatHomeActivity)this.target).calculations.isEmpty()) {
               ((ZakatHomeActivity)this.target).showAdThen(new TaskRunnable2((ZakatHomeActivity)this.target, 4));
               break;
            }

            // Dialog style 2 is used in dark mode and 0 otherwise; the upgrade button runs
            // TaskRunner id 6 and cancel has no action.
            QuranDialogs.showIconHeaderDialog(((ZakatHomeActivity)this.target).darkMode ? 2 : 0, (ZakatHomeActivity)this.target, 0, ((Context)this.target).getString(R.string.zv2_free_title), ((Context)this.target).getString(R.string.zv2_free_body), null, ((Context)this.target).getString(R.string.zv2_upgrade), new TaskRunner((ZakatHomeActivity)this.target, 6), ((ZakatHomeActivity)this.target).getString(R.string.cancel), null, null);
            break;
         case 12:
            Intent intent = new Intent((Context)this.target, ZakatChoicesActivity.class);
            // The current form goes along with zv2_change set to true, and the answer comes back
            // through onActivityResult with request code 72.
            intent.putExtra("zv2_form", ((ZakatResultActivity)this.target).form);
            intent.putExtra("zv2_change", true);
            ((ZakatResultActivity)this.target).startActivityForResult(intent, 72);
            break;
         case 13:
            ((SettingsPanel)this.target).performRowClick(5);
            break;
         // Any id outside 0 to 13 lands here, handing the view's selected index to its listener.
         default:
            ((NameDetailView)this.target).listener.onLansalorClicked(((NameDetailView)this.target).selectedIndex);
      }

   }
}
