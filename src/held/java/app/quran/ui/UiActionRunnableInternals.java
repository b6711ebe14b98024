// Held out: kind 2 (a widgets.Refreshable with refresh(boolean) that no file holds) and the default (NamesList's ad listener by its compiled name NamesList$AdListener$ShowListener, which no file holds), from UiActionRunnable; the program builds neither.
package app.quran.ui;

import android.widget.Toast;

import app.settings3.NetworkUtils;
import app.settings3.PrayerSettings;

import com.ZalreLia.Allahname.NamesList;
import com.ZalreLia.Allahname.NamesList$AdListener$ShowListener;
import com.SydaTro.IslamicCalFree.R;

import widgets.Refreshable;

/**
 * Miscellaneous deferred UI actions, selected by mode.
 */
public final class UiActionRunnableInternals implements Runnable {
    /**
     * Runs one UI action chosen by mode. Any mode not listed takes the ad-failure toast path.
     */
    public final int mode;
    public final Object target;
    public UiActionRunnableInternals (Object target, int mode) { this.mode = mode; this.target = target; }

    @Override
    public final void run() {
        switch (mode) {
            // fromAyah rises by one, and normalizeRange() runs right after the change.
            case 2: ((Refreshable) target).refresh(false); break;
            default: {
                // The outer NamesList is reached through the listener's enclosing instances. The
                // text follows the current languageType.
                NamesList f = ((NamesList$AdListener$ShowListener) target).this$1.this$0;
                Toast.makeText(f, NetworkUtils.getLocalizedString(f, R.string.ads_failed_to_show, PrayerSettings.languageType), Toast.LENGTH_SHORT).show();
                break; }
        }
    }

}
