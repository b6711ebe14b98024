package app.settings2;

import android.app.Dialog;
import android.view.View;

import app.analytics.PrayerTrackerHelper;
import app.settings3.HijriOfficialHelper;

import com.PriteDex.HomeScreen;

/**
 * The Hijri check's "keep" button: the user's own correction stays. The click is marked as used,
 * so that the dismissal does not count as going back; the official base is recorded as seen, so
 * that the check does not ask again for it, and the dialog closes.
 */
public final class DialogCloseClickListener implements View.OnClickListener {
    public final boolean[] usedClick;
    public final HomeScreen activity;
    public final Dialog dialog;

    public DialogCloseClickListener(boolean[] usedClick, HomeScreen activity, Dialog dialog) {
        this.usedClick = usedClick;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        usedClick[0] = true;
        HijriOfficialHelper.refreshHijriBase(activity);
        PrayerTrackerHelper.logEvent(activity.getApplicationContext(), "AND_Hijri_Official_Keep");
        dialog.dismiss();
    }
}
