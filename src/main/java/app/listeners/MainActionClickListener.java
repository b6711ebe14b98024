/*
 * Runs one of nineteen screen actions on a click, chosen by the kind number fixed at construction
 * and applied to the target object given with it. Each case casts the target to the type that its
 * kind expects, so pairing a kind with a target of another type throws ClassCastException only
 * when the view is clicked. Kinds 0 to 17 have their own cases, and any other value, negative ones
 * included, takes the default branch, which advances the names pager. The listener keeps no state
 * between clicks because both fields are final.
 */
package app.listeners;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.content.Context;

import androidx.viewpager2.widget.ViewPager2;

import com.ZalreLia.v2.NameShareStudio;
import com.ZalreLia.names.NamesPager;
import com.Selteria.DuaActivity;
import com.Selteria.v2.DuaAudioPlayer;
import com.Selteria.v2.DuaReader;
import com.Selteria.v2.DuaTableActivity;
import com.Selteria.v2.RamadanDuaText;
import com.Zalbero.HajjGuideView;
import com.Zalbero.HajjListActivity;
import com.CydeNex.v2.MosqueFinderActivity;
import com.PriteDex.PrayerSettingsActivity;
import com.PriteDex.PreAdhanSettings;
import com.PriteDex.YoutubePlayerActivity;
import com.PriteDex.hijri.HijriCalendarRenderer;
import com.Obritra.RamadanContent;
import com.Melletix.v2.DailyCardActivity;
import com.Mirefen.v2.ZakatChoicesActivity;
import com.utils.myday.JourneyV2Activity;
import com.utils.myday.MyDayReminder;
import com.utils.myday.MyJourneyActivity;
import com.utils.tracker.TrackerActivity;

import app.home.HomeAdapter;
import app.home3.HomeMenuPanel;
import app.messaging.ActionRunner;
import com.PriteDex.DeferredActionRunnable4;
import app.settings2.ImportExportPage;

public final class MainActionClickListener implements View.OnClickListener {
    /**
     * Chooses the branch in onClick. Values 0 to 17 have cases, and every other value falls to the
     * default.
     */
    public final int kind;
    /**
     * Object the action runs on. Its required type depends on kind: kind 12 needs a
     * HijriCalendarRenderer, kind 4 a Dialog and kind 17 any Runnable.
     */
    public final Object target;

    /**
     * Takes the target first and the kind second, which is the reverse of the field order, and
     * keeps both for every later click.
     */
    public MainActionClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    // The kind selects which action is run on the target.
    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                JourneyV2Activity activity = (JourneyV2Activity) target;
                int[] tileIcons = JourneyV2Activity.tileIcons;
                activity.getClass();
                // Opens the tracker with first argument 0 and source "journey". The tertiary
                // listener's kind 1 uses the same call from MyJourneyActivity.
                TrackerActivity.launch(0, activity, "journey");
                break;
            }
            case 1: {
                MyJourneyActivity activity = (MyJourneyActivity) target;
                int[] badgeCrestIcons = MyJourneyActivity.badgeCrestIcons;
                activity.getClass();
                // Stores the inverted reminder flag before rescheduling the daily alarm, so the
                // scheduler call comes after the new setting is saved, and the views are redrawn
                // last.
                MyDayTracker.setReminderOn(activity, !MyDayTracker.isReminderOn(activity));
                MyDayReminder.scheduleDailyAlarm(activity);
                activity.updateViews();
                break;
            }
            case 2: {
                PrayerSettingsActivity activity = (PrayerSettingsActivity) target;
                int requestNone = PrayerSettingsActivity.REQUEST_NONE;
                // The deferred action, variant 0 on this activity, goes to runAfterAd instead of
                // running at once, so it happens only when runAfterAd invokes it.
                activity.runAfterAd(new DeferredActionRunnable4(activity, 0));
                break;
            }
            case 3: {
                PreAdhanSettings settings = (PreAdhanSettings) target;
                String[] prefKeys = PreAdhanSettings.prefKeys;
                settings.onBackPressed();
                break;
            }
            case 4: {
                Dialog dialog = (Dialog) target;
                int[] prayerNameRes = YoutubePlayerActivity.prayerNameRes;
                dialog.dismiss();
                break;
            }
            case 5: {
                ((RamadanContent) target).openActivity(DuaActivity.class);
                break;
            }
            case 6: {
                DuaAudioPlayer player = ((DuaReader) target).player;
                // Playback toggles on the player's paused flag: a paused player resumes, and any
                // other player pauses.
                if (player.paused) {
                    player.resume();
                } else {
                    player.pause();
                }
                break;
            }
            case 7: {
                ((DuaTableActivity) target).panes.onListenClicked();
                break;
            }
            case 8: {
                HajjGuideView guide = ((HajjListActivity) target).player;
                // The guide player can be null on this screen, so the click does nothing until one
                // exists.
                if (guide != null) {
                    guide.toggleAudio();
                }
                break;
            }
            case 9: {
                MosqueFinderActivity activity = (MosqueFinderActivity) target;
                int defaultState = MosqueFinderActivity.DEFAULT_STATE;
                // Removes the saved "spot" from the mosque_v2 preferences and clears the in-memory
                // selection before reloading, so neither the stored choice nor the cached choice
                // survives into loadNearby(false).
                activity.getApplicationContext().getSharedPreferences("mosque_v2", Context.MODE_PRIVATE)
                        .edit().remove("spot").apply();
                activity.selectedPlace = null;
                activity.loadNearby(false);
                break;
            }
            case 10: {
                HomeAdapter adapter = (HomeAdapter) target;
                ActionRunner runner = new ActionRunner(adapter, 5);
                // During Ramadan the runner, ActionRunner variant 5 on the adapter, runs at once.
                // In any other period it is handed to showAdThen.
                if (RamadanDuaText.isRamadanNow(adapter.context)) {
                    runner.run();
                } else {
                    adapter.showAdThen(runner);
                }
                break;
            }
            case 11: {
                ((DailyCardActivity.NativeDayCard) target).activity.onBackPressed();
                break;
            }
            case 12: {
                ((HijriCalendarRenderer) target).shiftMonth(1);
                break;
            }
            case 13: {
                HomeMenuPanel panel = (HomeMenuPanel) target;
                // An open panel stays open. A closed panel opens with the "rail_menu" tag.
                if (panel.isOpen) {
                    panel.isOpen = true;
                } else {
                    panel.open("rail_menu");
                }
                break;
            }
            case 14: {
                // Makes the same tracker launch as kind 0 but with first argument 1 and source
                // "home", and it accepts any Activity as the target.
                TrackerActivity.launch(1, (Activity) target, "home");
                break;
            }
            case 15: {
                ZakatChoicesActivity activity = (ZakatChoicesActivity) target;
                // Sends back the activity's current nisab and jewel choices unchanged.
                activity.returnChoices(activity.nisabChoice, activity.jewelChoice);
                break;
            }
            case 16: {
                ((ImportExportPage) target).builder.selectSection(6);
                break;
            }
            case 17: {
                Runnable runnable = (Runnable) target;
                int noValue = NameShareStudio.NO_VALUE;
                runnable.run();
                break;
            }
            default: {
                NamesPager namesPager = (NamesPager) target;
                ViewPager2 pager = namesPager.pager;
                // Moves to the next page with animation only when one exists. For example, with 5
                // items and current page 4, index 5 is not below 5, so the pager stays where it
                // is.
                int index = pager.getCurrentItem() + 1;
                if (index < namesPager.items.size()) {
                    pager.setCurrentItem(index, true);
                }
                namesPager.host.getClass();
                break;
            }
        }
    }
}
