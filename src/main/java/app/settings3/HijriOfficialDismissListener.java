/*
 * On dismiss, refreshes the Hijri base through the home screen and logs an
 * "AND_Hijri_Official_Back" event, unless the first element of the shared flag array is set. The
 * one-element array is shared with whoever created the listener, so that code can set it before
 * the dismissal to skip both actions.
 */
package app.settings3;

import android.content.Context;
import android.content.DialogInterface;

import com.PriteDex.HomeScreen;

import app.analytics.PrayerTrackerHelper;

public final class HijriOfficialDismissListener implements DialogInterface.OnDismissListener { public final boolean[] dismissedFlag; public final HomeScreen screen;
    public HijriOfficialDismissListener(boolean[] dismissedFlag, HomeScreen screen) { this.dismissedFlag = dismissedFlag; this.screen = screen; }
    @Override public void onDismiss(DialogInterface dialog) {
        if (!dismissedFlag[0]) {
            Context s = screen;
            HijriOfficialHelper.refreshHijriBase(s);
            PrayerTrackerHelper.logEvent(s.getApplicationContext(), "AND_Hijri_Official_Back");
        }
    }
}
