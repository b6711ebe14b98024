/*
 * Routes a click to one of fourteen actions, chosen by the integer kind fixed at construction.
 * onClick switches on kind, casts the stored target to the type that branch expects and calls into
 * it, so a kind paired with a target of the wrong type throws ClassCastException at click time.
 * Kinds 0 to 13 have their own branches, and any other kind, including the 14 set by the
 * single-argument constructor, falls to the default branch, which calls onNextClicked on
 * NamesPlayerView.PlayerControls.
 */
package app.listeners;

import app.analytics.PrayerTrackerHelper;
import app.home.HomeAdapter;
import app.json.BackupResultHandler;
import app.settings2.SettingsPanel;
import app.settings3.HijriAdjustSheet;

import dramerex.ScreenActionRunnable;
import dramerex.ActionDoneCallback;

import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.ZalreLia.v2.FontSizeDialogs;
import com.ZalreLia.names.NameDetailView;
import com.ZalreLia.names.NamesHomeActivity;
import com.ZalreLia.names.NamesPager;
import com.ZalreLia.names.NamesPlayerView;
import com.Selteria.DuaActivity;
import com.CydeNex.v2.MosqueFinderActivity;
import com.PriteDex.YoutubePlayerActivity;
import com.PriteDex.hijri.AddEventDialog;
import com.PriteDex.hijri.EventsV2Activity;
import com.PriteDex.moon.MoonActivity;
import com.Obritra.RamadanContent;
import com.Mirefen.v2.ZakatChoicesActivity;
import com.Mirefen.v2.ZakatStepsActivity;
import com.utils.myday.JourneyV2Activity;
import com.utils.tracker.TrackerV2Activity;

public final class NavigationClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0 to 13 pick a case, any other value reaches the default
     * branch.
     */
    public final int kind;
    /**
     * Receiver of the click action; its runtime type must match the cast in the branch for kind.
     */
    public final Object target;

    /**
     * Kind 14 matches no case, so this listener's clicks call onNextClicked on the controls.
     */
    public NavigationClickListener(NamesPlayerView.PlayerControls host) {
        this.kind = 14;
        this.target = host;
    }

    public NavigationClickListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public void onClick(View view) {
        switch (this.kind) {
            case 0:
                MyDayPromoHelper.showInfoDialog((JourneyV2Activity) this.target);
                return;
            case 1:
                ((YoutubePlayerActivity) this.target).openInYoutube();
                return;
            case 2:
                RamadanContent ramadanContent = (RamadanContent) this.target;
                ramadanContent.openActivity(DuaActivity.class);
                return;
            case 3:
                TrackerV2Activity trackerV2Activity = (TrackerV2Activity) this.target;
                trackerV2Activity.showPlanEditor(null, 4);
                return;
            case 4:
                ((EditText) this.target).setText("");
                return;
            case 5:
                ((MosqueFinderActivity) this.target).onBackPressed();
                return;
            case 6:
                HomeAdapter homeAdapter = (HomeAdapter) this.target;
                // The adapter receives a ScreenActionRunnable built from itself and 5, rather than
                // running an action directly.
                homeAdapter.showAdThen(new ScreenActionRunnable(homeAdapter, 5));
                return;
            case 7:
                EventsV2Activity eventsV2Activity = (EventsV2Activity) this.target;
                // The dialog gets null as its second argument and a BackupResultHandler wrapping
                // the activity as its handler.
                AddEventDialog.show(eventsV2Activity, null, new BackupResultHandler(eventsV2Activity));
                return;
            case 8:
                MoonActivity moonActivity = (MoonActivity) this.target;
                // The event is logged before the sheet is shown, so it is recorded even when
                // showing the sheet fails.
                PrayerTrackerHelper.logEvent(moonActivity.getApplicationContext(), "AND_Moon_V2_Hijri_Setting");
                // Any Throwable from showing the sheet is logged under the tag MoonV2 and
                // swallowed, so the click cannot crash the screen.
                try {
                    HijriAdjustSheet.show(moonActivity, moonActivity.uiStyle.isDark, new ActionDoneCallback(moonActivity, 3));
                    return;
                } catch (Throwable th) {
                    Log.e("MoonV2", "adjust", th);
                    return;
                }
            case 9:
                ZakatChoicesActivity zakatChoicesActivity = (ZakatChoicesActivity) this.target;
                // Value 1 of the three choices; ActivityClickListener kind 8 sets 2 and
                // ShortcutClickListener kind 11 sets 0.
                zakatChoicesActivity.jewelChoice = 1;
                zakatChoicesActivity.buildContent();
                return;
            case 10:
                ZakatStepsActivity zakatStepsActivity = (ZakatStepsActivity) this.target;
                // No lower bound is checked here: on step 0, goToStep receives -1.
                zakatStepsActivity.goToStep(zakatStepsActivity.step - 1);
                return;
            case 11:
                ((SettingsPanel) this.target).selectSection(3);
                return;
            case 12:
                ((Runnable) this.target).run();
                return;
            case 13:
                NamesHomeActivity namesHomeActivity = (NamesHomeActivity) this.target;
                NamesPager namesPager = namesHomeActivity.detailPanel;
                // Either the detail panel or its current verse page may be null; in both cases the
                // text falls back to an empty string.
                NameDetailView namesDetailVersesV2 = namesPager == null ? null : namesPager.currentVersePage();
                String verseText = namesDetailVersesV2 == null ? "" : namesDetailVersesV2.getVerseText();
                // The pager is read a second time for the note, with the same null fallbacks, so
                // both strings come from the same page unless it changes in between.
                NamesPager versesV2Pager = namesHomeActivity.detailPanel;
                NameDetailView versesV2Pager2 = versesV2Pager == null ? null : versesV2Pager.currentVersePage();
                String verseNote = versesV2Pager2 != null ? versesV2Pager2.getVerseNote() : "";
                // The edit dialog opens prefilled with the verse text and note, even when both are
                // empty.
                FontSizeDialogs.showEditDialog(namesHomeActivity, verseText, verseNote, new androidx.credentials.playservices.c_2(namesHomeActivity, 11));
                return;
            default:
                ((NamesPlayerView.PlayerControls) this.target).onNextClicked();
                return;
        }
    }
}
