package app.quran.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import app.home.HomeAdapter;
import app.settings2.ImportExportPage;
import app.settings2.SettingsPanel;
import app.settings3.AdsGate;
import app.settings3.ZalreLiaRunner;
import app.settings3.PrayerSettings;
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

/**
 * Runs one action chosen by type. The target must be the class that case casts to. Any type not
 * listed, including negatives, takes the NamesHomeActivity case.
 */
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
            // fromAyah drops by one, and normalizeRange() runs right after every change to it.
            case 0: { QuranShareStudio s = (QuranShareStudio) target; s.fromAyah--; s.normalizeRange(); break; }
            case 2: { PrayerTableActivity a = (PrayerTableActivity) target; float[] placeholder = PrayerTableActivity.columnWeights;
                boolean ok = false;
                try {
                    // Mode 0 renders the week bitmap. Any other mode draws a month page on a fixed
                    // 1240x1754 ARGB_8888 bitmap, which is 1240*1754*4 = 8,699,840 bytes.
                    Bitmap bmp = (a.mode == 0) ? ShareImageRenderer.createWeekShareBitmap(a, a.days)
                        : Bitmap.createBitmap(1240, 1754, Bitmap.Config.ARGB_8888);
                    if (a.mode != 0) ShareImageRenderer.drawMonthPage(a, new Canvas(bmp), 1240, 1754, a.days);
                    boolean saved = a.saveBitmapToGallery(bmp, a.buildShareTitle() + ".png");
                    // ok stays false if any step throws, including running out of memory. The save
                    // result is posted to the UI thread either way.
                    bmp.recycle();
                    ok = saved;
                } catch (Throwable t) { android.util.Log.e("PrayerTable", "save", t); }
                a.runOnUiThread(new com.PriteDex.SaveResultToast(a, ok));
                break; }
            case 4: { TrackerActivity trackerActivity = (TrackerActivity) target; int placeholder = TrackerActivity.textColor;
                trackerActivity.refreshContent();
                break; }
            case 5: { Context c = (Context) target; int[] l = FastTrackerWidget.dayImageIds;
                // Settings are obtained and refreshed before renderAll, so the widgets draw from
                // current values.
                PrayerSettings.getInstance(c);
                PrayerSettings.refresh();
                FastTrackerWidget.renderAll(c);
                break; }
            case 6: { BaseActivity a = (BaseActivity) target; int placeholder = LansalorCounterV2Activity.ZERO_INDEX;
                // The moment is recorded before asking. Any failure in either call is ignored.
                try {
                    ReviewPrompter.recordReviewMoment(a);
                    ReviewPrompter.maybeAskForReview(a);
                } catch (Throwable ignored) {}
                break; }
            case 7: { Context cl = ((HomeAdapter) target).context;
                cl.startActivity(new Intent(cl, Makkah_madina_live.class));
                break; }
            case 9: ((ImportExportPage) target).openFilePicker(); break;
            case 10: ((SettingsPanel) target).refreshOnResume(); break;
            // Any pending post of r on AdsGate.handler is removed before flushPending runs.
            case 11: { ZalreLiaRunner r = (ZalreLiaRunner) target; AdsGate.handler.removeCallbacks(r); AdsGate.flushPending(); break; }
            case 12: { BookViewQuran bv = (BookViewQuran) target;
                QuranSettings q = BookViewQuran.quranSettings;
                bv.refreshPage(true, true);
                break; }
            // Hides the undo bar and sets pendingPosition to -1.
            default: { NamesHomeActivity n = (NamesHomeActivity) target; n.undoBar.setVisibility(View.GONE); n.pendingPosition = -1; break; }
        }
    }

}
