/*
 * Routes a click to one of many screen actions. The constructor stores a target object and an
 * integer type, and onClick switches on the type, casts the target to the class that case expects
 * and calls into it. Each case returns right after its action. Any type without its own case, such
 * as 2 or 12, falls to the default branch, so the target passed in must match the type or the cast
 * throws ClassCastException.
 */
package app.quran.ui;

import android.view.View;

import com.SydaTro.IslamicCalFree.R;

/** Click listener that runs one of several actions on {@code target}, chosen by {@code type}. */
public final class DispatchClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick and is fixed at construction.
     */
    public final int type;
    /**
     * Held as Object and cast in each case, so its runtime class must match what the chosen case
     * expects.
     */
    public final Object target;

    public DispatchClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(android.view.View v) {
        switch (type) {
            case 0: {
                app.quran.ui.TouchOverlay t = (app.quran.ui.TouchOverlay) target;
                com.Garvalix.AutoScroller a = t.scroller;
                // Resuming happens only while the scroller is enabled, and both transitions reset
                // lastFrameAt to 0. Pausing always notifies the overlay, even when nothing changed,
                // and the view refreshes in every case.
                if (a.isScrolling()) {
                    if (a.active) {
                        a.paused = false;
                        a.lastFrameAt = 0L;
                        a.overlay.onStateChanged();
                    }
                } else {
                    if (a.active && !a.paused) {
                        a.paused = true;
                        a.lastFrameAt = 0L;
                    }
                    a.overlay.onStateChanged();
                }
                // Runs after both the resume and the pause branch, so the overlay is refreshed on
                // every click of this type.
                t.refresh();
                return;
            }
            case 1: {
                com.Garvalix.QuranShareStudio q = (com.Garvalix.QuranShareStudio) target;
                // Any failure, including a missing clipboard service or an exception from
                // buildShareText, is caught, logged under the QuranShareStudio tag, and no toast
                // is shown.
                try {
                    android.content.ClipboardManager cm =
                            (android.content.ClipboardManager) q.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
                    // The clip label is Quran; the copied body is whatever buildShareText returns
                    // at the moment of the click.
                    cm.setPrimaryClip(android.content.ClipData.newPlainText("Quran", q.buildShareText()));
                    android.widget.Toast.makeText(q, q.getString(R.string.text_copied),
                            android.widget.Toast.LENGTH_SHORT).show();
                } catch (Throwable t) {
                    android.util.Log.e("QuranShareStudio", "copy", t);
                }
                return;
            }
            case 3: {
                com.PriteDex.PrayerSettingsActivity t = (com.PriteDex.PrayerSettingsActivity) target;
                // Hands a method reference to refreshValues as the last argument, so the dialog
                // can call back into the activity.
                com.PriteDex.ReminderDialogs.showReminderDialog(t, 0, t.ui.value, t::refreshValues);
                return;
            }
            case 4: {
                // PRO button - log, then open the upgrade screen.
                com.Obritra.RamadanContent t = (com.Obritra.RamadanContent) target;
                app.analytics.PrayerTrackerHelper.logEvent(t.host.getApplicationContext(), "AND_Ramadan_ProRow");
                t.openUpgradeScreen();
                return;
            }
            case 5: {
                com.Obritra.RamadanView t = (com.Obritra.RamadanView) target;
                com.utils.tracker.TrackerActivity.launch(1, t, "ramadan");
                return;
            }
            case 6: {
                // With this type the listener is a generic wrapper: the target can be any
                // Runnable, and it runs on each click.
                Runnable r = (Runnable) target;
                r.run();
                return;
            }
            case 7: {
                android.app.Dialog t = (android.app.Dialog) target;
                t.dismiss();
                return;
            }
            case 8: {
                com.Selteria.v2.DuaHomeActivity t = (com.Selteria.v2.DuaHomeActivity) target;
                app.handlers.ActivityNavigator.startIntentWithAd(t, new android.content.Intent(t, com.Selteria.v2.MomentsActivity.class), true);
                return;
            }
            case 9: {
                com.Zalbero.HajjHubActivity t = (com.Zalbero.HajjHubActivity) target;
                t.startActivity(new android.content.Intent(t, com.Zalbero.HajjDaysActivity.class));
                return;
            }
            case 10: {
                com.PriteDex.hijri.HijriCalendarRenderer t = (com.PriteDex.hijri.HijriCalendarRenderer) target;
                t.handleBack();
                return;
            }
            case 11: {
                com.google.android.material.bottomsheet.BottomSheetDialog t = (com.google.android.material.bottomsheet.BottomSheetDialog) target;
                t.dismiss(); 
                return;
            }
            case 13: {
                app.settings2.ImportExportPage t = (app.settings2.ImportExportPage) target; 
                t.saveLegacy(0);
                return;
            }
            case 14: {
                // Toggles the My Day reminder and reschedules it.
                app.settings2.SettingsPanel t = (app.settings2.SettingsPanel) target;
                com.PriteDex.Settingview a = t.activity;
                // Reads the current reminder flag and stores its inverse, so each click flips it;
                // scheduleDailyAlarm is called only after the write.
                app.listeners.MyDayTracker.setReminderOn(a, !app.listeners.MyDayTracker.isReminderOn(a));
                com.utils.myday.MyDayReminder.scheduleDailyAlarm(a);
                t.refreshOnResume();
                return;
            }
            case 15: {
                com.ZalreLia.v2.NamePagerActivity t = (com.ZalreLia.v2.NamePagerActivity) target;
                // currentPageId can be negative, and the share studio opens only for an id of 0 or
                // more.
                int f = t.namePager.currentPageId();
                if (f >= 0) com.ZalreLia.v2.NameShareStudio.open(t, f);
                return;
            }
            case 16: {
                com.ZalreLia.names.NamesHomeActivity t = (com.ZalreLia.names.NamesHomeActivity) target;
                t.startActivity(new android.content.Intent(t, com.ZalreLia.v2.NamesLearnActivity.class));
                return;
            }
            // Also reached by every type without its own case, so such listeners need a
            // NamesLearnActivity target.
            default: {
                com.ZalreLia.v2.NamesLearnActivity t = (com.ZalreLia.v2.NamesLearnActivity) target;
                // continueMode is set before showNextName, so that call runs with the flag already
                // on.
                t.continueMode = true;
                t.showNextName();
                return;
            }
        }
    }
}
