/*
 * Routes a view click to one fixed action picked by the actionId given at construction, casting
 * the stored target to the type that action needs. Most cases make a single call on the target,
 * such as dismissing, going back or opening a screen. The longer ones finish the onboarding alerts
 * page, show the rabbana dua from the Hajj guide, and either restore settings from the cloud or
 * return a Zakat form to the caller. Nothing is checked at construction, so a mismatched id and
 * target only fails when the click arrives.
 */
package app.quran.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import com.ZalreLia.v2.NameShareStudio;
import com.Solnodex.v2.CardsGalleryActivity;
import com.Selteria.briviren.BrivirenReaderActivity;
import com.SydaTro.IslamicCalFree.R;
import com.Zalbero.DuaRepository;
import com.Zalbero.HajjCounterActivity;
import com.PriteDex.BottomSheetBuilder;
import com.PriteDex.MultiTaskRunnable;
import com.PriteDex.OnboardingAlertsFragment;
import com.PriteDex.PermissionAdListener;
import com.PriteDex.welcomescreen;
import com.Obritra.RamadanContent;
import com.Lansalor.v2.LansalorCounterV2Activity;
import com.Lansalor.v2.LansalorHistoryV2Activity;
import com.Mirefen.v2.ZakatResultActivity;
import com.utils.InterstitialAdManager;
import com.utils.tracker.TrackerV2Activity;

import app.briviren.ui.ReaderSettingsDialog;
import app.settings3.PrayerAlertsHelper;
import app.share.ShareTextBuilder;
import app.settings2.SettingsPanel;

import java.util.Iterator;
import java.util.List;

/**
 * Runs one of several unrelated click actions chosen by actionId. The constructor must pair each
 * id with a target of the type its case casts to, or the click throws ClassCastException. Id 10
 * serves a SettingsPanel or a ZakatResultActivity. Any id above 11 treats the target as a
 * NameShareStudio.
 */
public final class ActionClickListener6 implements View.OnClickListener {
   public final int actionId;
   /**
    * Receiver of the chosen action; its runtime type must match the branch that actionId selects.
    */
   public final Object target;

   public ActionClickListener6(Object target, int actionId) {
      this.actionId = actionId;
      this.target = target;
   }

   public final void onClick(View v) {
      switch(this.actionId) {
         case 0:
            ((Runnable)this.target).run();
            break;
         case 1:
            OnboardingAlertsFragment fragment = (OnboardingAlertsFragment)this.target;
            welcomescreen act = fragment.getWelcomeScreen();
            // When the fragment has no welcome screen, nothing at all happens on this click.
            if (act != null) {
               // Sound choices are saved before either branch, so they are kept whether or not
               // notifications end up enabled.
               fragment.saveSoundPrefs();

               // The permission request runs only on Android 13 and later, with a host context,
               // and with notifications off; every other case takes the else branch.
               if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && fragment.getHostContext() != null && !PrayerAlertsHelper.areNotificationsEnabled(fragment.getHostContext())) {
                  // Page 4 is reached here only when requestNotificationPermission returns false;
                  // when it returns true, this click does not change the page.
                  if (!PrayerAlertsHelper.requestNotificationPermission(act)) {
                     act.goToPage(4);
                  }
               } else {
                  // With alerts off, onboard_declined is stored as true in the alert prefs before
                  // moving on; with alerts on, nothing is written.
                  if (!PrayerAlertsHelper.areAlertsEnabled(act)) {
                     SharedPreferences prefs = PrayerAlertsHelper.getAlertPrefs(act);
                     prefs.edit().putBoolean("onboard_declined", true).apply();
                  }

                  act.goToPage(4);
               }
            }
            break;
         case 2:
            ((BottomSheetBuilder)this.target).dismiss();
            break;
         case 3:
            ((CardsGalleryActivity)this.target).onBackPressed();
            break;
         case 4:
            // The close listener is installed before the show attempt; when tryShowInterstitial
            // returns false, the upgrade screen opens at once instead.
            InterstitialAdManager.pendingCloseCallback = new PermissionAdListener((RamadanContent)this.target);
            if (!InterstitialAdManager.tryShowInterstitial(((RamadanContent)this.target).host, ((RamadanContent)this.target).host)) {
               ((RamadanContent)this.target).openUpgradeScreen();
            }
            break;
         case 5:
            ((TrackerV2Activity)this.target).showPlanEditor(null, 2);
            break;
         case 6:
            ReaderSettingsDialog.showReaderSettings((BrivirenReaderActivity)this.target, ((BrivirenReaderActivity)this.target).actionBar, new MultiTaskRunnable((BrivirenReaderActivity)this.target, 1));
            break;
         case 7:
            // The guide's step index chooses which duas are fetched; the loop then uses only the
            // first entry keyed rabbana and ignores any later ones.
            List duas = DuaRepository.getDuas(ShareTextBuilder.tawafStepIndex(((HajjCounterActivity)this.target).guide), (HajjCounterActivity)this.target, ((HajjCounterActivity)this.target).guide);
            Iterator i = duas.iterator();

            while(true) {
               if (!i.hasNext()) {
                  break;
               }

               DuaRepository.Dua dua = (DuaRepository.Dua)i.next();
               String key = dua.key;
               String translit = dua.translation;
               String trans = dua.transliteration;
               String arabic = dua.arabic;
               if (!"rabbana".equals(key)) {
                  continue;
               }

               // Example: with an empty Arabic text and useAltLayout false, the message starts
               // with the blank-line separator, since it is appended whether or not anything
               // precedes it. The dialog is built with the target as its Context.
               StringBuilder message = new StringBuilder();
               if (!TextUtils.isEmpty(arabic)) {
                  message.append(arabic);
               }

               // useAltLayout drops both text parts and leaves only the Arabic. Each part is
               // HTML-stripped, trimmed and separated by a blank line.
               if (!((HajjCounterActivity)this.target).useAltLayout && !TextUtils.isEmpty(trans)) {
                  message.append("\n\n");
                  message.append(Html.fromHtml(trans, 0).toString().trim());
               }

               if (!((HajjCounterActivity)this.target).useAltLayout && !TextUtils.isEmpty(translit)) {
                  message.append("\n\n");
                  message.append(Html.fromHtml(translit, 0).toString().trim());
               }

               (new AlertDialog.Builder((Context)this.target))
                       .setTitle(R.string.hj2_dua_rabbana)
                       .setMessage(message.toString())
                       .setPositiveButton(R.string.ok, null)
                       .show();
               // At most one dialog per click; if no entry has the rabbana key, the loop ends
               // without showing anything.
               break;
            }
            break;
         case 8:
            ((Dialog)this.target).dismiss();
            break;
         case 9:
            ((LansalorCounterV2Activity)this.target).startActivity(new Intent((Context)this.target, LansalorHistoryV2Activity.class));
            break;
         case 10:
            // The settings' "Restore from cloud" row: with the cloud info loaded the restore
            // starts; else one fetch runs, and s_2 clears isLoaded and restores when it answers.
            if (this.target instanceof SettingsPanel) {
               SettingsPanel panel = (SettingsPanel)this.target;
               if (panel.cloudBackupInfo != null) {
                  panel.restoreFromCloud();
               } else if (!panel.isLoaded) {
                  // isLoaded is raised before the fetch starts, so further taps while it runs fall
                  // through both branches and do nothing.
                  panel.isLoaded = true;
                  app.backup.CloudBackup.fetchRemoteInfo(panel.activity, new androidx.credentials.playservices.s_2(panel));
               }
               break;
            }
            // Reached for every target that is not a SettingsPanel: the form is returned under
            // zv2_form with result code -1, which is Activity.RESULT_OK, and the screen closes.
            Intent i1 = new Intent();
            i1.putExtra("zv2_form", ((ZakatResultActivity)this.target).form);
            ((ZakatResultActivity)this.target).setResult(-1, i1);
            ((ZakatResultActivity)this.target).finish();
            break;
         case 11:
            ((SettingsPanel)this.target).selectSection(1);
            break;
         // Every id outside 0 to 11, negatives included, lands here.
         default:
            ((NameShareStudio)this.target).finish();
      }

   }
}
