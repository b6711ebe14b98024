/*
 * Runs one of twelve click actions chosen by the kind number, with each case casting the stored
 * target to the type it needs and making one or two calls on it. Several cases hand a deferred
 * runnable to a gate method rather than acting directly. Kinds 0 to 10 have cases, and other
 * values go to the default, which commits a pending favourite on the names screen.
 */
package app.listeners;

import android.view.View;

import app.account.AccountSheet;
import com.ZalreLia.names.NamesHomeActivity;
import com.Selteria.v2.DuaTableActivity;
import com.Zalbero.HajjListActivity;
import com.CydeNex.v2.MosqueFinderActivity;
import com.PriteDex.DeferredAction;
import com.PriteDex.DeferredActionRunnable3;
import com.PriteDex.Makkah_madina_live;
import com.PriteDex.PrayerTableActivity;
import com.PriteDex.PrayerTimesScreen;
import com.Obritra.RamadanContent;
import com.Mirefen.v2.ZakatChoicesActivity;
import com.utils.myday.MyJourneyActivity;
import com.utils.tracker.TrackerActivity;
import app.hajj.BaseHajjActivity;
import app.names.ui.FavoriteStore;
import app.settings2.ImportExportPage;
import app.settings2.SettingsPanel;

public final class SecondaryActionClickListener implements View.OnClickListener {
    /**
     * Picks the case in onClick. Anything outside 0 to 10 means the NamesHomeActivity default.
     */
    public final int kind;
    public final Object target;

    /**
     * Takes the target first and the kind second.
     */
    public SecondaryActionClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    // The kind selects which action is run on the target.
    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                MyJourneyActivity activity = (MyJourneyActivity) target;
                int[] badgeCrestIcons = MyJourneyActivity.badgeCrestIcons;
                // Logs the widget-add event before prompting to pin the widget.
                MyDayTracker.logEvent(activity.getApplicationContext(), "AND_MyDay_Widget_Journey_Add");
                MyDayPromoHelper.promptWidgetPin(activity);
                break;
            }
            case 1: {
                PrayerTableActivity activity = (PrayerTableActivity) target;
                float[] columnWeights = PrayerTableActivity.columnWeights;
                // Shares the prayer table through the activity's own share method.
                activity.share();
                break;
            }
            case 2: {
                ((PrayerTimesScreen) target).pickCity();
                break;
            }
            case 3: {
                ((RamadanContent) target).openActivity(Makkah_madina_live.class);
                break;
            }
            case 4: {
                Runnable runnable = (Runnable) target;
                int textColor = TrackerActivity.textColor;
                runnable.run();
                break;
            }
            case 5: {
                ((DuaTableActivity) target).panes.toggleBookmark();
                break;
            }
            case 6: {
                BaseHajjActivity activity = (HajjListActivity) target;
                int initialValue = HajjListActivity.INITIAL_VALUE;
                // The Hajj action, DeferredAction variant 3, goes to runWhenConsented rather than
                // running directly.
                activity.runWhenConsented(new DeferredAction(activity, 3));
                break;
            }
            case 7: {
                MosqueFinderActivity activity = (MosqueFinderActivity) target;
                int defaultState = MosqueFinderActivity.DEFAULT_STATE;
                activity.showSearchSheet();
                break;
            }
            case 8: {
                ZakatChoicesActivity activity = (ZakatChoicesActivity) target;
                int noChoice = ZakatChoicesActivity.NO_CHOICE;
                // Returns the fixed choices 3 and 0 rather than the screen's current selection.
                activity.returnChoices(3, 0);
                break;
            }
            case 9: {
                ((ImportExportPage) target).openFilePicker();
                break;
            }
            case 10: {
                SettingsPanel panel = (SettingsPanel) target;
                // Shows the email sheet with source "settings", flags true and false and an empty
                // string, and passes DeferredActionRunnable3 variant 4 on the panel as the final
                // argument.
                AccountSheet.showEmailSheet(panel.activity, "settings", true, false, "",
                        new DeferredActionRunnable3(panel, 4));
                break;
            }
            default: {
                NamesHomeActivity activity = (NamesHomeActivity) target;
                int pendingPosition = activity.pendingPosition;
                // Any negative position means nothing is pending, so the tap is ignored. Otherwise
                // the item is marked favourite, the marker is reset to -1 so a second tap does
                // nothing, the undo bar is hidden and the list is refreshed.
                if (pendingPosition >= 0) {
                    FavoriteStore.setFavorite(pendingPosition, activity, true);
                    activity.pendingPosition = -1;
                    activity.undoBar.setVisibility(View.GONE);
                    activity.refreshList();
                }
                break;
            }
        }
    }
}
