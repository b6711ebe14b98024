/*
 * Closes a bottom sheet, then records a prayer tracker change through PrayerTrackerHelper, and
 * runs an optional follow-up only when that call returns 1.
 */
package app.analytics;

import android.app.Activity;
import android.view.View;

import com.PriteDex.BottomSheetBuilder;

public final class ConditionalClickListener implements View.OnClickListener {
    public final BottomSheetBuilder sheet;
    public final Activity activity;
    public final int startValue;
    public final int endValue;
    public final int mode;
    public final Runnable onSuccess;

    public ConditionalClickListener(BottomSheetBuilder dialogBuilder, Activity activity, int i, int i2, int i3, Runnable runnable) {
        this.sheet = dialogBuilder;
        this.activity = activity;
        this.startValue = i;
        this.endValue = i2;
        this.mode = i3;
        this.onSuccess = runnable;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        // The sheet is dismissed first, so it closes whatever the tracker call returns.
        this.sheet.dismiss();
        // A null onSuccess, or any result other than 1, skips the follow-up.
        if (PrayerTrackerHelper.setPrayerTracked(this.activity, this.startValue, this.endValue, this.mode) == 1 && this.onSuccess != null) {
            this.onSuccess.run();
        }
    }
}
