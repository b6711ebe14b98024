/*
 * Runs one deferred UI step chosen by an integer kind, casting the stored target to the type that
 * kind expects. Kind 0 opens the upgrade screen from the share studio, 1 shows the location screen
 * for prayer settings, and 5 asks a name detail listener to refresh; any other kind does nothing.
 */
package app.quran.ui;

import android.content.Intent;

import com.ZalreLia.names.NameDetailView;
import com.EllaVik.UpgradeInAppActivity;
import com.PriteDex.PrayerSettingsActivity;
import com.Garvalix.QuranShareStudio;

import app.settings3.LocationHelper;

public final class DeferredAction implements Runnable {
    public final int kind;
    public final Object target;

    public DeferredAction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                {
                    QuranShareStudio studio = (QuranShareStudio) target;
                    studio.startActivity(new Intent(studio, UpgradeInAppActivity.class));
                    return;
                }
            case 1:
                LocationHelper.showLocationScreen((PrayerSettingsActivity) target);
                return;
            case 5:
                ((NameDetailView.NameDetailListener) target).onRefresh();
                return;
        }
    }
}
