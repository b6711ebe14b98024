/*
 * Runs a preference toggle chosen by action, and only action 0 does anything. It flips the Madina
 * tajweed setting, updates the options sheet's switch, and refreshes the open Quran page when the
 * sheet's activity is a BookViewQuran.
 */
package app.quran.ui;

import android.content.Context;

import com.SydaTro.IslamicCalFree.R;
import com.Garvalix.QuranOptionsSheet;
import com.utils.BookViewQuran;

public final class PreferenceToggleRunnable implements Runnable {
    public final int action;
    public final Object target;

    public PreferenceToggleRunnable(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0: {
                QuranOptionsSheet sheet = (QuranOptionsSheet) this.target;
                Context ctx = sheet.activity;
                // The new value is the opposite of what FontCache reports now, so repeated runs
                // alternate between on and off.
                boolean next = !FontCache.isTajweedEnabled(ctx);
                try {
                    // Stored as the string "1" or "0" in the IslamicProQuran preferences. apply()
                    // writes asynchronously, and any failure is ignored, so the switch below is
                    // set even if nothing was saved.
                    ctx.getApplicationContext().getSharedPreferences("IslamicProQuran", Context.MODE_PRIVATE).edit().putString("quran_madina_tajweed", next ? "1" : "0").apply();
                } catch (Throwable ignored) {}
                sheet.setSwitch(R.id.imgMadinaTajweed, next);
                if (ctx instanceof BookViewQuran) {
                    BookViewQuran ba = (BookViewQuran) ctx;
                    if (ba.adapter != null) ba.adapter.notifyDataSetChanged();
                    // Reloads the current page, or page 0 when there is no ViewPager.
                    ba.reloadPage(ba.viewPager != null ? ba.viewPager.getCurrentItem() : 0);
                }
                return;
            }
        }
    }
}
