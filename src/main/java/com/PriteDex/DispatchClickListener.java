/*
 * Routes a click to one of fourteen actions, chosen by the kind given at construction. Each action
 * casts the target to the type it expects: kinds 0 to 12 each have a case, and any other value
 * treats the target as a NameEntry. A target that does not match its kind fails with
 * ClassCastException only when clicked. The actions include permission prompts, tab and dialog
 * switches, a hand-off from a Briviren item into the lansalor counter through shared preferences,
 * and the counter's tap handling. That tap handling updates counts, gives feedback, moves between
 * sets and schedules a debounced runnable.
 */
package com.PriteDex;

import dramerex.PostedActionRunnable;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import app.analytics.PrayerTrackerHelper;
import app.backup.ImportLauncher;
import app.hajj.HajjProgressStore;
import app.host.AppContext;
import app.listeners.MyDayTracker;
import app.settings2.SettingsPanel;
import app.settings3.ExactAlarmHelper;
import app.settings3.PrayerAlertsHelper;
import app.settings3.LansalorPrefs;
import app.settings3.VibrationPatterns;
import app.lansalor.LansalorStore;
import app.widget.tasks.WidgetPinner;

import com.ZalreLia.v2.NameEntry;
import com.Selteria.briviren.BrivirenScreen;
import com.Selteria.briviren.BrivirenStore;
import com.Selteria.briviren.LansalorHelper;
import com.Zalbero.HajjCounterActivity;
import com.Zalbero.HajjStepActivity;
import com.PriteDex.hijri.HijriCalendarRenderer;
import com.PriteDex.moon.CrescentWatchActivity;
import com.Obritra.RamadanContent;
import com.Lansalor.v2.DhikrDao;
import com.Lansalor.v2.LansalorCounterV2Activity;
import com.Mirefen.v2.ZakatChoicesActivity;
import com.Mirefen.v2.ZakatResultActivity;
import com.Mirefen.v2.ZakatState;
import com.utils.tracker.TrackerV2Activity;
import com.utils.widgets.HijriMonthWidget;

/**
 * Click listener that runs one of several screens' click actions, chosen by {@link #kind}.
 */
public final class DispatchClickListener implements View.OnClickListener {

    /** Selects which click action {@link #onClick} runs. */
    public final int kind;
    /** The object the selected action works on. */
    public final Object target;

    /**
     * kind picks the case in onClick, and target must be of the type that case casts to.
     */
    public DispatchClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Builds a kind 3 listener for the given screen. Case 3 reads the item, index and count from
     * the screen's own fields, not from the part argument.
     */
    public DispatchClickListener(BrivirenScreen owner, BrivirenStore.DhikrPart invocation) {
        this(owner, 3);
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                OnboardingAlertsFragment owner = (OnboardingAlertsFragment) target;
                if (owner.getHostActivity() == null) {
                    return;
                }
                AppContext ctx = owner.getHostActivity();
                if (ctx == null) {
                    return;
                }
                // State 1 asks for notification permission, 2 opens the exact-alarm settings and 3
                // asks for a battery-optimization exemption; any other state does nothing.
                final int st = PrayerAlertsHelper.getPermissionState(ctx);
                if (st == 1) {
                    PrayerAlertsHelper.requestNotificationPermission(ctx);
                } else if (st == 2) {
                    ExactAlarmHelper.openExactAlarmSettings(ctx);
                } else if (st == 3) {
                    PrayerAlertsHelper.requestBatteryExemption(ctx);
                }
                break;
            }
            case 1: {
                RamadanContent owner = (RamadanContent) target;
                owner.showTab(1);
                break;
            }
            case 2: {
                TrackerV2Activity owner = (TrackerV2Activity) target;
                owner.showFastEstimate();
                break;
            }
            case 3: {
                BrivirenScreen owner = (BrivirenScreen) target;
                final Activity ctx = owner.activity;
                final String setId = owner.category;
                final int itemIdx = owner.index;
                // The taps counted on the item are passed to LansalorStore.saveCounts and stored as
                // tsb_base.
                final int stepIdx = owner.count;
                // Looks up the item at the screen's current index; this lookup sits outside the
                // try block below.
                final BrivirenStore.Dhikr item =
                        owner.items.get(itemIdx);
                try {
                    // Only the item's first part is used to find the lansalor id. A null id skips
                    // the whole hand-off.
                    if (LansalorHelper.isLansalorEligible(item)) {
                        BrivirenStore.DhikrPart inv =
                                item.parts.get(0);
                        String tsbId = LansalorHelper.lansalorNameFor(ctx, inv);
                        if (tsbId != null) {
                            // The stored count and round count are read before saveCounts runs,
                            // and are kept in briviren_v2 as tsb_pending and tsb_prev_round.
                            int saved = LansalorStore.getCount(ctx, tsbId);
                            int prevRounds = LansalorStore.getRoundCount(ctx, tsbId);
                            LansalorStore.saveCounts(saved, stepIdx, ctx, tsbId);
                            // The application context's briviren_v2 preferences record which id,
                            // set and item the counter visit started from, along with the counts.
                            // apply writes them asynchronously.
                            android.content.SharedPreferences ms = ctx.getApplicationContext()
                                    .getSharedPreferences("briviren_v2", Activity.MODE_PRIVATE);
                            ms.edit()
                                    .putString("tsb_id", tsbId)
                                    .putString("tsb_set", setId)
                                    .putInt("tsb_item", itemIdx)
                                    .putInt("tsb_base", stepIdx)
                                    .putInt("tsb_pending", saved)
                                    .putInt("tsb_prev_round", prevRounds)
                                    .apply();
                            Intent ti = new Intent(ctx, LansalorCounterV2Activity.class);
                            ti.putExtra("briviren_visit_dhikr", tsbId);
                            // The counter screen gets the lansalor id and the item's total count
                            // as its target.
                            ti.putExtra("briviren_visit_target", item.totalCount());
                            ctx.startActivity(ti);
                        }
                    }
                } catch (Throwable t) {
                    // Any failure in the hand-off, such as an item with no parts, is only logged,
                    // and the counter activity may not have been started.
                    Log.e("BrivirenLansalor", "open", t);
                }
                break;
            }
            case 4: {
                HajjCounterActivity owner = (HajjCounterActivity) target;
                String mk = owner.mode;
                // Saves a walk count one below the current one, then rebuilds the screen; for
                // example, 7 walks saves 6.
                int target_ = owner.getWalkCount() - 1;
                HajjProgressStore.saveCount(target_, owner, mk);
                owner.buildContent();
                break;
            }
            case 5: {
                HajjStepActivity owner = (HajjStepActivity) target;
                owner.hajjPlayer.showTextSizeDialog();
                break;
            }
            case 6: {
                LansalorCounterV2Activity owner = (LansalorCounterV2Activity) target;
                final PostedActionRunnable debounce = owner.actionRunnable;
                final Handler h = owner.uiHandler;
                // With no loaded dhikr the tap is ignored entirely, including the debounce below.
                if (owner.currentDhikr == null) {
                    return;
                }
                if (owner.count >= owner.targetCount) {
                    // The round was already complete; on the last set wrap up before starting over.
                    if (owner.setMode && owner.setIndex == 2) {
                        owner.startSession();
                    }
                    // Resetting before the increment makes a tap on a full round start the next
                    // round at 1. For example, with a target of 33, count 33 becomes 0 and then 1.
                    owner.count = 0;
                }
                owner.count++;
                // dayOffset grows on every tap across rounds, and it is the value saved for the
                // finished dhikr when a set hands off.
                owner.dayOffset++;
                owner.updateUi();
                // roundDone is decided once here and then drives the feedback, logging and
                // hand-off. For example, target 33 with count now 33 gives true.
                final boolean roundDone = owner.count >= owner.targetCount;

                // Sound / vibration feedback per the user's feedback mode.
                int tm = LansalorPrefs.volumeMode;
                // Mode 1 plays the tap sound. The player and asset descriptor are created on first
                // use and then reused, with a reset before each play.
                if (tm == 1) {
                    try {
                        if (owner.player == null) {
                            owner.player = new MediaPlayer();
                            owner.soundFd = owner.getAssets().openFd("tasbihsound.aac");
                        }
                        owner.player.reset();
                        owner.player.setDataSource(owner.soundFd.getFileDescriptor(),
                                owner.soundFd.getStartOffset(), owner.soundFd.getLength());
                        owner.player.prepare();
                        owner.player.start();
                    } catch (Throwable ignored) {
                        // Sound is non-critical.
                    }
                }
                // A finished round always gets the double vibration, whatever the mode; otherwise
                // mode 2 gives one short pulse.
                if (roundDone) {
                    VibrationPatterns.vibrate(owner, new long[]{0, 120, 100, 120});
                } else if (tm == 2) {
                    VibrationPatterns.vibrate(owner, new long[]{0, 50});
                }

                owner.tapCount++;
                // The day's activity is recorded only while progressLogged is false, at the first
                // finished round or the 33rd tap, whichever comes first; the flag is then set.
                if (!owner.progressLogged && (roundDone ||
                        owner.tapCount >= 33)) {
                    owner.progressLogged = true;
                    try {
                        MyDayTracker.recordAct(owner, 1);
                    } catch (Throwable ignored) {}
                }
                if (roundDone) {
                    // Hand off to the next set if there is one.
                    if (owner.setMode && owner.setIndex < 2) {
                        // The finished dhikr's count is saved as dayOffset and the next set index
                        // is stored. The next dhikr's saved count is rewritten with 0 as the
                        // second value, and loadState switches the screen to it. For example,
                        // setIndex 0 moves to TITLE_IDS[1].
                        int next = owner.setIndex + 1;
                        String finished = owner.currentDhikr.titleId;
                        LansalorStore.saveCounts(owner.dayOffset, 0, owner, finished);
                        LansalorStore.saveSetState(next, owner, true);
                        String nextId = DhikrDao.TITLE_IDS[next];
                        LansalorStore.saveCounts(LansalorStore.getCount(owner, nextId), 0,
                                owner, nextId);
                        owner.loadState();
                    } else {
                        try {
                            // After the last set, or outside set mode, a kind 6
                            // PostedActionRunnable runs on the UI handler two seconds later.
                            h.postDelayed(new PostedActionRunnable(owner, 6), 2000);
                        } catch (Throwable ignored) {
                            // non-critical
                        }
                    }
                }
                owner.updateUi();
                if (owner.currentDhikr != null) {
                    // Each tap cancels the pending debounce runnable and reschedules it 700 ms
                    // out, so it runs once the taps pause.
                    h.removeCallbacks(debounce);
                    h.postDelayed(debounce, 700);
                }
                break;
            }
            case 7: {
                android.app.Dialog owner = (android.app.Dialog) target;
                owner.dismiss();
                break;
            }
            case 8: {
                // Logs the month-widget analytics event, then asks to pin HijriMonthWidget from
                // the calendar activity.
                final Hijricalender calendar = ((HijriCalendarRenderer) target).activity;
                PrayerTrackerHelper.logEvent(calendar.getApplicationContext(),
                        "AND_Hijri_V2_Widget_Month");
                WidgetPinner.requestPin(calendar,
                        HijriMonthWidget.class, 483, null);
                break;
            }
            // Forwards the click to the target TextView's own click handling.
            case 9: {
                ((TextView) target).performClick();
                break;
            }
            case 10: {
                final CrescentWatchActivity owner = (CrescentWatchActivity) target;
                owner.showHowDialog();
                break;
            }
            case 11: {
                ZakatResultActivity owner = (ZakatResultActivity) target;
                ZakatState s = owner.form;
                Intent i = new Intent(owner, ZakatChoicesActivity.class);
                // The current form goes to the choices screen with the change flag set, and the
                // result comes back to this activity under request code 72.
                i.putExtra("zv2_form", s);
                i.putExtra("zv2_change", true);
                owner.startActivityForResult(i, 72);
                break;
            }
            case 12: {
                SettingsPanel owner = (SettingsPanel) target;
                if (ImportLauncher.useNewImportExport()) {
                    // Records the root row as the page's origin and clears the refresh flag; the
                    // entries reload before the import/export page is shown.
                    owner.lastClickedRow = 0;
                    owner.needsRefresh = false;
                    if (owner.importExportSection != null) {
                        owner.importExportSection.loadEntries();
                    }
                    PrayerTrackerHelper.logEvent(owner.activity.getApplicationContext(), "AND_Settings_ImpExp");
                    owner.selectSection(5);
                } else {
                    // Without the new import/export flow, the older sheet is shown instead.
                    owner.showImportExportSheet();
                }
                break;
            }
            default: {
                // Any kind outside 0-12 lands here and expects a NameEntry, passing its index to
                // its screen.
                NameEntry entry = (NameEntry) target;
                entry.screen.onNameClicked(entry.index);
                break;
            }
        }
    }
}
