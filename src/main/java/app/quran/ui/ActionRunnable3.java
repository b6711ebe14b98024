/*
 * Runs one of several deferred actions on a target object, chosen by the integer type given at
 * construction. Each case casts target to the class it needs, so a mismatched pair throws
 * ClassCastException. The cases step a share range, render and save a prayer table image, run a
 * Ramadan countdown tick that re-posts itself every 30 seconds, refresh views and widgets, prompt
 * for a review, open a live screen and flush pending ad work. Types without their own case, such
 * as 1 and 8, fall to the default, which hides an undo bar.
 */
package app.quran.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import app.home.HomeAdapter;
import app.ramadan.listeners.TrackerStore;
import app.settings2.ImportExportPage;
import app.settings2.SettingsPanel;
import app.settings3.AdsGate;
import app.settings3.ZalreLiaRunner;
import app.settings3.PrayerSettings;
import app.settings3.PrayerTimeUtils;
import app.settings3.QuranSettings;
import app.settings3.ReviewPrompter;

import base.BaseActivity;

import com.ZalreLia.names.NamesHomeActivity;
import com.PriteDex.Makkah_madina_live;
import com.PriteDex.PrayerTableActivity;
import com.PriteDex.ShareImageRenderer;
import com.Garvalix.QuranShareStudio;
import com.Lansalor.v2.LansalorCounterV2Activity;
import com.utils.BookViewQuran;
import com.utils.tracker.TrackerActivity;
import com.utils.widgets.FastTrackerWidget;

public final class ActionRunnable3 implements Runnable {
    public final int type;
    public final Object target;

    /**
     * @param target Object target for the action
     * @param type   Integer ID of the action
     */
    public ActionRunnable3 (Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (type) {
            // Moves the start ayah back by one, then lets normalizeRange act on the new range.
            case 0: { QuranShareStudio s = (QuranShareStudio) target; s.fromAyah--; s.normalizeRange(); break; }
            case 2: { PrayerTableActivity a = (PrayerTableActivity) target; float[] placeholder = PrayerTableActivity.columnWeights;
                boolean ok = false;
                try {
                    // Mode 0 renders the week bitmap directly; any other mode allocates a 1240 by
                    // 1754 ARGB page and draws the month onto it at that same size.
                    Bitmap bmp = (a.mode == 0) ? ShareImageRenderer.createWeekShareBitmap(a, a.days)
                        : Bitmap.createBitmap(1240, 1754, Bitmap.Config.ARGB_8888);
                    if (a.mode != 0) ShareImageRenderer.drawMonthPage(a, new Canvas(bmp), 1240, 1754, a.days);
                    // The file name is the share title plus ".png"; ok stays false unless saving
                    // returns true, including when any step above throws.
                    boolean saved = a.saveBitmapToGallery(bmp, a.buildShareTitle() + ".png");
                    // The bitmap is recycled once the save returns, so it must not be touched
                    // after this line.
                    bmp.recycle();
                    ok = saved;
                } catch (Throwable t) { android.util.Log.e("PrayerTable", "save", t); }
                // The result toast is posted to the UI thread and is shown for both success and
                // failure.
                a.runOnUiThread(new com.PriteDex.SaveResultToast(a, ok));
                break; }
            case 3: { com.Obritra.RamadanContent self = (com.Obritra.RamadanContent) target; Activity host = self.host;
                try {
                    // Returning inside the try skips the postDelayed at the end, so a finishing
                    // host or missing day state stops the 30-second loop.
                    if (host.isFinishing() || self.dayState == null) return;
                    long now = System.currentTimeMillis();
                    com.Obritra.RamadanPhase.PhaseInfo live = com.Obritra.RamadanPhase.projectPhase(self.dayState, now);
                    // A new local date or a failed projection hands off to refreshContent and
                    // returns before the re-post below.
                    if (!TrackerStore.formatDay(PrayerTimeUtils.getLocalCalendar(host)).equals(self.todayDate)
                        || live == null) { self.refreshContent(); return; }
                    // A phase change takes the same full-refresh path; only within one phase is
                    // the live percent copied over.
                    if (live.phase != self.dayState.phase) { self.refreshContent(); return; }
                    self.dayState.progressPercent = live.progressPercent;
                    // The countdown is updated only if the view exists and a positive boundary is
                    // set; a boundary 90,000 ms ahead passes 90,000 to formatRemaining.
                    if (self.countdownView != null && self.dayState.nextBoundaryMillis > 0) {
                        self.countdownView.setText(TrackerStore.formatRemaining(host, self.dayState.nextBoundaryMillis - now));
                        self.fitTextSize(self.countdownView);
                    }
                    // The ring value is clamped to 0..100, so 104 becomes 100 and -3 becomes 0,
                    // then invalidate forces a redraw.
                    if (self.progressRing != null) { self.progressRing.progressPercent = Math.max(0, Math.min(100, self.dayState.progressPercent)); self.progressRing.invalidate(); }
                } catch (Throwable t) { android.util.Log.e("RamadanV2", "tick", t); }
                // This line also runs after a caught exception, so a failing tick keeps retrying
                // every 30 seconds.
                self.handler.postDelayed(self.refreshTask, 30_000L);
                break; }
            case 4: { TrackerActivity trackerActivity = (TrackerActivity) target; int placeholder = TrackerActivity.textColor;
                trackerActivity.refreshContent();
                break; }
            case 5: { Context c = (Context) target; int[] l = FastTrackerWidget.dayImageIds;
                // Settings are obtained and loaded before renderAll draws the widgets.
                PrayerSettings.getInstance(c);
                PrayerSettings.loadSettings();
                FastTrackerWidget.renderAll(c);
                break; }
            case 6: { BaseActivity a = (BaseActivity) target; int placeholder = LansalorCounterV2Activity.ZERO_INDEX;
                // Any error from recording or asking for a review is swallowed so the caller is
                // not interrupted.
                try {
                    ReviewPrompter.recordReviewMoment(a);
                    ReviewPrompter.maybeAskForReview(a);
                } catch (Throwable ignored) {}
                break; }
            case 7: { Context cl = ((HomeAdapter) target).context;
                // Starts the live screen using the context held by the home adapter.
                cl.startActivity(new Intent(cl, Makkah_madina_live.class));
                break; }
            case 9: ((ImportExportPage) target).openFilePicker(); break;
            case 10: ((SettingsPanel) target).refreshOnResume(); break;
            // Any pending post of r on AdsGate.H is removed before flushPending runs.
            case 11: { ZalreLiaRunner r = (ZalreLiaRunner) target; AdsGate.H.removeCallbacks(r); AdsGate.flushPending(); break; }
            case 12: { BookViewQuran bv = (BookViewQuran) target;
                QuranSettings q = BookViewQuran.quranSettings;
                bv.refreshPage(true, true);
                break; }
            // Hides the undo bar and sets pendingPosition to -1, which clears the pending item.
            default: { NamesHomeActivity n = (NamesHomeActivity) target; n.undoBar.setVisibility(View.GONE); n.pendingPosition = -1; break; }
        }
    }

}
