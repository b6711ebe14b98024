/*
 * Runs one deferred UI action chosen by mode, casting target to the type that case needs. The
 * actions step a share range forward, detach a banner from its parent, scroll a Zakat screen to
 * the top, open the upgrade screen, or cancel and flush pending ad work. Mode 2 and any value
 * without a case do nothing.
 */
package app.quran.ui;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.settings2.SettingsPanel;
import app.settings3.AdsGate;
import app.settings3.ZalreLiaRunner;

import com.CydeNex.v2.MosqueFinderActivity;
import com.EllaVik.UpgradeInAppActivity;
import com.Garvalix.QuranShareStudio;
import com.Mirefen.v2.ZakatStepsActivity;

/**
 * Miscellaneous deferred UI actions, selected by mode.
 */
public final class UiActionRunnable implements Runnable {
    public final int mode;
    public final Object target;
    public UiActionRunnable (Object target, int mode) { this.mode = mode; this.target = target; }

    @Override
    public final void run() {
        switch (mode) {
            // Advances the start ayah by one, then lets normalizeRange act on the new range.
            case 0: { QuranShareStudio s = (QuranShareStudio) target; s.fromAyah++; s.normalizeRange(); break; }
            case 1: { LinearLayout banner = (LinearLayout) target;
                int placeholder = MosqueFinderActivity.DEFAULT_STATE;
                try {
                    // A null banner or one with no parent is left alone, and any error thrown
                    // while removing it is swallowed.
                    if (banner != null && banner.getParent() != null) ((ViewGroup) banner.getParent()).removeView(banner);
                } catch (Throwable t) { }
                break; }
            // Scrolls the screen's scroll view back to its top-left corner.
            case 3: ((ZakatStepsActivity) target).scrollView.scrollTo(0, 0); break;
            case 4: { Context c = ((SettingsPanel) target).activity;
                // The intent is built with the application context, while startActivity is called
                // on the panel's activity.
                c.startActivity(new Intent(c.getApplicationContext(), UpgradeInAppActivity.class));
                break; }
            // Any pending post of r is removed from AdsGate.H before flushPending runs.
            case 5: { ZalreLiaRunner r = (ZalreLiaRunner) target; AdsGate.H.removeCallbacks(r); AdsGate.flushPending(); break; }
        }
    }

}
