/*
 * Routes one click interface to one of several unrelated actions, picked by the integer kind fixed
 * at construction. The target and argument are stored untyped, and each case casts them to the
 * types it expects, so a caller must pair each kind with matching objects or onClick throws
 * ClassCastException. Cases 0 and 3 swallow any exception from their work, while the other cases
 * let failures reach the click dispatcher.
 */
package app.quran.ui;

import android.app.Activity;
import android.content.Intent;

import app.analytics.PrayerTrackerHelper;
import app.analytics.TrackerSettingsCallback;
import app.home.HomeAdapter;
import app.home3.HomeHeroBinder;
import app.host.AppContext;
import app.names.NameOrder;
import app.ramadan.listeners.TrackerStore;
import app.settings3.InfoDialog;
import com.Selteria.briviren.BrivirenReaderActivity;
import com.Selteria.v2.DuaHomeActivity;
import com.PriteDex.DeferredActionRunnable5;
import com.PriteDex.hijri.DaySheetDialog;
import com.PriteDex.hijri.HijriCalendarRenderer;
import com.PriteDex.hijri.HijriMonth;
import com.Melletix.versetransLanguage;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.utils.tracker.TrackerV2Activity;

public final class AdhanRowClickListener implements android.view.View.OnClickListener {
    public AdhanRowClickListener(int kind, java.lang.Object target, java.lang.Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Selects the branch in onClick; values outside 0 to 6 all take the default branch.
     */
    public final int kind;
    /**
     * Meaning depends on kind: a fragment, activity, adapter, dialog or renderer that the chosen
     * case casts to.
     */
    public final java.lang.Object target;
    public final java.lang.Object argument;

    @Override
    public void onClick(android.view.View v) {
        switch (this.kind) {
            case 0:
                SurahListFragment f = (SurahListFragment) target;
                AppContext a = (AppContext) argument;
                try {
                    // The plan has three outcomes: with no valid day count the chooser is shown,
                    // with a finished plan the completion dialog is shown, otherwise the plan's
                    // reading screen opens. Both dialogs get an ActionBarStyler of kind 1 bound to
                    // the fragment.
                    if (!KhatamPlan.hasValidDays(a)) {
                        com.Garvalix.KhatamDialogs.showKhatamChooser(a,
                            new ActionBarStyler(f, 1));
                    } else if (KhatamPlan.isComplete(a)) {
                        com.Garvalix.KhatamDialogs.showKhatamFinished(a,
                            new ActionBarStyler(f, 1));
                    } else {
                        Intent intent = KhatamPlan.getReadingIntent(a);
                        // A null intent means there is nothing to open, so the click then does
                        // nothing.
                        if (intent != null) f.startActivity(intent);
                    }
                } catch (Exception ignored) {
                }
                break;

            case 1:
                TrackerV2Activity t = (TrackerV2Activity) target;
                java.lang.String id = (java.lang.String) argument;
                // The fast is written for the given id before logging and rebinding, so the
                // rebuilt content already reflects the new entry.
                TrackerStore.writeFast(t, id, 1, 0, 1);
                PrayerTrackerHelper.logEvent(t.getApplicationContext(), "AND_Fast_Log");
                t.bindContent();
                break;

            case 2:
                DuaHomeActivity d = (DuaHomeActivity) target;
                java.lang.String slug = (java.lang.String) argument;
                BrivirenReaderActivity.open(d, slug, "dua_home");
                break;

            case 3:
                HomeAdapter a2 = (HomeAdapter) target;
                NameOrder r = (NameOrder) argument;
                try {
                    a2.sharePrayerTimes(r);
                } catch (Exception ignored) {
                }
                break;

            case 4:
                BottomSheetDialog b = (BottomSheetDialog) target;
                Activity ctx = (Activity) argument;
                // The sheet is closed first, and the activity passed as argument is the launch
                // context.
                b.dismiss();
                ctx.startActivity(new Intent(ctx, versetransLanguage.class));
                break;

            case 5:
                HijriCalendarRenderer r2 = (HijriCalendarRenderer) target;
                HijriMonth.DayInfo di = (HijriMonth.DayInfo) argument;
                // The day sheet is built from the renderer's own activity, styler and event
                // source, and both callbacks are bound back to the same renderer.
                DaySheetDialog.showDaySheet(r2.activity, r2.styler, di, r2.eventSource,
                        new DeferredActionRunnable5(r2, 4),
                        new TrackerSettingsCallback(r2));
                break;

            case 6:
                Activity ca = (Activity) target;
                HomeHeroBinder.HeroActions actionsAll = (HomeHeroBinder.HeroActions) argument;
                PrayerTrackerHelper.logFast(ca);
                // the actions are the adapter's click handler; rebuild through its owning adapter
                ((HomeAdapter.ClickAction) actionsAll).outer.rebuildScreen();
                break;

            default:
                // Any kind not matched above lands here, so target must be a Dialog and argument
                // an InfoDialog.DialogCallback.
                android.app.Dialog dl = (android.app.Dialog) target;
                InfoDialog.DialogCallback cb = (InfoDialog.DialogCallback) argument;
                // The dialog is dismissed before the callback runs, so the callback never sees it
                // still on screen.
                dl.dismiss();
                cb.onGetPro();
                break;
        }
    }
}
