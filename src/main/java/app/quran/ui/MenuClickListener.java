/*
 * Click handler shared by many screens. The action code picks a behaviour, and the target is cast
 * to the class that behaviour needs. Behaviours range from opening activities and dialogs to
 * saving a mosque spot or finishing the names intro. Codes 1, 12 and 14, and any code outside 0 to
 * 16, fall through to the default names-learning branch.
 */
package app.quran.ui;

import dramerex.ActionDoneCallback;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import app.format2.ReminderUtils;
import app.home.HomeAdapter;
import app.listeners.ActionRunnable;
import app.nearby.MosqueEntry;
import app.settings3.PrayerAutoSettings;
import app.settings3.PrayerSettings;

import com.ZalreLia.v2.FontSizeDialogs;
import com.ZalreLia.names.NameDetailView;
import com.ZalreLia.v2.NamePagerActivity;
import com.ZalreLia.v2.NamesLearnActivity;
import com.Selteria.briviren.BrivirenListActivity;
import com.Selteria.v2.DuaHomeActivity;
import com.SydaTro.IslamicCalFree.R;
import com.Zalbero.HajjDuasActivity;
import com.Zalbero.HajjHubActivity;
import com.CydeNex.search.MosqueCache;
import com.CydeNex.v2.MosqueFinderActivity;
import com.CydeNex.search.MosqueSearch;
import com.PriteDex.BottomSheetBuilder;
import com.PriteDex.OptionSelectListener;
import com.PriteDex.PrayerActionListener;
import com.PriteDex.PrayerSettingsActivity;
import com.PriteDex.location.LocationV2Activity;
import com.Garvalix.KhatamDialogs;
import com.Garvalix.QuranShareStudio;
import com.Obritra.RamadanContent;
import com.Lansalor.v2.LansalorListV2Activity;
import com.Mirefen.mirefenCalculationSave;
import com.utils.myday.MyJourneyActivity;
import com.utils.tracker.TrackerActivity;
import com.utils.tracker.TrackerV2Activity;

import java.util.List;

public final class MenuClickListener implements View.OnClickListener {
   public final Object target;
   public final int action;

   /**
    * A target whose class does not match the action's cast makes onClick throw ClassCastException.
    */
   public MenuClickListener(Object target, int action) {
      this.action = action;
      this.target = target;
   }

   @Override
   public final void onClick(View view) {
      int action = this.action;
      Object target = this.target;
      switch(action) {
      case 0:
         QuranShareStudio studio = (QuranShareStudio)target;
         studio.handleShareClick();
         break;
      case 2:
         MyJourneyActivity journey = (MyJourneyActivity)target;
         // Order matters here. Without valid plan days the chooser opens, and a complete plan
         // shows the finished dialog. Only otherwise is the reading intent started, and only if
         // one is returned.
         if(!KhatamPlan.hasValidDays(journey)) {
            KhatamDialogs.showKhatamChooser(journey, new ActionRunnable(journey, 0));
         } else if(KhatamPlan.isComplete(journey)) {
            KhatamDialogs.showKhatamFinished(journey, new ActionRunnable(journey, 0));
         } else {
            Intent readingIntent = KhatamPlan.getReadingIntent(journey);
            if(readingIntent != null) {
               journey.startActivity(readingIntent);
            }
         }
         break;
      case 3:
         PrayerSettingsActivity settings = (PrayerSettingsActivity)target;
         // When automatic timing is on, the automatic dialog is shown instead of the manual imsak
         // picker.
         if(PrayerAutoSettings.isAutomaticEnabled(settings)) {
            settings.showAutoDialog();
         } else {
            BottomSheetBuilder builder = new BottomSheetBuilder(settings, settings.ui.value);
            builder.addTitle(settings.getString(R.string.suhoortext));
            // A one-element array lets the row listeners and the done button share and update the
            // same selection. It starts from the saved imsak minutes.
            int[] selected = new int[]{PrayerSettings.imsakMinutes};
            // There are 31 rows, for 0 through 30 minutes. Each listener gets the rows array
            // before it is filled, but the loop fills it before show() makes any row tappable.
            View[] rows = new View[31];

            for(int minutes = 0; minutes <= 30; ++minutes) {
               // The row matching the saved setting starts checked; for example, a saved value of
               // 10 checks the eleventh row.
               rows[minutes] = builder.addCheckRow(null,
                     settings.getResources().getQuantityString(R.plurals.pv2_minutes_before_fajr, minutes, ReminderUtils.formatNumberByLocale(minutes)), null,
                     selected[0] == minutes, new OptionSelectListener(selected, minutes, rows, builder));
            }

            builder.addButton(settings.getString(R.string.done), new PrayerActionListener(0, settings, selected, builder));
            builder.show();
         }
         break;
      case 4:
         RamadanContent ramadan = (RamadanContent)target;
         ramadan.openActivity(mirefenCalculationSave.class);
         break;
      case 5:
         Runnable runnable = (Runnable)target;
         runnable.run();
         break;
      case 6:
         TrackerV2Activity tracker = (TrackerV2Activity)target;
         tracker.onBackPressed();
         break;
      case 7:
         Context duaContext = (DuaHomeActivity)target;
         duaContext.startActivity(new Intent(duaContext, BrivirenListActivity.class));
         break;
      case 8:
         Context hajjContext = (HajjHubActivity)target;
         hajjContext.startActivity(new Intent(hajjContext, HajjDuasActivity.class));
         break;
      case 9:
         LansalorListV2Activity lansalor = (LansalorListV2Activity)target;
         lansalor.finish();
         break;
      case 10:
         MosqueFinderActivity finder = (MosqueFinderActivity)target;
         MosqueCache.SpotEntry spot = MosqueCache.getSpot(finder, finder.latitude, finder.longitude);
         // A spot already stored at these coordinates keeps its original timestamp; otherwise the
         // current time is used. The mosque list is saved with that same time.
         long savedAt = spot != null ? spot.timestamp : System.currentTimeMillis();
         MosqueCache.saveSpot(finder, finder.spotKey, finder.spotName, finder.latitude, finder.longitude, savedAt);
         List<MosqueEntry> mosques = finder.nearbyMosques;
         if(mosques != null) {
            MosqueCache.saveList(finder, mosques, finder.latitude, finder.longitude,
                  MosqueSearch.getLanguageCode(), finder.spotName, savedAt);
         }
         Toast.makeText(finder, R.string.mf2_spot_saved, Toast.LENGTH_LONG).show();
         // The pending state is reset before refreshSaveBar(false), so the bar is redrawn from the
         // cleared fields.
         finder.pendingSave = false;
         finder.nearbyMosques = null;
         finder.spotName = "";
         finder.pendingSpot = null;
         finder.refreshSaveBar(false);
         break;
      case 11:
         // Launches the tracker from the adapter's context with the arguments 1 and home.
         TrackerActivity.launch(1, ((HomeAdapter)target).context, "home");
         break;
      case 13:
         LocationV2Activity location = (LocationV2Activity)target;
         location.requestLocation();
         break;
      case 15:
         NamePagerActivity pager = (NamePagerActivity)target;
         NameDetailView name = pager.namePager.currentVersePage();
         // When there is no current page, empty title and text are passed instead of null.
         FontSizeDialogs.show(pager, name == null ? "" : name.getTitle(), name != null ? name.getText() : "",
               new ActionDoneCallback(pager, 7));
         break;
      case 16:
         ((Dialog)target).dismiss();
         break;
      default:
         NamesLearnActivity learn = (NamesLearnActivity)target;
         // apply() writes in the background.
         learn.getApplicationContext().getSharedPreferences("names_v2", Context.MODE_PRIVATE).edit()
               .putBoolean("learn_intro_seen", true).apply();
         // Stage 2 is chosen when the queue is empty and stage 1 otherwise. The position restarts
         // at 0 before the stage is rendered.
         learn.stage = learn.queue.isEmpty() ? 2 : 1;
         learn.position = 0;
         learn.renderStage();
      }

   }
}
